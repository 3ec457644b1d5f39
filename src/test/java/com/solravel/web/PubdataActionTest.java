/*
 * Tests PubdataAction, the helper that pages call for lookups, names, lists and settings. Each
 * test first writes rows with the inherited sql and id helpers, then checks what the action
 * returns or what value reads back from the database. The action is rebuilt before each test and
 * bound to the shared mock request, so state set on the request or session in one test does not
 * reach the action of the next. Paged methods take a start and a count, and -1, -1 asks for every
 * row.
 */
package com.solravel.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.landerex.SearchConf;
import com.opensymphony.xwork2.ObjectFactory;
import com.solravel.security.model.Info;
import com.solravel.security.model.ProtectField;
import com.solravel.security.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.struts2.ServletActionContext;
import org.junit.Before;
import org.junit.Test;

/**
 * PubdataAction as a page gets it: built by the Struts object factory, which hands it the
 * entityManager.
 */
public class PubdataActionTest extends OaTestCase {

	private PubdataAction pub;

	@Before
	public void buildAction() throws Exception {
		// Building through the container's ObjectFactory rather than with new lets the framework
		// inject the entityManager field.
		pub = (PubdataAction) dispatcher.getContainer().getInstance(ObjectFactory.class)
				.buildBean(PubdataAction.class.getName(), null);
		// The action reads the request and session through ServletActionContext, so the mock
		// request must be bound before any call.
		ServletActionContext.setRequest(request);
	}

	/**
	 * Reads getName reflectively, so the one helper works for rows of any entity type and keeps
	 * their order.
	 */
	private static List<String> names(List list) throws Exception {
		List<String> names = new ArrayList<String>();
		for (Object row : list) {
			names.add((String) row.getClass().getMethod("getName").invoke(row));
		}
		return names;
	}

	private long user(String name) throws Exception {
		// Each user starts with errorNum 3, so a reset to 0 can be seen, and has a loginName equal
		// to its name.
		return id("insert into UserInfo(name, loginName, errorNum, weight) values('" + name + "', '" + name + "', 3, 1)");
	}

	@Test
	public void securitySettingsComeFromTheFirstBaseInfoRow() throws Exception {
		// Deleting first makes the inserted row the first BaseInfo row, which the three settings
		// are read from.
		sql("delete from BaseInfo", "insert into BaseInfo(yzflag, sjnum, pwdlength) values(true, '20', '8')");
		assertTrue(pub.isYZM());
		assertEquals("20", pub.getsjnum());
		assertEquals(8, pub.getPasswordLength());
		assertEquals("20", pub.getBaseInfo().getSjnum());
	}

	@Test
	public void withoutBaseInfoTheDefaultsHold() throws Exception {
		sql("delete from BaseInfo");
		assertFalse(pub.isYZM());
		assertEquals("100", pub.getsjnum());
		assertEquals(5, pub.getPasswordLength());
		assertNull(pub.getBaseInfo());
		// Blank sjnum and pwdlength strings are expected to fall back to "100" and 5, the same as
		// when there is no row.
		sql("insert into BaseInfo(yzflag, sjnum, pwdlength) values(false, '', '')");
		assertEquals("100", pub.getsjnum());
		assertEquals(5, pub.getPasswordLength());
		sql("delete from BaseInfo");
	}

	@Test
	public void doSucessLoginResetsTheErrorCount() throws Exception {
		long id = user("登录者");
		request.getSession().setAttribute("currentUser", entityManager().getEntityObjectById(UserInfo.class, id));
		assertEquals(1, pub.doSucessLogin());
		assertEquals(0, value("select errorNum from UserInfo where id=" + id));
	}

	@Test
	public void dictionaryEntriesByCodeAndName() throws Exception {
		id("insert into InfoChild(name, code, weight) values('白头', 'wenzhong', 1)");
		long red = id("insert into InfoChild(name, code, weight) values('红头', 'wenzhong', 2)");
		// The weight 2 entry is expected first, so entries come in descending weight. A code
		// containing a quote must give an empty list rather than an error.
		assertEquals(Arrays.asList("红头", "白头"), names(pub.getPubdata("wenzhong")));
		assertTrue(pub.getPubdata("o'neil").isEmpty());
		assertEquals("红头", pub.infoname("" + red));
	}

