/*
 * Exercises the attachment upload, download and management actions end to end. Each test posts
 * through upload or run, then checks three things over JDBC: the newest Anxe row, the file on
 * disk, and the owner table columns the action should fill. Files from the encrypting actions are
 * read back with FileEncrypterT. newRequest between steps keeps the session, which several actions
 * use to hand ids on.
 */
package com.solravel.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.landerex.SearchConf;
import com.opensymphony.xwork2.ActionProxy;
import com.solravel.Utils;
import com.solravel.constant.SysConstant;
import com.solravel.security.model.Anxe;
import com.solravel.security.model.SysLog;
import com.solravel.security.model.UserInfo;
import com.solravel.util.FileEncrypterT;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.servlet.ServletOutputStream;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

public class AttachmentActionsTest extends OaTestCase {

	private static final String CLOSE = "/WEB-INF/jsp/close.jsp";
	/**
	 * Mixes non-ASCII and ASCII bytes. The encryption test looks for the ASCII part "attachment
	 * body" in the stored bytes.
	 */
	private static final byte[] DATA = "附件内容 attachment body 0123456789".getBytes();
	private static final String SEP = Utils.getFileSeparator();

	private Anxe anxe(Object id) {
		// value returns the raw JDBC object for max(id), hence the Number cast before the lookup
		// by Long.
		return (Anxe) entityManager().getEntityObjectById(Anxe.class, ((Number) id).longValue());
	}

	private Anxe lastAnxe() throws Exception {
		return anxe(value("select max(id) from Anxe"));
	}

	private static File stored(Anxe anxe) {
		// Encrypted uploads land under the configured file root plus the row's folder path and
		// file name. Plain uploads go under webapp instead.
		return new File(SearchConf.getOaFilePath() + anxe.getFilepath() + anxe.getFilename());
	}

	private static byte[] decrypted(File file) throws Exception {
		// Decrypts into a sibling file with ".plain" appended and returns that file's bytes.
		new FileEncrypterT().decrypt(file, file + ".plain");
		return Files.readAllBytes(new File(file + ".plain").toPath());
	}

	private void params(String... pairs) {
		// Arguments alternate name and value; an odd count indexes past the end.
		for (int i = 0; i < pairs.length; i += 2) {
			request.setParameter(pairs[i], pairs[i + 1]);
		}
	}

	private void signIn(String loginName) {
		UserInfo user = new UserInfo();
		user.setLoginName(loginName);
		// The actions read the signed-in user from the session attribute currentUser.
		request.getSession().setAttribute("currentUser", user);
	}

	/** Uploads DATA for owner 8, then starts a new request asking for that row. */
	private Long uploadThenAskFor(String uri, String name) throws Exception {
		params("ownerid", "8", "ownertype", "fujian", "title", "T");
		upload(uri, name, DATA);
		Long id = lastAnxe().getId();
		// The fresh request drops the upload parameters and body, so only id reaches the next
		// action; the session stays.
		newRequest();
		params("id", "" + id);
		return id;
	}

	@Test
	public void inputShowsTheUploadForm() throws Exception {
		assertEquals("/WEB-INF/jsp/upload.jsp", run("/fileUpload!input.action"));
	}

	@Test
	public void uploadStoresTheFileEncryptedUnderOwnertypeYearMonthOwner() throws Exception {
		params("ownerid", "7", "ownertype", "fujian", "title", "T");
		assertEquals(CLOSE, upload("/fileUpload!upload.action", "a.pdf", DATA));
		Anxe anxe = lastAnxe();
		assertEquals("a.pdf", anxe.getFilename());
		assertEquals(Long.valueOf(7), anxe.getOwnerid());
		// Expects separator, ownertype, year, month without a leading zero, owner id and
		// separator. For example, owner 7 in month 3 ends in 3, separator, 7, separator.
		assertEquals(SEP + "fujian" + SEP + Utils.getYear() + SEP + Utils.getMonth() + SEP + "7" + SEP, anxe.getFilepath());
		byte[] stored = Files.readAllBytes(stored(anxe).toPath());
		// ISO-8859-1 maps each byte to one char, so the ASCII text would show here if the file
		// were stored plain.
		assertFalse(new String(stored, "ISO-8859-1").contains("attachment body"));
		assertArrayEquals(DATA, decrypted(stored(anxe)));
	}

