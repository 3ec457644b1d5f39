/*
 * A helper action that views call for lookups. Most methods build HQL text for the entityManager.
 * Quoted text values go through escapeLiteral and numeric ids through toId, so a non-numeric id
 * fails before any query runs. Several methods read the first BaseInfo row as system settings and
 * fall back to defaults. A few query tables directly over the JDBC connection of the Hibernate
 * session and close everything in finally. doSucessLogin and getOwnerdept need a "currentUser"
 * UserInfo in the HTTP session. The path getters read the "app" resource bundle.
 */
package com.solravel.web;

import com.solravel.Utils;
import com.solravel.calendar.model.CalModel;
import com.solravel.core.exception.BSIException;
import com.solravel.core.web.actions.CoreActionSupport;
import com.solravel.model.Moban;
import com.solravel.security.model.BaseInfo;
import com.solravel.security.model.Deptjibie;
import com.solravel.security.model.GangWeiInfo;
import com.solravel.security.model.GroupInfo;
import com.solravel.security.model.Info;
import com.solravel.security.model.InfoChild;
import com.solravel.security.model.ProtectField;
import com.solravel.security.model.Tongyong;
import com.solravel.security.model.UserInfo;
import com.opensymphony.xwork2.ModelDriven;
import com.landerex.model.Shoucangjia;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import org.hibernate.Session;

public class PubdataAction extends CoreActionSupport implements ModelDriven {

