/*
 * Receives one uploaded file per request, stores it under a folder built from a base path, records
 * it as an Anxe row, and then ties that row to its owner. Struts binds the upload and the form
 * values to the fields through the setters. Each action method then builds a target folder and the
 * matching relative path. Most of them hand the file to saveFile, which encrypts and copies it;
 * uploadNoEncrypter uses saveFileNoEncrypter instead. The new Anxe id then goes into an owner
 * table by an HQL update, or into a session attribute for a later request. The fileName field is
 * shared: an action sets it before saving, and the save helpers read it to name the output file.
 * Request values spliced into HQL first pass through hqlName, hqlNumber or hqlString, and several
 * computed folders pass through inFolder.
 */
package com.solravel.web;

import com.solravel.Utils;
import com.solravel.core.service.EntityManager;
import com.solravel.security.model.Anxe;
import com.solravel.util.FileEncrypterT;
import com.opensymphony.xwork2.ActionSupport;
import com.landerex.SearchConf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

public class FileUploadAction extends ActionSupport {

	private static final long serialVersionUID = 5156288255337069381L;

	private EntityManager entityManager;
	/**
	 * Static, so one value is shared by every instance of this action; it is public, so any code
	 * may also assign it directly.
	 */
	public static Class persistentClass;

	/**
	 * Fills the shared field with Anxe.class on the first call only; after that it returns
	 * whatever the field holds.
	 */
	public Class getPersistentClass() {
		return persistentClass == null ? (persistentClass = Anxe.class)
				: persistentClass;
	}

	private String contentType;

	/**
	 * The temporary upload that Struts binds; saveFile deletes it after writing the encrypted
	 * copy.
	 */
	private File zhengwen;

	/**
	 * Starts as the client's file name but most actions overwrite it with "<millis>.doc" before
	 * saving, because saveFile and saveFileNoEncrypter name the output file from this field.
	 */
	private String fileName;

	private String caption;

	private String ownerid;

	private String ownertype;

	private String title;
	
	/**
	 * fid, anxeid and weight are only bound and returned here; the action methods read "fid" from
	 * the request parameter rather than from this field.
	 */
	private Long fid;
	
	private Long anxeid;

	private int weight;

	/**
	 * Every folder below is joined with this separator; each built folder ends with one, so the
	 * save helpers can append the file name directly.
	 */
	String fileseparator = Utils.getFileSeparator();

	/**
	 * Struts binds upload metadata to properties named after the file property plus "FileName" and
	 * "ContentType", which is why these accessors carry the zhengwen prefix.
	 */
	public String getZhengwenFileName() {
		return fileName;
	}

	public void setZhengwenFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getZhengwenContentType() {
		return contentType;
	}

	public void setZhengwenContentType(String contentType) {
		this.contentType = contentType;
	}

	public File getZhengwen() {
		return zhengwen;
	}