	@Test
	public void uploadPointsTheOwnerRowAtTheFile() throws Exception {
		// ownertype picks the table and columns the action fills. ad writes the path plus file
		// name to imgurl and the new id to imgurlid; mobantop writes the id to topid.
		long ad = id("insert into Ad(imgurl) values(null)");
		long moban = id("insert into Moban(name) values('m')");
		params("ownerid", "" + ad, "ownertype", "ad", "title", "AD");
		upload("/fileUpload!upload.action", "ad's.png", DATA);
		Anxe anxe = lastAnxe();
		// The apostrophe in the file name must reach imgurl unchanged.
		assertEquals(anxe.getFilepath() + "ad's.png", value("select imgurl from Ad where id=" + ad));
		assertEquals(anxe.getId(), value("select imgurlid from Ad where id=" + ad));

		newRequest();
		params("ownerid", "" + moban, "ownertype", "mobantop", "title", "top");
		upload("/fileUpload!upload.action", "top.doc", DATA);
		assertEquals(lastAnxe().getId(), value("select topid from Moban where id=" + moban));
	}

	@Test
	public void uploadNoEncrypterStoresThePlainFileInTheWebapp() throws Exception {
		long moban = id("insert into Moban(name) values('m')");
		params("ownerid", "" + moban, "ownertype", "mobanend", "title", "end");
		assertEquals(CLOSE, upload("/fileUpload!uploadNoEncrypter.action", "end.txt", DATA));
		Anxe anxe = lastAnxe();
		// The plain variant stores the file unencrypted under webapp plus the row's path, and
		// mobanend fills endid.
		assertArrayEquals(DATA, Files.readAllBytes(new File("webapp" + anxe.getFilepath() + "end.txt").toPath()));
		assertEquals(anxe.getId(), value("select endid from Moban where id=" + moban));
	}

	@Test
	public void documentBodyUploadsPutTheirIdInTheSession() throws Exception {
		// Each row gives the action, the parameter it reads, and the session attribute that must
		// receive the new Anxe id as text.
		String[][] cases = {{"uploadzhengwen", "x", "docid"}, {"uploadfawenzhengwen", "file", "docid2"},
				{"uploadtongzi", "x", "tzdocid"}, {"uploadssnbsq", "x", "ssnbqsdocid"},
				{"uploadWordFileCommon", "fileType", "hetongdocid"}};
		for (String[] c : cases) {
			newRequest();
			params(c[1], c[1].equals("file") ? "2" : "hetong");
			upload("/fileUpload!" + c[0] + ".action", "body.doc", DATA);
			Anxe anxe = lastAnxe();
			assertEquals(c[0], anxe.getId().toString(), request.getSession().getAttribute(c[2]));
			// The stored name may differ from body.doc; only the extension is checked.
			assertTrue(anxe.getFilename().endsWith(".doc"));
			assertArrayEquals(DATA, decrypted(stored(anxe)));
		}
	}

	@Test
	public void uploadsStayInsideTheirFolder() throws Exception {
		// Each row gives the action, the parameter set to a bad value, and a path that must not
		// exist afterwards. The ../ values point one level out of the storage folder, and the
		// non-numeric ownerid must not create a folder named x.
		String[][] cases = {{"upload", "ownertype", "../out1", "out1"}, {"uploadNoEncrypter", "ownertype", "../out2", "webapp/out2"},
				{"uploadWordFileCommon", "fileType", "../out3", "out3"}, {"updateWordFileCommon", "fileType", "../out4", "out4"},
				{"upload", "ownerid", "x", "files/fujian/" + Utils.getYear() + "/" + Utils.getMonth() + "/x"}};
		// No case may add an Anxe row, so max(id) must be unchanged at the end.
		Object last = value("select max(id) from Anxe");
		for (String[] c : cases) {
			newRequest();
			// Supplies valid values for every action's parameters; the next line overrides the one
			// under test.
			params("ownerid", "1", "ownertype", "fujian", "tableName", "Fawen", "docfield", "docid", "docfieldvalue", "0", "fid", "1");
			params(c[1], c[2]);
			upload("/fileUpload!" + c[0] + ".action", "out.txt", DATA);
			assertFalse(c[3], new File(c[3]).exists());
		}
		assertEquals(last, value("select max(id) from Anxe"));
	}