	@Test
	public void roleChecks() throws Exception {
		long holder = user("有角色");
		long other = user("无角色");
		long role = id("insert into RoleInfo(name, chinesename, scope) values('admin', '管理员', 'all')");
		// Rule 505 is recorded but 506 is not, so getRolep answers 1 and 0. checkRole matches on
		// the role's chinesename, not on its name.
		sql("insert into UserRole(rid, uid) values(" + role + ", " + holder + ")", "insert into RoleRules(ruid) values(505)");
		assertEquals(1, pub.getRolep("505"));
		assertEquals(0, pub.getRolep("506"));
		assertEquals(1, pub.checkRole("" + holder, "管理员"));
		assertEquals(0, pub.checkRole("" + other, "管理员"));
		assertEquals(0, pub.checkRole("" + holder, "审计员"));
	}

	@Test
	public void publicFieldsOfAClass() {
		List list = pub.getFieldlist(ProtectField.class.getName());
		assertEquals(7, list.size());
		ProtectField first = (ProtectField) list.get(0);
		assertEquals("tname", first.getFieldName());
		assertEquals("String", first.getDataType());
		assertTrue(pub.getFieldlist("no.such.Class").isEmpty());
	}

	@Test
	public void whoIsOnline() throws Exception {
		sql("delete from UserOnline", "insert into UserOnline(userID) values('61')");
		assertEquals("在线", pub.getZhuangtai("61"));
		assertEquals("离线", pub.getZhuangtai("62"));
		// Only one row is left after the delete, and -1, -1 returns all rows.
		assertEquals(1, pub.getUserOnline("", -1, -1).size());
	}

	@Test
	public void portalLists() throws Exception {
		sql("delete from Link", "delete from Meeting", "insert into Link(id) values(null)", "insert into Link(id) values(null)",
				"insert into Meeting(id) values(null)", "insert into Meeting(id) values(null)", "insert into Article(lid) values(71)", "insert into Article(lid) values(71)",
				"insert into Yijian(userid, weight, title) values(71, 0, '同意')", "insert into Mylink(userid) values(71)",
				"insert into Shoucang(userid) values(71)", "insert into FlowBusi(alluserids) values('71,72')",
				"insert into Moban(name, code, weight) values('公文', 'gw71', 1)");
		// With two links, the window 0, 1 holds one. In getArticlelist the string "1" is a start
		// offset, so two articles leave one.
		assertEquals(2, pub.getLink(-1, -1).size());
		assertEquals(1, pub.getLink(0, 1).size());
		assertEquals(2, pub.getArticlelist("71", "0", "10").size());
		assertEquals(1, pub.getArticlelist("71", "1", "10").size());
		assertEquals(1, pub.getMyYijian("71").size());
		// updateYijian is expected to raise the matching opinion's weight from 0 to 1.
		pub.updateYijian("同意", "71");
		assertEquals(1, value("select weight from Yijian where userid=71"));
		assertEquals(2, pub.getMeet(0, 5).size());
		assertEquals(1, pub.getMeet(0, 1).size());
		assertEquals(1, pub.getMylink("71", -1, -1).size());
		assertEquals(1, pub.getShoucang("71", -1, -1).size());
		// alluserids holds "71,72", so a user id inside the comma list matches, and 73 does not.
		assertEquals(1, pub.getBusi("72", -1, -1).size());
		assertEquals(0, pub.getBusi("73", -1, -1).size());
		List moban = pub.getMoban("gw71");
		assertEquals(1, moban.size());
		assertEquals("公文", pub.mobanname("" + ((com.solravel.model.Moban) moban.get(0)).getId()));
	}

	@Test
	public void namesFromIds() throws Exception {
		long a = user("张三");
		long b = user("李四");
		long g1 = id("insert into t_ancs_system_groupinfo(name, weight) values('总部', 1)");
		long g2 = id("insert into t_ancs_system_groupinfo(name, weight) values('办公室', 1)");
		assertEquals("办公室", pub.groupname("" + g2));
		// Names come out in the order of the ids, each followed by ';', including the last.
		assertEquals("总部;办公室;", pub.groupnames(g1 + "," + g2));
		assertEquals("张三", pub.username("" + a));
		assertEquals("张三;李四;", pub.usernames(a + "," + b));
		// The first id is a user and the second a group, giving "name[group]". An empty string
		// gives an empty result.
		assertEquals("李四[总部]", pub.usernamew(b + "," + g1));
		assertEquals("", pub.usernamew(""));
	}

