/*
 * A persistent system log entry: app, form and user names, ids, IP, log type, operation dates,
 * title, content and flag. Beyond plain accessors, it derives display values from those fields.
 * getMiji rates severity from keywords in appname, getContentBr turns newlines into HTML breaks,
 * and getTitle1 and getModule split the title at a full-width colon. The derived getters catch
 * exceptions or check for null, and return a fallback instead of failing.
 */
package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

import java.util.Date;

/**
 * LOGID(挂号),APPNAME(业务名称),FORMNAME(表单名称),USERID（用户名称）,LOGTYPE(平台日志),OPRDATE（操作日期）,CONTENT(日志内容)
 */
public class SysLog extends PersistentEntityImpl {
	private static Class persistentClass;

	public Class getPersistentClass() {
		return (persistentClass == null) ? (persistentClass = SysLog.class)
				: persistentClass;
	}

	private String appname;
	private String ip;
	private String formname;
	private String userame;
	private String name;
	private String userid;
	private String logtype;
	private Date oprdate;
	private String title;
	private String content;
	private String suserame;
	private String suserid;
	private Date soprdate;
	private String flag;
	private String miji;
	/**
	 * The value set here is stored in the field, but getMiji computes its result from appname and
	 * does not read this field.
	 */
	public void setMiji(String miji) {
		this.miji = miji;
	}
	public String getMiji() {
		// A null appname gives an empty string. The checks then run in order, so 危险 keywords win
		// over 警告 ones: "删除并修改" gives 危险. Text with none of the six keywords gives 一般.
		if(appname==null){
			return "";
		}
		if(appname.indexOf("失败")!=-1){
			return "危险";
		}
		if(appname.indexOf("删除")!=-1){
			return "危险";
		}
		if(appname.indexOf("打印")!=-1){
			return "危险";
		}
		if(appname.indexOf("密级")!=-1){
			return "危险";
		}
		if(appname.indexOf("修改")!=-1){
			return "警告";
		}
		if(appname.indexOf("移出")!=-1){
			return "警告";
		}
	
		return "一般";
	}
	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getFormname() {
		return formname;
	}

	public void setFormname(String formname) {
		this.formname = formname;
	}

	public String getUserame() {
		return userame;
	}

	public void setUserame(String userame) {
		this.userame = userame;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getLogtype() {
		return logtype;
	}

	public void setLogtype(String logtype) {
		this.logtype = logtype;
	}

	public Date getOprdate() {
		return oprdate;
	}

	public void setOprdate(Date oprdate) {
		this.oprdate = oprdate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentBr() {
		// Prepends "<br>" and replaces every newline with "<br>", so "a\nb" becomes "<br>a<br>b".
		// A "\r" before a newline is kept, and null content gives an empty string.
		if (content == null) {
			return "";
		}else{
			return "<br>" + content.replaceAll("\n", "<br>");
		}
	}

	public String getSuserame() {
		return suserame;
	}

	public void setSuserame(String suserame) {
		this.suserame = suserame;
	}

	public String getSuserid() {
		return suserid;
	}

	public void setSuserid(String suserid) {
		this.suserid = suserid;
	}

	public Date getSoprdate() {
		return soprdate;
	}

	public void setSoprdate(Date soprdate) {
		this.soprdate = soprdate;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTitle1() {
		try {
			// Looks for the full-width colon "：". With none, the title is returned unchanged.
			// Otherwise the first three characters are joined to the text from the colon onward,
			// so "ABCDE：x" becomes "ABC：x".
			int i=title.indexOf("：");
			if (i==-1) {
				return title;
			}
			return title.substring(0,3)+title.substring(i);

		} catch (Exception e) {
			return title;
		}
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getModule(){
		try {
			// A null appname throws here and is caught below, so the log-type check is skipped and
			// the result is "模块名称".
			if(appname.equals("修改密码")){
				return "修改密码";
			}
			// "0" and "1" equal SysConstant's two login log codes, so both kinds of login entry
			// map to the same module name.
			if(logtype.equals("0")||logtype.equals("1")){
				return "登录系统";
			}
			int i=title.indexOf("：");
			if (i==-1) {
				return "模块名称";
			}
			// Takes the text from index 3 up to the colon, so "ABCmod：x" gives "mod". A colon
			// before index 3, or a null title or logtype, throws and falls back to "模块名称".
			return title.substring(3,i);
		} catch (Exception e) {
			return "模块名称";
		}
	}
}