	@Test
	public void uploadfujianReplacesTheFileOfTheRow() throws Exception {
		params("ownerid", "3", "ownertype", "fujian", "title", "报告.doc");
		upload("/fileUpload!upload.action", "old.doc", DATA);
		Long id = lastAnxe().getId();
		newRequest();
		params("id", "" + id);
		// uploadfujian receives only the row id and replaces that row's file. The stored name
		// changes but keeps .doc, and the content decrypts to the new bytes.
		upload("/fileUpload!uploadfujian.action", "new.doc", "new".getBytes());
		Anxe anxe = anxe(id);
		assertNotEquals("old.doc", anxe.getFilename());
		assertTrue(anxe.getFilename().endsWith(".doc"));
		assertArrayEquals("new".getBytes(), decrypted(stored(anxe)));
	}

	@Test
	public void updatezhengwenKeepsTheOldBodyAsBackup() throws Exception {
		long fawen = id("insert into Fawen(docid) values(41)");
		// entity names the table, docid the current body and fid the row, and bakdoc 1 asks for a
		// backup. Afterwards docid holds the new Anxe id, bakid the old 41, and bakname the
		// nodename.
		params("entity", "Fawen", "docid", "41", "docfield", "bak", "nodename", "拟稿", "bakdoc", "1", "fid", "" + fawen);
		upload("/fileUpload!updatezhengwen.action", "z.doc", DATA);
		assertEquals(lastAnxe().getId(), value("select docid from Fawen where id=" + fawen));
		assertEquals(41L, value("select bakid from Fawen where id=" + fawen));
		assertEquals("拟稿", value("select bakname from Fawen where id=" + fawen));
	}

	@Test
	public void revisionsPointTheOwnerRowAtTheNewBody() throws Exception {
		// One Fawen row and one Ssnbqs row go through a chain of revisions. After each revision
		// the owner's docid must equal the newest Anxe id.
		long fawen = id("insert into Fawen(docid) values(null)");
		long ssnbqs = id("insert into Ssnbqs(docid) values(null)");
		upload("/fileUpload!uploadzhengwen.action", "z.doc", DATA);
		Anxe old = lastAnxe();

		newRequest();
		params("docid", "" + old.getId(), "fid", "" + fawen);
		upload("/fileUpload!fenfazhengwen.action", "z.doc", DATA);
		assertEquals(lastAnxe().getId(), value("select docid from Fawen where id=" + fawen));

		newRequest();
		params("docfield", "docid", "docfieldvalue", "0", "fid", "" + ssnbqs);
		upload("/fileUpload!updatenbsqbak.action", "z.doc", DATA);
		assertEquals(lastAnxe().getId(), value("select docid from Ssnbqs where id=" + ssnbqs));

		newRequest();
		params("tableName", "Fawen", "fileType", "hetong", "docfield", "docid", "docfieldvalue", "0", "fid", "" + fawen);
		upload("/fileUpload!updateWordFileCommon.action", "z.doc", DATA);
		Anxe anxe = lastAnxe();
		assertEquals(anxe.getId(), value("select docid from Fawen where id=" + fawen));
		assertEquals("hetong/zhengwen", anxe.getFiletype());

		// With docfieldvalue 0 a new row was made whose filetype is fileType plus "/zhengwen".
		// Passing that row's id now must overwrite its file in place.
		newRequest();
		params("tableName", "Fawen", "fileType", "hetong", "docfield", "docid", "docfieldvalue", "" + anxe.getId());
		upload("/fileUpload!updateWordFileCommon.action", "z.doc", "v2".getBytes());
		assertArrayEquals("v2".getBytes(), decrypted(stored(anxe(anxe.getId()))));
	}

	@Test
	public void updatezhengwenbakWritesToFawenWhenNoEntityIsGiven() throws Exception {
		long fawen = id("insert into Fawen(docid) values(null)");
		// With no entity parameter the action writes to Fawen, in the column named by docfield.
		params("docfield", "bakid", "docfieldvalue", "0", "fid", "" + fawen);
		upload("/fileUpload!updatezhengwenbak.action", "z.doc", DATA);
		assertEquals(lastAnxe().getId(), value("select bakid from Fawen where id=" + fawen));
	}

