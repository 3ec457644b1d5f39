/*
 * Holds the system's configurable settings as one persistent record. It covers password rules
 * (update limits, length, required character classes, initial password), login-check and lock
 * flags, a search page count, and log-audit options: a capacity threshold, alert levels, and mail
 * server and recipients. Numeric settings are kept as strings with defaults, so callers must parse
 * them. The log-audit fields are public, so they can be read or written directly as well as
 * through the accessors.
 */
package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

public class BaseInfo extends PersistentEntityImpl {
	/**
	 * Shared static cache for getPersistentClass; it is null until the first call, then holds
	 * BaseInfo.class.
	 */
	private static Class persistentClass;

	public Class getPersistentClass() {
		return (persistentClass == null) ? (persistentClass = BaseInfo.class)
				: persistentClass;
	}

	/**
	 * 密码更新时限-天
	 */
	private String upday = "10";
	/**
	 * 密码更新时限-次
	 */
	private String stimes = "10";
	/**
	 * 密码长度
	 */
	private String pwdlength = "5";
	/**
	 * 密码大写
	 */
	private Boolean pwdUp = true;
	/**
	 * 密码小写
	 */
	private Boolean pwdLow = true;
	/**
	 * 密码数字
	 */
	private Boolean pwdNum = true;
	/**
	 * 指定间隔时间失败锁定
	 */
	private String suoflag = "1";
	/**
	 * 指定登录时间锁定时间长度
	 */
	private String jietimes;
	/**
	 * 指定初始密码时限
	 */
	private String newpassword = "123";
	/**
	 * 密码更新时限,登录失败检测，密码强度检测，用户名是否为空，是否锁定标识
	 */
	private Boolean pflag = false, lflag = false, yzflag = false,
			ipflag = false,puflag=false;
    /*为搜索页面的页数*/
    private String sjnum="10000";
	/**
	 * Defaults to the string "10000"; a caller needing a number has to parse it.
	 */
	public String getSjnum() {
		return sjnum;
	}

	public void setSjnum(String sjnum) {
		this.sjnum = sjnum;
	}

	public Boolean getPuflag() {
		return puflag;
	}

	public void setPuflag(Boolean puflag) {
		this.puflag = puflag;
	}

	/**
	 * Defaults to "10" as a string, like stimes; the value is returned as stored with no parsing
	 * or range check.
	 */
	public String getUpday() {
		return upday;
	}

	public void setUpday(String upday) {
		this.upday = upday;
	}

	public String getStimes() {
		return stimes;
	}

	public void setStimes(String stimes) {
		this.stimes = stimes;
	}

	/**
	 * Defaults to "5"; stored as text, so any string set here is returned unchanged.
	 */
	public String getPwdlength() {
		return pwdlength;
	}

	public void setPwdlength(String pwdlength) {
		this.pwdlength = pwdlength;
	}

	/**
	 * Defaults to "1"; the getter returns whatever string was last set.
	 */
	public String getSuoflag() {
		return suoflag;
	}

	public void setSuoflag(String suoflag) {
		this.suoflag = suoflag;
	}

	/**
	 * Has no default, so it returns null until setJietimes is called.
	 */
	public String getJietimes() {
		return jietimes;
	}

	public void setJietimes(String jietimes) {
		this.jietimes = jietimes;
	}

	/**
	 * Defaults to "123" and is returned exactly as stored.
	 */
	public String getNewpassword() {
		return newpassword;
	}

	public void setNewpassword(String newpassword) {
		this.newpassword = newpassword;
	}

	/**
	 * The five flags share one declaration and all default to Boolean false. A setter may store
	 * null, and unboxing a null into a boolean throws NullPointerException.
	 */
	public Boolean getPflag() {
		return pflag;
	}

	public void setPflag(Boolean pflag) {
		this.pflag = pflag;
	}

	public Boolean getLflag() {
		return lflag;
	}

	public void setLflag(Boolean lflag) {
		this.lflag = lflag;
	}

	public Boolean getYzflag() {
		return yzflag;
	}

	public void setYzflag(Boolean yzflag) {
		this.yzflag = yzflag;
	}

	public Boolean getIpflag() {
		return ipflag;
	}

	public void setIpflag(Boolean ipflag) {
		this.ipflag = ipflag;
	}

	/**
	 * pwdUp, pwdLow and pwdNum all default to true. They are boxed Booleans, so they accept null
	 * just like the other flags.
	 */
	public Boolean getPwdUp() {
		return pwdUp;
	}

	public void setPwdUp(Boolean pwdUp) {
		this.pwdUp = pwdUp;
	}

	public Boolean getPwdLow() {
		return pwdLow;
	}

	public void setPwdLow(Boolean pwdLow) {
		this.pwdLow = pwdLow;
	}

	public Boolean getPwdNum() {
		return pwdNum;
	}

	public void setPwdNum(Boolean pwdNum) {
		this.pwdNum = pwdNum;
	}
	/************************ 日志审计系统配置表字段**************************/
	/**
	 * @log 日志容量阀值%
	 */
	public String logSize = "100";
	/**
	 * @log 告警日志级别
	 */
	public String logLevels;
	/**
	 * @log 邮件服务配置
	 */
	public String sendHost = "hostAddress";
	/**
	 * The port is kept as the string "25", not a number, and is public, so it can be changed
	 * without going through setSendPort.
	 */
	public String sendPort= "25";
	/**
	 * The sender and both recipient fields default to an empty string rather than null, so a
	 * caller can call string methods on them before they are set.
	 */
	public String sendFrom="";
	/**
	 * The mail login fields are public and default to the literal strings "username" and
	 * "password" until replaced.
	 */
	public String username="username";
	public String password="password";
	public String sendToForSize="";
	public String sendToForLevel="";
	/**
	 * Returns the threshold as text, "100" by default; any percent arithmetic happens in the
	 * caller.
	 */
	public String getLogSize() {
		return logSize;
	}

	public void setLogSize(String logSize) {
		this.logSize = logSize;
	}

	/**
	 * logLevels has no default, so this returns null until setLogLevels is called.
	 */
	public String getLogLevels() {
		return logLevels;
	}

	public void setLogLevels(String logLevels) {
		this.logLevels = logLevels;
	}

	public String getSendHost() {
		return sendHost;
	}

	public void setSendHost(String sendHost) {
		this.sendHost = sendHost;
	}

	public String getSendPort() {
		return sendPort;
	}

	public void setSendPort(String sendPort) {
		this.sendPort = sendPort;
	}

	public String getSendFrom() {
		return sendFrom;
	}

	public void setSendFrom(String sendFrom) {
		this.sendFrom = sendFrom;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSendToForSize() {
		return sendToForSize;
	}

	public void setSendToForSize(String sendToForSize) {
		this.sendToForSize = sendToForSize;
	}

	public String getSendToForLevel() {
		return sendToForLevel;
	}

	public void setSendToForLevel(String sendToForLevel) {
		this.sendToForLevel = sendToForLevel;
	}
	
	
	
}