	public void setZhengwen(File zhengwen) {
		this.zhengwen = zhengwen;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * Does nothing and returns "success", so the mapped result simply shows the form.
	 */
	public String input() throws Exception {
		return "success";
	}

	public String upload() throws Exception {
		// Parsed first, so a non-numeric ownerid throws before any folder is created or file
		// written.
		Long owner = new Long(ownerid);
		String paths = SearchConf.getOaFilePath();
		// For ownertype "ico" and ownerid "42", this gives base/ico/Y/M/42/ with the current year
		// and month; inFolder throws if the segments would resolve outside base.
		paths = inFolder(paths, paths + fileseparator + ownertype + fileseparator
				+ Utils.getYear() + fileseparator + Utils.getMonth()
				+ fileseparator + ownerid + fileseparator);

		// The same folder relative to the base; it is stored in Anxe, and the owner's imgurl is
		// this value plus fileName.
		String filename = fileseparator + ownertype + fileseparator
				+ Utils.getYear() + fileseparator + Utils.getMonth()
				+ fileseparator + ownerid + fileseparator;
		// The file is written before the Anxe row, so a failed write leaves no row behind.
		saveFile(zhengwen, paths);

		Anxe anxe = new Anxe();
		anxe.setFilename(fileName);
		anxe.setOwnerid(owner);
		anxe.setFilepath(filename);
		anxe.setFileext("*");
		anxe.setWriteman("");
		anxe.setFiletype(ownertype);
		anxe.setTitle(title);
		anxe.setWritedate(new Date());
		anxe.setContentType(contentType);
		anxe.setDownloadtime(0);
		// The updates below read anxe.getId() after this save and store it as the owner's link to
		// the file.
		entityManager.save(anxe);

		// ownertype picks the one table whose imgurl and imgurlid are set for row owner; the
		// values are all distinct, so at most one branch matches, and any other type leaves only
		// the Anxe row.
		if (ownertype.equals("ad")) {
			entityManager.excuByHQL("update Ad set imgurl=?,imgurlid=? where id=?",
					filename + fileName, anxe.getId(), owner);
		}
		
		if (ownertype.equals("ico")) {
			entityManager.excuByHQL("update Business set imgurl=?,imgurlid=? where id=?",
					filename + fileName, anxe.getId(), owner);
		}
		if (ownertype.equals("pico")) {
			entityManager.excuByHQL("update Product set imgurl=?,imgurlid=? where id=?",
					filename + fileName, anxe.getId(), owner);
		}
		if (ownertype.equals("pic")) {
			entityManager.excuByHQL("update Article set imgurl=?,imgurlid=? where id=?",
					filename + fileName, anxe.getId(), owner);
		}
		if (ownertype.equals("maga")) {
			entityManager.excuByHQL("update Magazine set imgurl=?,imgurlid=? where id=?",
					filename + fileName, anxe.getId(), owner);
		}
		if (ownertype.equals("zhuan")) {
			entityManager.excuByHQL("update Zhuanti set imgurl=?,imgurlid=? where id=?",
					filename + fileName, anxe.getId(), owner);
		}
		if (ownertype.equals("yuanico")) {
			entityManager.excuByHQL("update Yuanqu set imgurl=?,imgurlid=? where id=?",
					filename + fileName, anxe.getId(), owner);
		}
		if (ownertype.equals("zhuanjia")) {
			entityManager.excuByHQL("update Zhuanjia set imgurl=?,imgurlid=? where id=?",
					filename + fileName, anxe.getId(), owner);
		}
		if (ownertype.equals("jizhe")) {
			entityManager.excuByHQL("update Jizhe set imgurl=?,imgurlid=? where id=?",
					filename + fileName, anxe.getId(), owner);
		}
		
		if (ownertype.equals("mico")) {
			entityManager.excuByHQL("update Media set imgurl=?,imgurlid=? where id=?",
					filename + fileName, anxe.getId(), owner);
		}
		
		if (ownertype.equals("mtico")) {
			entityManager.excuByHQL("update Zazhi set imgurl=?,imgurlid=? where id=?",
					filename + fileName, anxe.getId(), owner);
		}
		// The two moban types store the Anxe id in topid or endid instead of setting an image URL.
		if (ownertype.equals("mobantop")) {
			entityManager.excuByHQL("update Moban set topid=" + anxe.getId()
			+ " where id="
			+ ownerid);
		}
		if (ownertype.equals("mobanend")) {
			entityManager.excuByHQL("update Moban set endid=" + anxe.getId()
			+ " where id="
			+ ownerid);
		}
		
		// "close" is the result name the mapping uses once the upload is done.
		return "close";
	}
 
	/**
	 * Replaces the file of an existing Anxe whose id comes from the "id" request parameter; the
	 * row keeps its id and gets a new folder from its filetype and ownerid and the current year
	 * and month.
	 */
	public String uploadfujian() throws Exception {
		String paths = SearchConf.getOaFilePath();
		HttpServletRequest httpServletRequest = ServletActionContext
		.getRequest();
		String id=httpServletRequest.getParameter("id");
		Anxe anxe=(Anxe) entityManager.getEntityObjectById(Anxe.class,new Long(id));
		String path=fileseparator + anxe.getFiletype() + fileseparator + Utils.getYear()
				+ fileseparator + Utils.getMonth() + fileseparator+anxe.getOwnerid()+fileseparator;

		paths = paths + fileseparator + anxe.getFiletype()
				+ fileseparator + Utils.getYear() + fileseparator
				+ Utils.getMonth() + fileseparator+anxe.getOwnerid()+fileseparator;
		long timestamp = System.currentTimeMillis();
		// A title such as "plan.docx" contains ".doc" and yields "<millis>.doc"; any other title,
		// e.g. "sheet.xlsx", yields "<millis>.xls"; a null title throws.
		if(anxe.getTitle().indexOf(".doc") > -1)
			fileName = timestamp + ".doc";
		else
			fileName = timestamp + ".xls";
		
		saveFile(zhengwen, paths);

		anxe.setFilename(fileName);
		anxe.setFilepath(path);
		
		entityManager.update(anxe);
		// Returning null tells Struts to render no result, leaving the response to whatever was
		// already written.
		return null;
	}
	
	/***
	 * upload the document on the content area
	 */
	public String uploadzhengwen() throws Exception {
		// Stores a new document under fawen/zhengwen/Y/M/<millis>/ named <millis>.doc, with owner
		// 0; the owner is not known yet, so the id is left in session key "docid" for a later
		// request.
		String paths = SearchConf.getOaFilePath();
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		long timestamp = System.currentTimeMillis();
		paths = paths + fileseparator + "fawen" + fileseparator + "zhengwen"
				+ fileseparator + Utils.getYear() + fileseparator
				+ Utils.getMonth() + fileseparator + timestamp + fileseparator;

		String filename = fileseparator + "fawen" + fileseparator
				+ "zhengwen" + fileseparator + Utils.getYear()
				+ fileseparator + Utils.getMonth() + fileseparator + timestamp
				+ fileseparator;

		fileName = timestamp + ".doc";

		Anxe anxe = new Anxe();
		anxe.setFilename(fileName);
		anxe.setOwnerid(new Long(0));
		anxe.setFilepath(filename);
		anxe.setFileext("*");
		anxe.setWriteman("");
		anxe.setFiletype(ownertype);
		anxe.setTitle(title);
		anxe.setWritedate(new Date());
		anxe.setContentType(contentType);
		anxe.setDownloadtime(0);
		// Here the row is saved before the file, the reverse of upload, so a failed write leaves a
		// row with no file.
		entityManager.save(anxe);
		saveFile(zhengwen, paths);
		httpServletRequest.getSession().setAttribute("docid",
				anxe.getId().toString());

		return null;
	}
	/*****
	 * 发文直接上传正文
	 */
	public String uploadfawenzhengwen() throws Exception {
		// Same storage as uploadzhengwen, but the "file" request parameter selects which session
		// slot receives the id.
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		String file = httpServletRequest.getParameter("file");
		String paths = SearchConf.getOaFilePath();
		
		long timestamp = System.currentTimeMillis();
		paths = paths + fileseparator + "fawen" + fileseparator + "zhengwen"
				+ fileseparator + Utils.getYear() + fileseparator
				+ Utils.getMonth() + fileseparator + timestamp + fileseparator;

		String filename = fileseparator + "fawen" + fileseparator
				+ "zhengwen" + fileseparator + Utils.getYear()
				+ fileseparator + Utils.getMonth() + fileseparator + timestamp
				+ fileseparator;

		fileName = timestamp + ".doc";

		Anxe anxec = new Anxe();
		anxec.setFilename(fileName);
		anxec.setOwnerid(new Long(0));
		anxec.setFilepath(filename);
		anxec.setFileext("*");
		anxec.setWriteman("");
		anxec.setFiletype(ownertype);
		anxec.setTitle(title);
		anxec.setWritedate(new Date());
		anxec.setContentType(contentType);
		anxec.setDownloadtime(0);
		entityManager.save(anxec);
		saveFile(zhengwen, paths);
		// "1" stores under docid1 and "2" under docid2; a missing or other value still creates the
		// row and the file but records no id in the session.
		if(file!=null&&!file.equals("")){
			if (file.equals("1"))
				httpServletRequest.getSession().setAttribute("docid1",
						anxec.getId().toString());
			if (file.equals("2"))
				httpServletRequest.getSession().setAttribute("docid2",
						anxec.getId().toString());
		}
			
		return null;
	}
	/***
	 * upload the document on the content area
	 */
	public String uploadtongzi() throws Exception {
		// Same pattern under the tongzi folder, with the id left in session key "tzdocid".
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		long timestamp = System.currentTimeMillis();
		String paths = SearchConf.getOaFilePath();
		
		paths = paths + fileseparator + "tongzi" + fileseparator + "zhengwen"
				+ fileseparator + Utils.getYear() + fileseparator
				+ Utils.getMonth() + fileseparator + timestamp + fileseparator;

		String filename = fileseparator + "tongzi" + fileseparator
				+ "zhengwen" + fileseparator + Utils.getYear()
				+ fileseparator + Utils.getMonth() + fileseparator + timestamp
				+ fileseparator;

		fileName = timestamp + ".doc";

		Anxe anxec = new Anxe();
		anxec.setFilename(fileName);
		anxec.setOwnerid(new Long(0));
		anxec.setFilepath(filename);
		anxec.setFileext("*");
		anxec.setWriteman("");
		anxec.setFiletype(ownertype);
		anxec.setTitle(title);
		anxec.setWritedate(new Date());
		anxec.setContentType(contentType);
		anxec.setDownloadtime(0);
		entityManager.save(anxec);
		saveFile(zhengwen, paths);
			
			httpServletRequest.getSession().setAttribute("tzdocid",
					anxec.getId().toString());
		return null;
	}
	/*****
	 * 上传内部申请的正文
	 */
	
	public String uploadssnbsq() throws Exception {
		// Same pattern under the ssnbsq folder, with the id left in session key "ssnbqsdocid".
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		long timestamp = System.currentTimeMillis();
		String paths = SearchConf.getOaFilePath();
		
		paths = paths + fileseparator + "ssnbsq" + fileseparator + "zhengwen"
				+ fileseparator + Utils.getYear() + fileseparator
				+ Utils.getMonth() + fileseparator + timestamp + fileseparator;

		String filename = fileseparator + "ssnbsq" + fileseparator
				+ "zhengwen" + fileseparator + Utils.getYear()
				+ fileseparator + Utils.getMonth() + fileseparator + timestamp
				+ fileseparator;

		fileName = timestamp + ".doc";

		Anxe anxec = new Anxe();
		anxec.setFilename(fileName);
		anxec.setOwnerid(new Long(0));
		anxec.setFilepath(filename);
		anxec.setFileext("*");
		anxec.setWriteman("");
		anxec.setFiletype(ownertype);
		anxec.setTitle(title);
		anxec.setWritedate(new Date());
		anxec.setContentType(contentType);
		anxec.setDownloadtime(0);
		entityManager.save(anxec);
		saveFile(zhengwen, paths);
			
			httpServletRequest.getSession().setAttribute("ssnbqsdocid",
					anxec.getId().toString());
		return null;
	}
	
	/*****
	 * 修改内部申请的正文
	 */
	
	public void updatenbsqbak() throws Exception{
		// docfieldvalue "0" means the Ssnbqs row has no document yet; any other value is taken as
		// the id of its existing Anxe, and a missing parameter throws.
		String paths = SearchConf.getOaFilePath();
		
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		
		long timestamp = System.currentTimeMillis();
		
		String docfield=httpServletRequest.getParameter("docfield");
		String docfieldvalue=httpServletRequest.getParameter("docfieldvalue");

		// hqlName and hqlNumber throw here on a malformed docfield or fid, before any file is
		// touched.
		entityManager.findByHQL("from Ssnbqs where "+hqlName(docfield)+" is not null and id="+hqlNumber(httpServletRequest.getParameter("fid")),false, -1, -1);
		if (docfieldvalue.equals("0")) {
			paths = paths + fileseparator + "ssnbsq" + fileseparator + "zhengwen"
					+ fileseparator + Utils.getYear() + fileseparator
					+ Utils.getMonth() + fileseparator + timestamp + fileseparator;

			String filename = fileseparator + "ssnbsq" + fileseparator
					+ "zhengwen" + fileseparator + Utils.getYear()
					+ fileseparator + Utils.getMonth() + fileseparator + timestamp
					+ fileseparator;

			fileName = timestamp + ".doc";

			Anxe anxe = new Anxe();
			anxe.setFilename(fileName);
			// The new row is owned by the Ssnbqs id from "fid", unlike the upload actions, which
			// use owner 0.
			anxe.setOwnerid(new Long(httpServletRequest.getParameter("fid")));
			anxe.setFilepath(filename);
			anxe.setFileext("*");
			anxe.setWriteman("");
			anxe.setFiletype("ssnbsq/zhengwen");
			anxe.setTitle(title);
			anxe.setWritedate(new Date());
			anxe.setContentType(contentType);
			anxe.setDownloadtime(0);
			entityManager.save(anxe);
			saveFile(zhengwen, paths);
			
			// Links the new document by writing its id into the column named by docfield.
			entityManager
			.excuByHQL("update Ssnbqs set "+hqlName(docfield)+"="+anxe.getId()+" where id="+hqlNumber(httpServletRequest.getParameter("fid")));
		}else{			
			timestamp = System.currentTimeMillis();
			// In this branch the existing row is reused, so the column that references it needs no
			// update.
			Anxe anxe=(Anxe)entityManager.getEntityObjectById(Anxe.class, new Long(docfieldvalue));
			String pathsold=anxe.getFilepath();
			// The stored filepath is relative and starts with a separator, so base plus filepath
			// is the old folder handed to Utils.delAllFiles.
			Utils.delAllFiles(paths+pathsold);
			fileName = timestamp + ".doc";
			String filename = fileseparator + "ssnbsq" + fileseparator
			+ "zhengwen" + fileseparator + Utils.getYear()
			+ fileseparator + Utils.getMonth() + fileseparator + timestamp
			+ fileseparator;
			paths = paths + fileseparator + "ssnbsq" + fileseparator + "zhengwen"
			+ fileseparator + Utils.getYear() + fileseparator
			+ Utils.getMonth() + fileseparator + timestamp + fileseparator;
			saveFile(zhengwen, paths);
			anxe.setFilepath(filename);
			anxe.setFilename(fileName);
			entityManager.update(anxe);
		}
	}
	/*****
	 * 修改发文正文
	 */
	public String updatezhengwen() throws Exception{
		// Always stores a new document, then either keeps the old one as a named backup or deletes
		// its file; in both cases the entity's docid then points at the new row.
		String paths = SearchConf.getOaFilePath();
		
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		
		long timestamp = System.currentTimeMillis();
		paths = paths + fileseparator + "fawen" + fileseparator + "zhengwen"
				+ fileseparator + Utils.getYear() + fileseparator
				+ Utils.getMonth() + fileseparator + timestamp + fileseparator;

		String filename = fileseparator + "fawen" + fileseparator
				+ "zhengwen" + fileseparator + Utils.getYear()
				+ fileseparator + Utils.getMonth() + fileseparator + timestamp
				+ fileseparator;

		fileName = timestamp + ".doc";

		Anxe anxe = new Anxe();
		anxe.setFilename(fileName);
		anxe.setOwnerid(new Long(0));
		anxe.setFilepath(filename);
		anxe.setFileext("*");
		anxe.setWriteman("");
		anxe.setFiletype(ownertype);
		anxe.setTitle(title);
		anxe.setWritedate(new Date());
		anxe.setContentType(contentType);
		anxe.setDownloadtime(0);
		entityManager.save(anxe);
		saveFile(zhengwen, paths);
		String docid=httpServletRequest.getParameter("docid");
		String docfield=httpServletRequest.getParameter("docfield");
		String nodename=httpServletRequest.getParameter("nodename");
		String entity=httpServletRequest.getParameter("entity");
		String bak=httpServletRequest.getParameter("bakdoc");
		
		// With bakdoc "1" and docfield "hq", this sets hqid to the old docid and hqname to
		// nodename; hqlString doubles quotes, so "it's" is written as 'it''s'.
		if(bak!=null&&bak.equals("1")){
			entityManager.excuByHQL("update "+hqlName(entity)+" set "+hqlName(docfield)+"id="+hqlNumber(docid)+","+hqlName(docfield)+"name='"+hqlString(nodename)+"' where id="+hqlNumber(httpServletRequest.getParameter("fid")));
			
			entityManager
					.excuByHQL("update "+hqlName(entity)+" set docid="+anxe.getId()
							+" where id="+hqlNumber(httpServletRequest.getParameter("fid")));
		}else{
			// Without the backup flag, a missing docid makes new Long throw NumberFormatException
			// after the new file is already written.
			Anxe anxe1=(Anxe) entityManager
					.getEntityObjectById(Anxe.class,new Long(docid));
			// Only the old file is deleted; its Anxe row stays. File.delete returns false without
			// throwing if the file is absent.
			String TempStr = SearchConf.getOaFilePath()+anxe1.getFilepath()+anxe1.getFilename();
			File file=new File(TempStr);
			file.delete();
			
			entityManager
					.excuByHQL("update "+hqlName(entity)+" set docid="+anxe.getId()
							+" where id="+hqlNumber(httpServletRequest.getParameter("fid")));
		}
		
		return null;
	}
	/*****
	 * 修改其他文件版本,公文版本作为一个备份
	 */
	public void updatezhengwenbak() throws Exception{
		// Variant of updatenbsqbak for the fawen folder, with the target entity from the request;
		// a blank entity falls back to "Fawen".
		String paths = SearchConf.getOaFilePath();
		
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		String entity=httpServletRequest.getParameter("entity");
		if(entity==null||entity.trim().equals("")){
			entity="Fawen";
		}
		// Checked once here, so the queries below can use entity directly.
		entity=hqlName(entity);
		
		
		long timestamp = System.currentTimeMillis();
		
		String docfield=httpServletRequest.getParameter("docfield");
		String docfieldvalue=httpServletRequest.getParameter("docfieldvalue");

		if (docfieldvalue.equals("0")) {
			paths = paths + fileseparator + "fawen" + fileseparator + "zhengwen"
					+ fileseparator + Utils.getYear() + fileseparator
					+ Utils.getMonth() + fileseparator + timestamp + fileseparator;

			String filename = fileseparator + "fawen" + fileseparator
					+ "zhengwen" + fileseparator + Utils.getYear()
					+ fileseparator + Utils.getMonth() + fileseparator + timestamp
					+ fileseparator;

			fileName = timestamp + ".doc";

			Anxe anxe = new Anxe();
			anxe.setFilename(fileName);
			anxe.setOwnerid(new Long(httpServletRequest.getParameter("fid")));
			anxe.setFilepath(filename);
			anxe.setFileext("*");
			anxe.setWriteman("");
			anxe.setFiletype("fawen/zhengwen");
			anxe.setTitle(title);
			anxe.setWritedate(new Date());
			anxe.setContentType(contentType);
			anxe.setDownloadtime(0);
			entityManager.save(anxe);
			saveFile(zhengwen, paths);
			
			entityManager
			.excuByHQL("update "+entity+" set "+hqlName(docfield)+"="+anxe.getId()+" where id="+hqlNumber(httpServletRequest.getParameter("fid")));
		}else{			
			timestamp = System.currentTimeMillis();
			Anxe anxe=(Anxe)entityManager.getEntityObjectById(Anxe.class, new Long(docfieldvalue));
			paths = paths + fileseparator + "fawen" + fileseparator + "zhengwen"
			+ fileseparator + Utils.getYear() + fileseparator
			+ Utils.getMonth() + fileseparator + timestamp + fileseparator;
			// The old folder is removed first; the reused row is then re-pointed at the new folder
			// and name, keeping its id so that docfield needs no update.
			Utils.delAllFiles(SearchConf.getOaFilePath() + anxe.getFilepath());	
			fileName = timestamp + ".doc";
			String filename = fileseparator + "fawen" + fileseparator
			+ "zhengwen" + fileseparator + Utils.getYear()
			+ fileseparator + Utils.getMonth() + fileseparator + timestamp
			+ fileseparator;
			
			saveFile(zhengwen, paths);
			anxe.setFilepath(filename);
			anxe.setFilename(fileName);
			entityManager.update(anxe);
		}
	}
	
	/*****
	 * 发文直接上传正文分发路线
	 */
	public String fenfazhengwen() throws Exception {

		// Same flow as updatezhengwen, but the entity is always Fawen and files go under the fenfa
		// folder.
		String paths = SearchConf.getOaFilePath();
		HttpServletRequest httpServletRequest = ServletActionContext
				.getRequest();
		long timestamp = System.currentTimeMillis();
		paths = paths + fileseparator + "fenfa" + fileseparator + "zhengwen"
				+ fileseparator + Utils.getYear() + fileseparator
				+ Utils.getMonth() + fileseparator + timestamp + fileseparator;

		String filename = fileseparator + "fenfa" + fileseparator
				+ "zhengwen" + fileseparator + Utils.getYear()
				+ fileseparator + Utils.getMonth() + fileseparator + timestamp
				+ fileseparator;

		fileName = timestamp + ".doc";

		Anxe anxe = new Anxe();
		anxe.setFilename(fileName);
		anxe.setOwnerid(new Long(0));
		anxe.setFilepath(filename);
		anxe.setFileext("*");
		anxe.setWriteman("");
		anxe.setFiletype(ownertype);
		anxe.setTitle(title);
		anxe.setWritedate(new Date());
		anxe.setContentType(contentType);
		anxe.setDownloadtime(0);
		entityManager.save(anxe);
		saveFile(zhengwen, paths);
		String docid=httpServletRequest.getParameter("docid");
		
		String docfield=httpServletRequest.getParameter("docfield");
		String nodename=httpServletRequest.getParameter("nodename");
		String bak=httpServletRequest.getParameter("bakdoc");
		
		if(bak!=null&&bak.equals("1")){
			// docfield is a column prefix, so the backup link lands in "<docfield>id" and
			// "<docfield>name".
			entityManager.excuByHQL("update Fawen set "+hqlName(docfield)+"id="+hqlNumber(docid)+","+hqlName(docfield)+"name='"+hqlString(nodename)+"' where id="+hqlNumber(httpServletRequest.getParameter("fid")));
			
			entityManager
					.excuByHQL("update Fawen set docid="+anxe.getId()
							+" where id="+hqlNumber(httpServletRequest.getParameter("fid")));
		}else{
			Anxe anxe1=(Anxe) entityManager
					.getEntityObjectById(Anxe.class,new Long(docid));
			
			String TempStr = SearchConf.getOaFilePath()+anxe1.getFilepath()+anxe1.getFilename();
			
		
			File file=new File(TempStr);
			file.delete();
			
			entityManager
					.excuByHQL("update Fawen set docid="+anxe.getId()
							+" where id="+hqlNumber(httpServletRequest.getParameter("fid")));
		}
		
		return null;
	}
	
	/**
	 * 上传word文本文件公共操作
	 */
	public String uploadWordFileCommon() throws Exception{
		// Generic form of the single-folder uploads: the "fileType" parameter supplies both the
		// folder name and the session key, so fileType "fawen" stores the id under "fawendocid".
		HttpServletRequest httpServletRequest = ServletActionContext
		.getRequest();
		String fileType=httpServletRequest.getParameter("fileType");
		long timestamp = System.currentTimeMillis();
		
		String paths = SearchConf.getOaFilePath();
		// inFolder throws if fileType would lead out of the base folder.
		paths = inFolder(paths, paths + fileseparator + fileType + fileseparator 
		+ "zhengwen" + fileseparator + Utils.getYear() + fileseparator	+ Utils.getMonth() 
		+ fileseparator + timestamp + fileseparator);
		
		String filename = fileseparator + fileType + fileseparator
		+ "zhengwen" + fileseparator + Utils.getYear() + fileseparator + Utils.getMonth() 
		+ fileseparator + timestamp + fileseparator;
		
		fileName = timestamp + ".doc";
		Anxe anxec = new Anxe();
		anxec.setFilename(fileName);
		anxec.setOwnerid(new Long(0));
		anxec.setFilepath(filename);
		anxec.setFileext("*");
		anxec.setWriteman("");
		anxec.setFiletype(ownertype);
		anxec.setTitle(title);
		anxec.setWritedate(new Date());
		anxec.setContentType(contentType);
		anxec.setDownloadtime(0);
		entityManager.save(anxec);
		saveFile(zhengwen, paths);
		
		httpServletRequest.getSession().setAttribute(fileType + "docid", anxec.getId().toString());
		
		return null;
	}
	/**
	 * 修改Word文本文件公共操作
	 */
	public void updateWordFileCommon() throws Exception{
		// Generic form of updatenbsqbak: the "tableName" parameter names the entity, docfield the
		// column, and fileType the folder.
		String paths = SearchConf.getOaFilePath();
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		String fileType=httpServletRequest.getParameter("fileType");
		String tableName=httpServletRequest.getParameter("tableName");
		
		long timestamp = System.currentTimeMillis();
		String docfield=httpServletRequest.getParameter("docfield");
		String docfieldvalue=httpServletRequest.getParameter("docfieldvalue");
		
		if (docfieldvalue.equals("0")) {
			paths = inFolder(paths, paths + fileseparator + fileType + fileseparator + "zhengwen"
					+ fileseparator + Utils.getYear() + fileseparator
					+ Utils.getMonth() + fileseparator + timestamp + fileseparator);

			String filename = fileseparator + fileType + fileseparator
					+ "zhengwen" + fileseparator + Utils.getYear() + fileseparator + Utils.getMonth() 
					+ fileseparator + timestamp + fileseparator;

			fileName = timestamp + ".doc";

			Anxe anxe = new Anxe();
			anxe.setFilename(fileName);
			anxe.setOwnerid(new Long(httpServletRequest.getParameter("fid")));
			anxe.setFilepath(filename);
			anxe.setFileext("*");
			anxe.setWriteman("");
			// The stored filetype is fileType plus "/zhengwen", the same shape as the fixed
			// "ssnbsq/zhengwen" and "fawen/zhengwen" values.
			anxe.setFiletype(fileType+"/zhengwen");
			anxe.setTitle(title);
			anxe.setWritedate(new Date());
			anxe.setContentType(contentType);
			anxe.setDownloadtime(0);
			entityManager.save(anxe);

			saveFile(zhengwen, paths);
			
			entityManager.excuByHQL("update "+hqlName(tableName)+" set "+hqlName(docfield)+"="+anxe.getId()+" where id="+hqlNumber(httpServletRequest.getParameter("fid")));
		}else{			
			timestamp = System.currentTimeMillis();
			Anxe anxe=(Anxe)entityManager.getEntityObjectById(Anxe.class, new Long(docfieldvalue));
			String pathsold=anxe.getFilepath();
			// As in updatenbsqbak, the old folder is base plus the stored relative filepath.
			Utils.delAllFiles(paths+pathsold);
			fileName = timestamp + ".doc";
			String filename = fileseparator + fileType + fileseparator
			+ "zhengwen" + fileseparator + Utils.getYear()
			+ fileseparator + Utils.getMonth() + fileseparator + timestamp
			+ fileseparator;
			paths = inFolder(paths, paths + fileseparator + fileType + fileseparator + "zhengwen"
			+ fileseparator + Utils.getYear() + fileseparator
			+ Utils.getMonth() + fileseparator + timestamp + fileseparator);
			saveFile(zhengwen, paths);
			anxe.setFilepath(filename);
			anxe.setFilename(fileName);
			entityManager.update(anxe);
		}
		
	}
	
	
	
	
	public EntityManager getEntityManager() {
		return entityManager;
	}

	/**
	 * The action methods call entityManager without a null check, so it must be set before any of
	 * them runs.
	 */
	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	public String getOwnerid() {
		return ownerid;
	}

	public void setOwnerid(String ownerid) {
		this.ownerid = ownerid;
	}

	public String getOwnertype() {
		return ownertype;
	}

	public void setOwnertype(String ownertype) {
		this.ownertype = ownertype;
	}

	/**
	 * Returns the name unchanged only when each dot-separated part is a non-empty Java identifier;
	 * "Fawen" and "a.b" pass, while "a..b", a trailing dot or "x y" throw
	 * IllegalArgumentException. Null comes back as null.
	 */
	private static String hqlName(String name) {
		if (name == null) {
			return null;
		}
		// The -1 limit keeps trailing empty parts, so "Fawen." splits into "Fawen" and "" and is
		// refused.
		for (String part : name.split("\\.", -1)) {
			if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
				throw new IllegalArgumentException("Invalid name: " + name);
			}
			for (int i = 1; i < part.length(); i++) {
				if (!Character.isJavaIdentifierPart(part.charAt(i))) {
					throw new IllegalArgumentException("Invalid name: " + name);
				}
			}
		}
		return name;
	}