	@Test
	public void aNameThatIsNoIdentifierIsRefused() throws Exception {
		long fawen = id("insert into Fawen(docid) values(5)");
		// This entity value wraps HQL text around the table name. The action must refuse it with
		// IllegalArgumentException before any write, so docid stays 5.
		String entity = "Fawen set docid=0 where 1=1 or Fawen";
		params("entity", entity, "docid", "5", "docfield", "bak", "bakdoc", "1", "fid", "" + fawen);
		File body = File.createTempFile("body", ".doc");
		Files.write(body.toPath(), DATA);
		ActionProxy proxy = getActionProxy("/fileUpload!updatezhengwen.action");
		((FileUploadAction) proxy.getAction()).setZhengwen(body);
		try {
			proxy.execute();
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Invalid name: " + entity, e.getMessage());
		}
		assertEquals(5L, value("select docid from Fawen where id=" + fawen));
	}

	@Test
	public void downloadDecryptsAndCounts() throws Exception {
		Long id = uploadThenAskFor("/fileUpload!upload.action", "b.pdf");
		run("/fileDownload.action");
		// The decrypted bytes go to the response with the stored name in Content-Disposition, and
		// downloadtime is 1 after one download.
		assertArrayEquals(DATA, response.getContentAsByteArray());
		assertEquals("attachment; filename=b.pdf", response.getHeader("Content-Disposition"));
		assertEquals(1, anxe(id).getDownloadtime());
	}

	@Test
	public void anAbortedDownloadLeavesNoTemporaryFile() throws Exception {
		uploadThenAskFor("/fileUpload!upload.action", "e.pdf");
		// This response's output stream cannot be opened, which ends the download midway. No
		// ".temp" file may be left beside the stored one.
		response = new MockHttpServletResponse() {
			@Override
			public ServletOutputStream getOutputStream() {
				throw new IllegalStateException("aborted");
			}
		};
		run("/fileDownload.action");
		for (String name : stored(lastAnxe()).getParentFile().list()) {
			assertFalse(name, name.endsWith(".temp"));
		}
	}

	@Test
	public void downloadNoEncrypterGivesThePlainFile() throws Exception {
		Long id = uploadThenAskFor("/fileUpload!uploadNoEncrypter.action", "c.txt");
		run("/fileDownload!downloadNoEncrypter.action");
		assertArrayEquals(DATA, response.getContentAsByteArray());
		assertEquals(1, anxe(id).getDownloadtime());
	}

	@Test
	public void getInputStreamStreamsTheWebappFile() throws Exception {
		Long id = uploadThenAskFor("/fileUpload!uploadNoEncrypter.action", "d.txt");
		// getInputStream is called without running the action. It still sets the response content
		// length and counts the download.
		FileDownloadAction action = (FileDownloadAction) getActionProxy("/fileDownload.action").getAction();
		assertArrayEquals(DATA, IOUtils.toByteArray(action.getInputStream()));
		assertEquals(DATA.length, response.getContentLength());
		assertEquals(1, anxe(id).getDownloadtime());
	}

	@Test
	public void anxelistGivesTheOwnersAttachmentsOfThatType() throws Exception {
		// Three rows for owner 91, the middle one of another type. anxelist must return only the
		// two fujian rows; their weights are equal, so they come in id order.
		String insert = "insert into Anxe(ownerid, filetype, downloadtime, weight) values(91, '%s', 0, 0)";
		long first = id(String.format(insert, "fujian"));
		id(String.format(insert, "pic"));
		long second = id(String.format(insert, "fujian"));
		AnxeAction action = (AnxeAction) getActionProxy("/anxe.action").getAction();
		List list = action.anxelist(91L, "fujian");
		assertEquals(2, list.size());
		assertEquals(Long.valueOf(first), ((Anxe) list.get(0)).getId());
		assertEquals(Long.valueOf(second), ((Anxe) list.get(1)).getId());
	}