	@Test
	public void usernameMarksTheDeputyAndDefaultsToTheSystem() throws Exception {
		long a = user("王五");
		long b = user("赵六");
		// Two user ids joined by a colon give the first name with the second in parentheses. An
		// empty or null id gives the fixed system name.
		assertEquals("王五(代理赵六)", pub.username(a + ":" + b));
		assertEquals("系统", pub.username(""));
		assertEquals("系统", pub.username(null));
	}

	@Test
	public void posts() throws Exception {
		long clerk = user("文员");
		long boss = user("主任");
		long post = id("insert into GangWeiInfo(name) values('文书')");
		sql("insert into GangWei(userid, gwid, gwname) values(" + clerk + ", " + post + ", '文书')");
		assertEquals("文书", pub.gwname("" + post));
		assertEquals("文书", pub.gwinfo("" + post).getName());
		assertTrue(names(pub.gwlist()).contains("文书"));
		assertEquals(Arrays.asList("文员"), names(pub.gwUsersByGwID("" + post)));
		assertEquals(Arrays.asList("文员"), names(pub.gwUsersByGwName("文书")));
		assertTrue(pub.userInGw("" + clerk, "" + post));
		assertFalse(pub.userInGw("" + boss, "" + post));
		assertTrue(pub.userInGwName("" + clerk, "文书"));
		assertFalse(pub.userInGwName("" + clerk, "秘书"));
	}

	@Test
	public void organisation() throws Exception {
		long jigou = id("insert into Deptjibie(code) values('3')");
		long bumen = id("insert into Deptjibie(code) values('4')");
		// jibie links a group to a Deptjibie row. Code '3' marks the root as one that getJigou
		// lists, and code '4' marks the department as one it leaves out.
		long root = id("insert into t_ancs_system_groupinfo(name, weight, jibie) values('分局', 2, " + jigou + ")");
		long dept = id("insert into t_ancs_system_groupinfo(name, parent_id, weight, rootid, jibie) values('科室', " + root
				+ ", 1, " + root + ", " + bumen + ")");
		// The root's own id is known only after its insert, so its rootid is set afterwards.
		sql("update t_ancs_system_groupinfo set rootid=" + root + " where id=" + root);
		long head = user("局长");
		long member = user("科员");
		sql("insert into T_ANCS_SYSTEM_USERGROUP(user_id, group_id) values(" + head + ", " + root + ")",
				"insert into T_ANCS_SYSTEM_USERGROUP(user_id, group_id) values(" + member + ", " + dept + ")");
		assertTrue(pub.getDeptjibie().size() >= 2);
		assertTrue(names(pub.getJigou()).contains("分局"));
		assertFalse(names(pub.getJigou()).contains("科室"));
		assertEquals(Arrays.asList("分局", "科室"), names(pub.getDept("" + root)));
		List<Info> depts = pub.getdeptByUserId("" + member);
		assertEquals(Arrays.asList("科室"), names(depts));
		// Pcode of each returned Info is expected to hold the parent group's id.
		assertEquals("" + root, depts.get(0).getPcode());
		request.getSession().setAttribute("currentUser", entityManager().getEntityObjectById(UserInfo.class, head));
		assertEquals(Arrays.asList("分局"), names(pub.getOwnerdept()));
		// getDeptByUser gives the root id, then the user's own group id. For a user placed
		// directly in the root, both entries are the root.
		assertEquals(Arrays.asList("" + root, "" + root), pub.getDeptByUser("" + head));
		assertEquals(Arrays.asList("" + root, "" + dept), pub.getDeptByUser("" + member));
	}

	@Test
	public void workflowNodesAndOpinions() throws Exception {
		long start = id("insert into jbpm_node(name_, PROCESSDEFINITION_) values('开始', 81)");
		id("insert into jbpm_node(name_, PROCESSDEFINITION_) values('审批', 81)");
		long transition = id("insert into JBPM_TRANSITION(to_) values(" + start + ")");
		sql("insert into JBPMYiian(pid) values(81)");
		assertEquals(Arrays.asList("开始", "审批"), names(pub.nodelist("81")));
		// A transition maps to the id of its to_ node. An unknown transition gives an empty
		// string, not null.
		assertEquals("" + start, pub.nodeid("" + transition));
		assertEquals("", pub.nodeid("999999"));
		assertEquals(1, pub.getYijian("81").size());
	}