	/**
	 * Reparses the value as a long and prints it back, so " 007 " becomes "7" and anything else,
	 * such as "1,2", throws NumberFormatException.
	 */
	private static String hqlNumber(String value) {
		return value == null ? null : String.valueOf(Long.parseLong(value.trim()));
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted HQL literal.
	 */
	private static String hqlString(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns path when it lies inside folder; a path that leaves the folder is refused.
	 */
	private static String inFolder(String folder, String path) throws IOException {
		// Both sides are canonicalized, which removes "." and ".." segments; the appended
		// separator rejects the folder itself and a sibling such as /data2 when the folder is
		// /data. For example, /data/ad/../../etc resolves to /etc and is refused.
		if (!new File(path).getCanonicalPath().startsWith(new File(folder).getCanonicalPath() + File.separator)) {
			throw new IllegalArgumentException("Invalid path: " + path);
		}
		return path;
	}

	/**
	 * Encrypts the uploaded file in place, copies the ".tdes" result to
	 * path + fileName and removes both temporary files.
	 */
	private void saveFile(File files, String path) throws IOException {
		// Requires fileName to be set and path to end with a separator, since the output is path +
		// fileName; missing folders are created first.
		File fPath = new File(path);
		
		if (!fPath.exists()) {
			fPath.mkdirs();
		}
		FileEncrypterT encrypter = new FileEncrypterT( );
		String absolutePath = files.getAbsolutePath();
		encrypter.encrypt(new File(absolutePath));
		// The code expects the encrypter to leave its output beside the upload with ".tdes"
		// appended to the name.
		absolutePath += ".tdes";
		
		InputStream stream = new FileInputStream(new File(absolutePath));
		OutputStream bos = new FileOutputStream(path + fileName);
		try {
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = stream.read(buffer, 0, buffer.length)) != -1) {
				bos.write(buffer, 0, bytesRead);
			}
		} finally {
			// The finally block closes both streams and removes the .tdes file even when copying
			// fails; the upload itself is deleted only after a successful copy.
			bos.close();
			stream.close();
			new File(absolutePath).delete();
		}
		new File(files.getAbsolutePath()).delete();
	}