	@Test
	public void lookAndEditShowTheRowAndUpdSavesTitleAndWeight() throws Exception {
		long id = id("insert into Anxe(title, filename, downloadtime, weight) values('旧标题', 'x.txt', 0, 0)");
		for (String view : new String[] {"look", "edit"}) {
			newRequest();
			params("entityId", "" + id);
			ActionProxy proxy = getActionProxy("/anxe!" + view + ".action");
			assertEquals(view, proxy.execute());
			// Both views must put the row on the value stack, where title resolves to the stored
			// title.
			assertEquals("旧标题", proxy.getInvocation().getStack().findValue("title"));
		}
		newRequest();
		params("entityId", "" + id, "title", "新'标题", "weight", "5");
		assertEquals(CLOSE, run("/anxe!upd.action"));
		assertEquals("新'标题", anxe(id).getTitle());
		assertEquals(5, anxe(id).getWeight());
	}

	@Test
	public void delRemovesRowAndFileAndWritesTheAuditLog() throws Exception {
		// First round uses a plain mobantop upload. del must remove the row, the webapp file and
		// Moban.topid, and log the login name plus "删除文件名：" plus the file name under the user's
		// log type.
		long moban = id("insert into Moban(name) values('m')");
		params("ownerid", "" + moban, "ownertype", "mobantop", "title", "top");
		upload("/fileUpload!uploadNoEncrypter.action", "gone.txt", DATA);
		Anxe anxe = lastAnxe();
		File file = new File("webapp" + anxe.getFilepath() + "gone.txt");
		assertTrue(file.exists());
		newRequest();
		signIn("zhangsan");
		params("entityId", "" + anxe.getId());
		assertEquals(CLOSE, run("/anxe!del.action"));
		assertNull(anxe(anxe.getId()));
		assertFalse(file.exists());
		assertNull(value("select topid from Moban where id=" + moban));
		assertEquals("zhangsan删除文件名：gone.txt", value("select title from SysLog where id=(select max(id) from SysLog)"));
		assertEquals(SysConstant.LOG_APP_SECURITY, value("select logtype from SysLog where id=(select max(id) from SysLog)"));

		// Second round: an encrypted file under the file root must be removed too.
		Anxe encrypted = anxe(uploadThenAskFor("/fileUpload!upload.action", "gone.pdf"));
		assertTrue(stored(encrypted).exists());
		newRequest();
		signIn("zhangsan");
		params("entityId", "" + encrypted.getId());
		assertEquals(CLOSE, run("/anxe!del.action"));
		assertFalse(stored(encrypted).exists());
	}

	@Test
	public void theUserTypeFollowsTheManagersLoginName() throws Exception {
		// getUserType reads the session user on every call, so one action serves all three
		// sign-ins. The two manager login names map to their manager log types, and an ordinary
		// name gives LOG_APP_SECURITY.
		AnxeAction action = (AnxeAction) getActionProxy("/anxe.action").getAction();
		signIn("系统管理员");
		assertEquals(SysConstant.LOG_ADMMANAGER_OPERATE, action.getUserType());
		signIn("审计管理员");
		assertEquals(SysConstant.LOG_AUDITMANAGER_OPERATE, action.getUserType());
		signIn("zhangsan");
		assertEquals(SysConstant.LOG_APP_SECURITY, action.getUserType());
	}

	@Test
	public void logNamesAndDerivedTexts() {
		assertEquals("应用管理员操作日志", SysConstant.getLogName(SysConstant.LOG_APPMANAGER_OPERATE));
		// An unknown log type code gives an empty name.
		assertEquals("", SysConstant.getLogName("10"));
		SysLog log = new SysLog();
		log.setTitle("张三删除文件名：a.txt");
		log.setLogtype("5");
		log.setAppname("删除文件");
		log.setContent("a\nb");
		// The level follows appname: 删除文件 gives 危险, 移出 gives 警告, and 查看 gives 一般.
		assertEquals("危险", log.getMiji());
		// For this title, title1 keeps the first three characters and the text from ： on, and
		// module is the part between them. With log type 0, module is 登录系统, and the title ab comes
		// back unchanged.
		assertEquals("张三删：a.txt", log.getTitle1());
		assertEquals("除文件名", log.getModule());
		// The content gets a leading <br>, and each newline becomes <br>.
		assertEquals("<br>a<br>b", log.getContentBr());
		log.setAppname("移出");
		assertEquals("警告", log.getMiji());
		log.setAppname("查看");
		assertEquals("一般", log.getMiji());
		log.setLogtype("0");
		assertEquals("登录系统", log.getModule());
		log.setTitle("ab");
		assertEquals("ab", log.getTitle1());
	}
}