	private static final long serialVersionUID = 3157623526031709534L;
	/**
	 * Static, so it is shared by every instance; getPersistentClass fills it lazily.
	 */
	public static Class persistentClass;
	public String xml;
	public Class getPersistentClass() {
		// The assignment sits inside the conditional, so the first call stores Info.class and
		// later calls return it; a class stored earlier is kept as it is.
		return persistentClass == null ? persistentClass = Info.class : persistentClass;
	}
	public int doSucessLogin(){//当成功登陆后把错误次数归零
		int i=0;
		HttpSession httpSession = getHttpSession();
		UserInfo userInfo = (UserInfo)httpSession.getAttribute("currentUser");
		// Reloads the user by the session user's id to get the persistent copy; without a
		// "currentUser" attribute, userInfo is null and getId throws.
		UserInfo ui = (UserInfo)this.entityManager.getEntityObjectById(UserInfo.class, userInfo.getId());
		ui.setErrorNum(0);
		
		// Built after setErrorNum(0), so the update writes errorNum=0 for this id.
		String updateUser = 
			"update UserInfo set errorNum="+ui.getErrorNum()+" where id="+ui.getId();
			entityManager.excuByHQL(updateUser);
			// Reaching this line means the update call returned, so success is reported as 1.
			i=1;
		return i;
		
	}
	/**
	 * True only when a BaseInfo row exists and its yzflag is set; an empty table gives false.
	 */
	public boolean isYZM(){
		boolean flag=false;
		List baseInfolist=entityManager.findByHQL("from BaseInfo ", false, -1, -1);
		if(baseInfolist.size()>0){
			BaseInfo baseInfo=(BaseInfo)baseInfolist.get(0);
			if(baseInfo.getYzflag()){
				flag=true;
			}
		}
		return flag;
	}
	/**
	 * Takes sjnum from the first BaseInfo row and falls back to "100" when there is no row or the
	 * value is null or empty.
	 */
	public String getsjnum(){
		String num=null;
		List baseInfolist=entityManager.findByHQL("from BaseInfo ", false, -1, -1);
		if(baseInfolist.size()>0){
			BaseInfo baseInfo=(BaseInfo)baseInfolist.get(0);
			num=baseInfo.getSjnum();
		}
		if(num==null||num.equals("")){
			num="100";
		}
		return num;
	}
	/**
	 * Starts from 5 and uses pwdlength from the first BaseInfo row when it is present; "8" gives
	 * 8, while a non-numeric value makes parseInt throw.
	 */
	public int getPasswordLength(){
		int flag=5;
		List baseInfolist=entityManager.findByHQL("from BaseInfo ", false, -1, -1);
		if(baseInfolist.size()>0){
			BaseInfo baseInfo=(BaseInfo)baseInfolist.get(0);
			
			if(baseInfo.getPwdlength()!=null&&!baseInfo.getPwdlength().equals("")){
				flag=Integer.parseInt(baseInfo.getPwdlength());
			}
		}
		return flag;
	}
	/**
	 * Returns the first BaseInfo row, or null when the table is empty, so callers must check for
	 * null.
	 */
	public BaseInfo getBaseInfo(){
		List baseInfolist=entityManager.findByHQL("from BaseInfo ", false, -1, -1);
		if(baseInfolist.size()>0){
			BaseInfo baseInfo=(BaseInfo)baseInfolist.get(0);
			return baseInfo;
		}else{
			return null;
		}
	}
	/**
	 * A new SimpleDateFormat is built per call; on a parse failure the trace is printed and null
	 * is returned.
	 */
	public Date getDate(String fmt,String inputDate){
		SimpleDateFormat formatter = new SimpleDateFormat (fmt);
		Date date = null;
		try {
			date = formatter.parse(inputDate);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return date;
		
	}
	/**
	 * Doubles each single quote so the value can sit inside an HQL '...' literal: a'b becomes
	 * a''b. Null stays null and prints as null when concatenated.
	 */
	private static String escapeLiteral(String value){
		return value == null ? null : value.replace("'", "''");
	}
	/**
	 * Trims, then parses as long: " 42 " gives 42. Null or non-numeric text throws before the
	 * query is built, and the number needs no quoting.
	 */
	private static long toId(String value){
		return Long.parseLong(value.trim());
	}
	/**
	 * InfoChild rows with the given code, highest weight first.
	 */
	public List getPubdata(String code){
		return entityManager.findByHQL("from InfoChild infochild where infochild.code='"+escapeLiteral(code)+"'"+" order by weight desc", false, -1, -1);
	}
	
	/**
	 * Returns the size of the list fetched with the 0,1 window, the same window userInGw uses to
	 * test whether a row exists.
	 */
	public int getRolep(String pid){
		return entityManager.findByHQL("from RoleRules where ruid="+toId(pid), false, 0, 1).size();
	}
	/**
	 * Joins roles to the user through UserRole and returns 1 when any role's chinesename equals
	 * rolename, otherwise 0; the selected columns are not used.
	 */
	public int checkRole(String userid,String rolename){
		String hql="select a.id,a.name,a.chinesename,a.scope from RoleInfo a ,UserInfo b,UserRole c where a.id=c.rid and b.id=c.uid and b.id="+toId(userid)+" and a.chinesename='"+escapeLiteral(rolename)+"'";
		List list=entityManager.findByHQL(hql, false, -1, -1);
		if(list.size()==0){
			return 0;
		}else{
			return 1;
		}
	}
	/**
	 * Creates classname through its no-arg constructor and lists its public fields, including
	 * inherited ones. The type is the text after the last dot: "class java.lang.String" gives
	 * "String", and "int" has no dot, so lastIndexOf gives -1 and the whole "int" is kept. On any
	 * failure the error is printed and the list is returned, which is empty if instantiation
	 * failed.
	 */
	public List getFieldlist(String classname){
		 List list=new ArrayList();
		try{
			
			Object source =Class.forName(classname).newInstance();

			Field[] sourceFields = source.getClass().getFields();
			for(int i=0;i<sourceFields.length;i++){
				ProtectField field=new ProtectField();
				field.setFieldName(sourceFields[i].getName());
				String fieldsType=sourceFields[i].getType().toString();
				int last=fieldsType.lastIndexOf(".")+1;
				field.setDataType(fieldsType.substring(last));
				list.add(field);
			}
			return list;
		}catch(Exception e){
			System.out.println(e.toString());
		}
		return list;
		
	}
	/**
	 * userID is compared as a quoted string. Returns "在线" when a UserOnline row exists, "离线" when
	 * none does, and a fixed error text if the query throws.
	 */
	public String getZhuangtai(String id){
		try {
			List list = entityManager.findByHQL("from UserOnline   where userID='"+escapeLiteral(id)+"'", false, -1, -1);

			if (list.size()>0) {
				
				return "在线";
			}else
				return "离线";
		} catch (Exception e) {
			System.out.println(e.toString());
			return "靠出错了";
		}
	}
	/**
	 * start and end go straight to findByHQL as its paging window.
	 */
	public List getUserOnline(String pace,int start,int end) {
		List list= entityManager.findByHQL("from UserOnline", false, start, end);

		return list;
	}
	public List getLink(int start,int end) {
		List list= entityManager.findByHQL("from Link", false, start, end);

		return list;
	}
	/**
	 * Trims, then matches anywhere in the name through like; an empty name matches every group,
	 * and a null name throws on trim.
	 */
	public List searchdept(String name){
		name=name.trim();
		List list= entityManager.findByHQL("from GroupInfo where name like '%"+escapeLiteral(name)+"%'", false, -1, -1);
		return list;
	}
	public List searchuser(String name){
		name=name.trim();
		List list= entityManager.findByHQL("from UserInfo where name like '%"+escapeLiteral(name)+"%'", false, -1, -1);
		return list;
	}
	/**
	 * start and end arrive as strings and are parsed with Integer.parseInt; newest articles come
	 * first by id.
	 */
	public List getArticlelist(String  id,String start,String end){
		List list= entityManager.findByHQL("from Article article where   article.lid="+toId(id)+" order by id desc", false, Integer.parseInt(start), Integer.parseInt(end));
		return list;
	}
	/**
	 * Ordered by weight, which updateYijian raises by one each time it is called.
	 */
	public List getMyYijian(String id){
		List list= entityManager.findByHQL("from Yijian yijian where   yijian.userid="+toId(id)+" order by weight desc", false, -1, -1);
		return list;
	}
	public List getMeet(int start,int end) {
		List list= entityManager.findByHQL("from Meeting meeting      order by id desc", false, start, end);

		return list;
	}
	public List getMylink(String  id,int start,int end){
		List list= entityManager.findByHQL("from Mylink mylink where   mylink.userid="+toId(id)+" order by id desc", false, start, end);
		return list;
	}
	/**
	 * Raises weight by one on every Yijian of this user with exactly this title, which moves it up
	 * in getMyYijian; always returns the empty string.
	 */
	public String updateYijian(String title,String id) {
		entityManager.excuByHQL("update Yijian set weight=weight+1 where title='"+escapeLiteral(title)+"' and userid="+toId(id));
		return "";
	
	}
	/**
	 * Favourites for the user, newest first.
	 */
	public List getShoucang(String  id,int start,int end){
		System.out.println("here=="+id);
		List list= entityManager.findByHQL("from Shoucang shoucang where   shoucang.userid="+toId(id)+" order by id desc", false, start, end);
		return list;
	}
	/**
	 * Matches FlowBusi rows whose alluserids text contains id anywhere.
	 */
	public List getBusi(String  id,int start,int end){
		List list= entityManager.findByHQL("from FlowBusi busi where   alluserids like '%"+escapeLiteral(id)+"%' order by id desc", false, start, end);
		return list;
	}
	public List getMoban(String code){
		return entityManager.findByHQL("from Moban moban where moban.code='"+escapeLiteral(code)+"'"+" order by weight desc", false, -1, -1);
	}
	/**
	 * new Long throws NumberFormatException on non-numeric pid.
	 */
	public String groupname(String pid){
		GroupInfo groupinfo= (GroupInfo)this.entityManager.getEntityObjectById(GroupInfo.class, new Long(pid));
		return groupinfo.getName();
	}
	/**
	 * Starts from "where 1=0" so each "or id=…" extends a false base: "3,7" gives where 1=0 or
	 * id=3 or id=7. Names are joined with a trailing ";" in query order, not input order. An empty
	 * pid splits to [""], and toId("") throws.
	 */
	public String groupnames(String pid){
		String gns="";
		String sql=" where  1=0 ";
		String a[]=pid.split(",");
		for(int i=0;i<a.length;i++){
			sql+=" or id="+toId(a[i]);
		}
		List list=entityManager.findByHQL("from GroupInfo "+sql, false, -1, -1);
		for(int j=0;j<list.size();j++){
			GroupInfo groupinfo=(GroupInfo)list.get(j);
			gns=gns+groupinfo.getName()+";";
		}
		return gns;
	}
	/**
	 * Same id-list scheme as groupnames, over UserInfo.
	 */
	public String usernames(String pid){
		String gns="";
		String sql=" where 1=0 ";
		String a[]=pid.split(",");
		for(int i=0;i<a.length;i++){
			sql+=" or id="+toId(a[i]);
		}
		List list=entityManager.findByHQL("from UserInfo "+sql, false, -1, -1);
		for(int j=0;j<list.size();j++){
			UserInfo userinfo=(UserInfo)list.get(j);
			gns=gns+userinfo.getName()+";";
		}
		return gns;
	}
	/**
	 * "12" gives user 12's name, and "12:34" gives user 12's name, then "(代理", user 34's name and
	 * ")". Null or empty gives "系统". Only the first two parts after splitting on ":" are read.
	 */
	public String username(String pid){
		if(pid!=null&&!pid.equals("")){
			if(pid.indexOf(":")==-1){
			UserInfo userinfo=(UserInfo)this.entityManager.getEntityObjectById(UserInfo.class, new Long(pid));
			return userinfo.getName();
			}else{
				String u[]=pid.split(":");

				UserInfo userinfo=(UserInfo)this.entityManager.getEntityObjectById(UserInfo.class, new Long(u[0]));
				UserInfo userinfo1=(UserInfo)this.entityManager.getEntityObjectById(UserInfo.class, new Long(u[1]));
				return userinfo.getName()+"(代理"+userinfo1.getName()+")";
			}
		}else{
			return "系统";
		}
	}
	/**
	 * Expects "userId,groupId" and gives "name[groupName]"; a value without a comma throws
	 * ArrayIndexOutOfBoundsException on a[1].
	 */
	public String usernamew(String pid){
		if(pid!=null&&!pid.equals("")){
			String a[]=pid.split(",");
			
			UserInfo userinfo=(UserInfo)this.entityManager.getEntityObjectById(UserInfo.class, new Long(a[0]));
			GroupInfo groupinfo=(GroupInfo)this.entityManager.getEntityObjectById(GroupInfo.class, new Long(a[1]));
			return userinfo.getName()+"["+groupinfo.getName()+"]";
			
		}else{
			return "";
		}
	}
	/**
	 * Loads the Moban by numeric id and returns its name.
	 */
	public String mobanname(String pid){
		Moban moban= (Moban)this.entityManager.getEntityObjectById(Moban.class, new Long(pid));
		return moban.getName();
	
	}
	/**
	 * Loads the InfoChild by numeric id and returns its name.
	 */
	public String infoname(String pid){
		InfoChild info=(InfoChild)this.entityManager.getEntityObjectById(InfoChild.class, new Long(pid));
		return info.getName();
	}
	/**
	 * Loads the GangWeiInfo by numeric id and returns its name; gwinfo below returns the entity
	 * itself.
	 */
	public String gwname(String pid){
		GangWeiInfo gw=(GangWeiInfo)this.entityManager.getEntityObjectById(GangWeiInfo.class, new Long(pid));
		return gw.getName();
	}
	public GangWeiInfo gwinfo(String pid){
		GangWeiInfo gw=(GangWeiInfo)this.entityManager.getEntityObjectById(GangWeiInfo.class, new Long(pid));
		return gw;
	}
	public List gwlist(){
		List list=this.entityManager.findAll(GangWeiInfo.class);
		
		return list;
	}
	/**
	 * Users linked to the post id through GangWei rows, highest weight first.
	 */
	public List gwUsersByGwID(String gwid){
		String hql="from UserInfo where id in (select userid from GangWei where gwid = "+toId(gwid)+") order by weight desc";
		List list = entityManager.findByHQL(hql, true, -1, -1);
		
		return list;
	}
	
	/**
	 * Same as gwUsersByGwID, but matches GangWei by gwname text.
	 */
	public List gwUsersByGwName(String gwname){
		String hql="from UserInfo where id in (select userid from GangWei where gwname = '"+escapeLiteral(gwname)+"') order by weight desc";
		List list = entityManager.findByHQL(hql, true, -1, -1);
		
		return list;
	}
	public boolean userInGw(String userid,String gwid){
		//判断用戶是否屬於某一崗位
		String hql="from GangWei where gwid = "+toId(gwid)+" and userid ="+toId(userid);
		    // Uses the 0,1 window, so at most one row is needed to answer true.
		    List list=entityManager.findByHQL(hql, true, 0, 1);
		    if(list!=null&&list.size()>0){
		    	return true;
		    }else{
		    	
		    	return false;
		    }
	}
	public boolean userInGwName(String userid,String gwname){
		//判斷用戶是否屬於某一崗位
		String hql="from GangWei where gwname = '"+escapeLiteral(gwname)+"' and userid ="+toId(userid);
		    // Same existence check as userInGw, keyed on the post name.
		    List list=entityManager.findByHQL(hql, true, 0, 1);
		    if(list!=null&&list.size()>0){
		    	return true;
		    }else{
		    	
		    	return false;
		    }
	}
	/**
	 * toId runs inside the try, so a bad pid and any query error both print and return null, not
	 * an empty list.
	 */
	public List getYijian(String pid) {
		try {
			List list= entityManager.findByHQL("from JBPMYiian yijian where yijian.pid="+toId(pid)+"  order by yijian.id desc", false, -1, -1);

			return list;
		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		}

	}
	/**
	 * Every Deptjibie row ordered by code ascending; null on error.
	 */
	public List getDeptjibie() {
		try {
			List list= entityManager.findByHQL("from Deptjibie deptjibie     order by code asc", false, -1, -1);

			return list;
		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		}

	}
	/**
	 * Top-level groups, those with no parent, highest weight first.
	 */
	public List getJigou() {
		try {
			List list= entityManager.findByHQL("from GroupInfo groupinfo where   groupinfo.parent  is null  order by weight desc", false, -1, -1);

			return list;
		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		}

	}
	/**
	 * Copies only id and name of each group under rootid into Tongyong objects; any error returns
	 * null.
	 */
	public List getDept(String rootid) {
		try {
			ArrayList alist=new ArrayList();
			List list= entityManager.findByHQL("from GroupInfo groupinfo where   groupinfo.rootid="+toId(rootid)+" order by weight desc", false, -1, -1);
			for(int i=0;i<list.size();i++){
				GroupInfo groupinfo=(GroupInfo)list.get(i);
				Tongyong ty=new Tongyong();
				ty.setId(groupinfo.getId());
				ty.setName(groupinfo.getName());
				alist.add(ty);
			}
			return alist;
		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		}

	}
	/**
	 * Looks up the session user's groups by turning the id into a string for getdeptByUserId.
	 */
	public List getOwnerdept() {
		HttpSession httpSession = getHttpSession();
		UserInfo userInfo = (UserInfo)httpSession.getAttribute("currentUser");
		return getdeptByUserId(userInfo.getId()+"");
	}
	/**
	 * Reads the user's groups through plain SQL with a bound user id. Each Info gets id, name,
	 * weight, and parent_id as its pcode. Errors are printed and the rows read so far are
	 * returned.
	 */
	public List getdeptByUserId(String userId) {
		ArrayList list=new ArrayList();
		Connection connection = null;
		PreparedStatement st = null;
		ResultSet Resu = null;
		Session session = null;
		try {
			String sql="select a.id,a.name,a.parent_id,a.weight from t_ancs_system_groupinfo  a, T_ANCS_SYSTEM_USERGROUP  b  where b.group_id=a.id and b.user_id=?";
			// The session is fetched inside the try, so a failure here is caught and an empty list
			// comes back.
			session=entityManager.getHsession();
			connection = session.connection();
			st = connection.prepareStatement(sql);
			st.setLong(1, Long.parseLong(userId.trim()));
			Resu = st.executeQuery();
			while (Resu.next()) {	
				Info info=new Info();
				info.setId(Resu.getLong("id"));
				info.setName(Resu.getString("name"));
				info.setPcode(Resu.getString("parent_id"));
				info.setWeight(Resu.getInt("weight"));
				list.add(info);
			}
			
		} catch (Exception e) {
			System.out.println(e.toString());
		}finally{
			// Closes the statement, result set, connection and session in that order; any close
			// error is logged and the rest are skipped.
			try{
			if (st != null) st.close();
			if (Resu != null) Resu.close();
			if (connection != null) connection.close();
			if(session!=null)session.close();
			}catch(Exception e){
				logger.error("",e);
			}
		}
		return list;

	}
	/**
	 * Lists id and name of the jbpm_node rows for one process definition id.
	 */
	public List nodelist(String pid) {
		String sql="select id_,name_  from jbpm_node  where PROCESSDEFINITION_ =?";
		// Unlike getdeptByUserId, the session is fetched outside the try, so a failure here
		// reaches the caller.
		Session session=entityManager.getHsession();
		Connection connection = null;
		PreparedStatement st = null;
		ResultSet Resu = null;
		ArrayList list=new ArrayList();
		try {
			logger.info("sql:::::::::::::"+sql);
			connection = session.connection();
			st = connection.prepareStatement(sql);
			st.setLong(1, Long.parseLong(pid.trim()));
			Resu = st.executeQuery();
			while (Resu.next()) {			
				Info info=new Info();
				info.setId(Resu.getLong("id_"));
				info.setName(Resu.getString("name_"));
				list.add(info);
				
			}
		} catch (Exception e) {
			logger.error("",e);
		}finally{
			try{
			if (st != null) st.close();
			if (Resu != null) Resu.close();
			if (connection != null) connection.close();
			if(session!=null)session.close();
			}catch(Exception e){
				logger.error("",e);
			}
		}
		return list;
		
	}
	/**
	 * Ensures the user has a Shoucangjia for every InfoChild with code shoucangjia, then returns
	 * all of them. A missing one is saved with weight total-i: three entries get 3, 2 and 1, so
	 * the descending order follows the InfoChild order. Existing names are found through scount
	 * and skipped. A failed save is printed and the loop goes on.
	 */
	public List allScj(String userid){
		List ilist=entityManager.findByHQL("from InfoChild where code='shoucangjia' order by weight", false, -1, -1);
		int total=ilist.size();
		for(int i=0;i<total;i++){
			InfoChild ic=(InfoChild)ilist.get(i);
			if(scount(userid,ic.getName())==0){
				Shoucangjia sa=new Shoucangjia();
				sa.setName(ic.getName());
				sa.setUserid(new Long(userid));
				sa.setWeight(total-i);
				try {
					entityManager.save(sa);
				} catch (BSIException e) {
					e.printStackTrace();
				}
			}
		}
		return entityManager.findByHQL("from Shoucangjia where userid="+toId(userid)+" order by weight desc", false, -1, -1);
	}
	/**
	 * Number of the user's Shoucangjia rows with exactly this name.
	 */
	public int scount(String userid,String name){
		String hql="  from  Shoucangjia   where  userid="+toId(userid)+" and name='"+escapeLiteral(name)+"'";
		return entityManager.findByHQL(hql, false, -1, -1).size();
	}
	/**
	 * Renames one Shoucangjia by id; always returns null.
	 */
	public String updScj(String id,String name){
		entityManager.excuByHQL("update Shoucangjia set name='"+escapeLiteral(name)+"' where id="+toId(id));
		return null;
	}
	/**
	 * With a pid, returns that folder's children whatever their userid; without one, returns this
	 * user's top-level folders, those where pid is null.
	 */
	public List subScj(String userid,String pid){
		if(pid!=null&&!pid.equals("")){
			return entityManager.findByHQL("from Shoucangjia where pid="+toId(pid)+" order by weight desc", false, -1, -1);
		}else{
			String hql="  from  Shoucangjia   where pid is null and userid="+toId(userid)+" order by weight desc";
			return entityManager.findByHQL(hql, false, -1, -1);
		}
	}
	/**
	 * Returns the to_ column of the transition; if several rows match, the last one wins. Returns
	 * "" when nothing matches or on error.
	 */
	public String nodeid(String tid) {
		String sql="select to_  from JBPM_TRANSITION  where id_ =?";
		Session session=entityManager.getHsession();
		String nodeid="";
		Connection connection = null;
		PreparedStatement st = null;
		ResultSet Resu = null;
		try {
			logger.info("sql:::::::::::::"+sql);
			connection = session.connection();
			st = connection.prepareStatement(sql);
			st.setLong(1, Long.parseLong(tid.trim()));
			Resu = st.executeQuery();
			while (Resu.next()) {			
				
				nodeid=Resu.getString("to_");
				
				
			}
		} catch (Exception e) {
			logger.error("",e);
		}finally{
			try{
			if (st != null) st.close();
			if (Resu != null) Resu.close();
			if (connection != null) connection.close();
			if(session!=null)session.close();
			}catch(Exception e){
				logger.error("",e);
			}
		}
		return nodeid;
	}
	/**
	 * Each row must be an Object[] of Long id, String name and String loginName at positions 0 to
	 * 2, or the casts throw ClassCastException.
	 */
	public List getUserlist(List list) {
		List waits = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Object[] objs = (Object[])list.get(i);
			UserInfo userinfo = new UserInfo();
			userinfo.setId((Long)objs[0]);
			userinfo.setName((String)objs[1]);
			userinfo.setLoginName((String)objs[2]);
			waits.add(userinfo);
		}
		return waits;
	
	}
	/**
	 * Only the user's first group is used, and an empty result throws on dl.get(0). Its Deptjibie
	 * code chooses the pair: "3" adds the group id twice, "4" adds the parent id then the group
	 * id, and any other code gives an empty list.
	 */
	public List<String> getDeptByUser(String uid) {
		List<String> depts = new ArrayList<String>();
		String sql = "select a.id from t_ancs_system_groupinfo a, T_ANCS_SYSTEM_USERGROUP b where b.group_id=a.id and b.user_id=" + toId(uid);
		List dl = this.entityManager.findBySQL(sql);
		GroupInfo groupinfo= (GroupInfo)this.entityManager.getEntityObjectById(GroupInfo.class, Long.parseLong(dl.get(0)+""));
		
		Deptjibie dj= (Deptjibie)this.entityManager.getEntityObjectById(Deptjibie.class,groupinfo.getJibie());
		if(dj.getCode().equals("3")){
			depts.add(groupinfo.getId()+"");//机构
			depts.add(groupinfo.getId()+"");
		}
		if(dj.getCode().equals("4")){
			depts.add(groupinfo.getParent().getId()+"");//机构
			depts.add(groupinfo.getId()+"");//部门
		}
		System.out.println("取部门====="+depts.size());
		return depts;
	}
	/**
	 * Adds the weekday from Date.getDay, where 0 is Sunday and 6 is Saturday: getDay()==3 appends
	 * " 星期三".
	 */
	public String getMydate() {
		String date="";
		Date d=new Date();
		date=Utils.getYear(d)+"年"+Utils.getMonth(d)+"月"+Utils.getDay(d)+"日";
		if(d.getDay()==0){
			date=date+" "+"星期日";
		}
		if(d.getDay()==1){
			date=date+" "+"星期一";
		}
		if(d.getDay()==2){
			date=date+" "+"星期二";
		}
		if(d.getDay()==3){
			date=date+" "+"星期三";
		}
		if(d.getDay()==4){
			date=date+" "+"星期四";
		}
		if(d.getDay()==5){
			date=date+" "+"星期五";
		}
		if(d.getDay()==6){
			date=date+" "+"星期六";
		}
		return date;
	}
	