	/***
	 * 上传文档，不加密
	 */
	public String uploadNoEncrypter() throws Exception {
		// Unlike upload, files go under the web application's "doc" folder and are copied
		// unencrypted; the stored filepath starts with "/doc", so it is relative to the
		// application root, not the base folder.
		HttpServletRequest httpServletRequest = ServletActionContext.getRequest();
		Long owner = new Long(ownerid);
		String paths = httpServletRequest.getSession().getServletContext().getRealPath(fileseparator + "doc");
		paths = inFolder(paths, paths + fileseparator + ownertype + fileseparator
				+ Utils.getYear() + fileseparator + Utils.getMonth()
				+ fileseparator + ownerid + fileseparator);

		String filename = fileseparator + "doc" + fileseparator + ownertype + fileseparator 
				+ Utils.getYear() + fileseparator + Utils.getMonth()
				+ fileseparator + ownerid + fileseparator;
		
		
		saveFileNoEncrypter(zhengwen, paths);

		Anxe anxe = new Anxe();
		anxe.setFilename(fileName);
		anxe.setOwnerid(owner);
		anxe.setFilepath(filename);
		anxe.setFileext("*");
		anxe.setWriteman("");
		anxe.setFiletype(ownertype);
		anxe.setTitle(title);
		anxe.setWritedate(new Date());
		anxe.setContentType(contentType);
		anxe.setDownloadtime(0);
		entityManager.save(anxe);

		// Only the two moban types are linked here; the image tables that upload updates are not
		// touched.
		if (ownertype.equals("mobantop")) {
			entityManager.excuByHQL("update Moban set topid=" + anxe.getId()
			+ " where id="
			+ ownerid);
		}
		if (ownertype.equals("mobanend")) {
			entityManager.excuByHQL("update Moban set endid=" + anxe.getId()
			+ " where id="
			+ ownerid);
		}
		
		return "close";
	}
	
	/**
	 * Copies the upload byte for byte in 8192-byte chunks and, unlike saveFile, leaves the
	 * temporary upload in place; it also adds a separator between path and fileName.
	 */
	private void saveFileNoEncrypter(File files, String path) throws IOException {
		File fPath = new File(path);
		
		if (!fPath.exists()) {
			fPath.mkdirs();
		}
		InputStream stream = new FileInputStream(files);
		OutputStream bos = new FileOutputStream(path + fileseparator + fileName);
		try {
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = stream.read(buffer, 0, buffer.length)) != -1) {
				bos.write(buffer, 0, bytesRead);
			}
		} finally {
			bos.close();
			stream.close();
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public Long getAnxeid() {
		return anxeid;
	}

	public void setAnxeid(Long anxeid) {
		this.anxeid = anxeid;
	}

	public Long getFid() {
		return fid;
	}

	public void setFid(Long fid) {
		this.fid = fid;
	}
	
}