	@Test
	public void theSqlHelpersLeaveNoClosedConnectionBehind() throws Exception {
		id("insert into jbpm_node(name_, PROCESSDEFINITION_) values('办结', 82)");
		long member = user("组员");
		long group = id("insert into t_ancs_system_groupinfo(name, weight) values('小组', 1)");
		sql("insert into T_ANCS_SYSTEM_USERGROUP(user_id, group_id) values(" + member + ", " + group + ")");
		// Calling each SQL helper 30 times in a row means any helper that leaves the connection
		// unusable for the next call fails on a later pass.
		for (int i = 0; i < 30; i++) {
			assertEquals(1, pub.nodelist("82").size());
			assertEquals(1, pub.getdeptByUserId("" + member).size());
			assertEquals("", pub.nodeid("999999"));
			assertEquals("组员", pub.username("" + member));
		}
	}

	@Test
	public void favouriteFolders() throws Exception {
		sql("delete from InfoChild where code='shoucangjia'", "insert into InfoChild(name, code, weight) values('常用', 'shoucangjia', 1)",
				"insert into InfoChild(name, code, weight) values('其他', 'shoucangjia', 2)");
		assertEquals(Arrays.asList("常用", "其他"), names(pub.allScj("91")));
		assertEquals(2, pub.allScj("91").size());
		assertEquals(1, pub.scount("91", "常用"));
		// An empty parent id asks for the top-level folders.
		assertEquals(2, pub.subScj("91", "").size());
		long folder = ((Number) value("select id from Shoucangjia where userid=91 and name='常用'")).longValue();
		sql("insert into Shoucangjia(name, userid, weight, pid) values('子', 91, 1, " + folder + ")");
		assertEquals(Arrays.asList("子"), names(pub.subScj("91", "" + folder)));
		// Renaming moves the count from the old name to the new one.
		pub.updScj("" + folder, "最常用");
		assertEquals(0, pub.scount("91", "常用"));
		assertEquals(1, pub.scount("91", "最常用"));
	}

	@Test
	public void calendarEventsOfTodayTomorrowAndYesterday() throws Exception {
		sql("delete from CalModel");
		int[] eventsPerDay = {1, 2, 3};
		for (int day = 0; day < 3; day++) {
			for (int i = 0; i < eventsPerDay[day]; i++) {
				// Offsets from midnight today of -12, 12 and 36 hours put one event at noon
				// yesterday, two today and three tomorrow. So the default call sees 2, n=1 sees
				// tomorrow's 3 and p=1 sees yesterday's 1.
				sql("insert into CalModel(startDate) values(dateadd('hour', " + (24 * day - 12) + ", current_date))");
			}
		}
		assertEquals(2, pub.getEvents("1").size());
		request.setParameter("n", "1");
		assertEquals(3, pub.getEvents("1").size());
		request.removeParameter("n");
		request.setParameter("p", "1");
		assertEquals(1, pub.getEvents("1").size());
	}

	@Test
	public void datesAsPagesShowThem() {
		Date today = new Date();
		// getMydate is the Chinese-style date with a trailing space, followed by the weekday name
		// in the Chinese locale.
		assertTrue(pub.getMydate().startsWith(new SimpleDateFormat("yyyy年M月d日 ").format(today)));
		assertTrue(pub.getMydate().endsWith(new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(today)));
		// The deprecated Date constructor counts years from 1900 and months from zero, so it
		// builds the same day the string names. Text that does not parse gives null.
		assertEquals(new Date(126, 0, 2), pub.getDate("yyyy-MM-dd", "2026-01-02"));
		assertNull(pub.getDate("yyyy-MM-dd", "bad"));
	}

	@Test
	public void pagePathsAndSettings() {
		assertEquals("", pub.getContextPath());
		assertEquals("http://localhost:8080", pub.getPath());
		assertEquals("/css", pub.getStylePath());
		assertEquals("/js", pub.getScriptPath());
		assertEquals("/images", pub.getImagePath());
		assertEquals("files", SearchConf.getOaFilePath());
		assertEquals("1", SearchConf.getIsShengji());
		assertEquals("127.0.0.1", SearchConf.getCaserverip());
		assertEquals("", SearchConf.getValue("oa.missing"));
	}

	@Test
	public void rowsToUsers() {
		List rows = new ArrayList();
		// Each row is an Object array of id, name and loginName, in that order, and is mapped onto
		// a UserInfo.
		rows.add(new Object[] {5L, "张三", "zhangsan"});
		UserInfo user = (UserInfo) pub.getUserlist(rows).get(0);
		assertEquals(Long.valueOf(5), user.getId());
		assertEquals("张三", user.getName());
		assertEquals("zhangsan", user.getLoginName());
	}
}