	/**
	 * Returns null; setModel below ignores its argument.
	 */
	@Override
	public Object getModel() {
		
		return null;
	}
	public void setModel(Object model) {
		
		
	}
	public List getEvents(String usid) throws Exception{
		/**
		 * 取系统日历
		 */
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String dtmp = df.format(new Date());
		// Request parameter "n" moves the day forward by one and "p" moves it back by one; "n" is
		// checked first.
		if(getParamenterValue("n")!=null){
			dtmp  = addDate(dtmp,1);
		}else if(getParamenterValue("p")!=null){
			dtmp  = addDate(dtmp,-1);
		}
		//yyyy-MM-dd
		String thisDate = dtmp;
		// Queries a half-open range, startDate >= day and < the next day, sorted by startDate.
		String date2 = addDate(thisDate, 1);
		List<CalModel> list = entityManager.find(CalModel.class,
				new String[]{"startDate","startDate"}, new String[]{">=","<"},
				new Object[]{toDate(thisDate),toDate(date2)}, -1, -1, "startDate", true, true);
		
		return list ;
	}
	  /**
	   * Parses yyyy-MM-dd and adds diff days through Calendar, so the month and year roll over. A
	   * parse failure returns "", which toDate then rejects.
	   */
	  private String addDate(String dtfrom,int diff){
		  SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		  Calendar calendar = Calendar.getInstance();
		  String result = null;
		  Date dt;
		  try{
			  dt = df.parse(dtfrom);
			  calendar.setTime(dt);
			  calendar.add(Calendar.DATE, diff);
			  dt = calendar.getTime();
			  result = df.format(dt);
		  }catch(Exception e){
			  e.printStackTrace();
		  }
		  return (result == null)?"":result;
	  }
	  /**
	   * Wraps a parse failure in a plain Exception, so getEvents fails instead of querying with a
	   * null date.
	   */
	  private Date toDate(String date) throws Exception {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date dt = null;
		try {
			dt = df.parse(date);
			return dt;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e);
		}
	}
	 /**
	  * Each call loads the "app" bundle and reads one key; a missing bundle or key throws
	  * MissingResourceException.
	  */
	 public  String  getContextPath(){
			ResourceBundle  bundle=ResourceBundle.getBundle("app");
		  	return  bundle.getString("oa.contextPath");
	   }
	 public  String  getPath(){
		 ResourceBundle  bundle=ResourceBundle.getBundle("app");
		  	return bundle.getString("oa.path");
	   }
	 public  String  getStylePath(){
		 ResourceBundle  bundle=ResourceBundle.getBundle("app");
		  	return bundle.getString("oa.stylePath");
	   }
	 public  String  getScriptPath(){
		 ResourceBundle  bundle=ResourceBundle.getBundle("app");
		  	return bundle.getString("oa.scriptPath");
	   }
	 /**
	  * Same lookup pattern, for the image path key.
	  */
	 public  String  getImagePath(){
		 ResourceBundle  bundle=ResourceBundle.getBundle("app");
		  	return bundle.getString("oa.imagePath");
	   }
}
