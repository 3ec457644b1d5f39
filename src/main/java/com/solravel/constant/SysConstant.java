/*
 * Holds string codes for log types and system roles as public static fields, and turns a log-type
 * code back into its display name. The log codes run "0" to "9" and the role codes "0" to "5", so
 * the same value can appear in both sets. A code only has meaning once you know which set it came
 * from. The fields are not final, so reassigning one at runtime also changes what getLogName
 * matches, because it compares against the current field values.
 */
package com.solravel.constant;

/**
 * @Filename: SysConstant.java
 * @Description: 系统常量类
 */
public class SysConstant {
	//系统日志：10个常量
	/**
	 * 登录日志（业务）
	 */
	public static String LOG_LONGIN_APP = "0";
	/**
	 * 登录日志（系统）
	 */
	public static String LOG_LOGIN_SYS = "1";
	/**
	 * 系统维护日志
	 */
	public static String LOG_SYS_MAINTENANCE = "2";
	/**
	 * 系统异常日志
	 */
	public static String LOG_SYS_EXCEPTION = "3";
	/**
	 * 账号安全日志
	 */
	public static String LOG_ACCOUNT_SECURITY = "4";
	/**
	 * 业务安全日志
	 */
	public static String LOG_APP_SECURITY = "5";
	/**
	 * 安全保密员操作日志
	 */
	public static String LOG_SECMANAGER_OPERATE = "6";
	/**
	 * 应用管理员操作日志
	 */
	public static String LOG_APPMANAGER_OPERATE = "7";
	/**
	 * 系统管理员操作日志
	 */
	public static String LOG_ADMMANAGER_OPERATE = "8";
	/**
	 * 审计管理员操作日志
	 */
	public static String LOG_AUDITMANAGER_OPERATE = "9";
	/**
	 * 根据日志类型获得日志名称
	 * @param type 日志类型
	 * @return 日志名称
	 */
	public static String getLogName(String type) {
		// Checks the log codes in order and returns the name of the first one that equals type,
		// e.g. "3" gives 系统异常日志. A code outside the ten, such as "10" or a role code read as a log
		// code, gives an empty string. A null type throws NullPointerException because equals is
		// called on it.
		if (type.equals(LOG_LONGIN_APP)) {
			return "登录日志（业务）";
		} else if (type.equals(LOG_LOGIN_SYS)) {
			return "登录日志（系统）";
		} else if (type.equals(LOG_SYS_MAINTENANCE)) {
			return "系统维护日志";
		} else if (type.equals(LOG_SYS_EXCEPTION)) {
			return "系统异常日志";
		} else if (type.equals(LOG_ACCOUNT_SECURITY)) {
			return "账号安全日志";
		} else if (type.equals(LOG_APP_SECURITY)) {
			return "业务安全日志";
		} else if (type.equals(LOG_SECMANAGER_OPERATE)) {
			return "安全保密员操作日志";
		} else if (type.equals(LOG_APPMANAGER_OPERATE)) {
			return "应用管理员操作日志";
		} else if (type.equals(LOG_ADMMANAGER_OPERATE)) {
			return "系统管理员操作日志";
		} else if (type.equals(LOG_AUDITMANAGER_OPERATE)) {
			return "审计管理员操作日志";
		} else
			return "";
	}
	
	//系统角色：6个常量
	/**
	 * 系统管理员
	 */
	public static String ROLE_SYS_ADMIN = "0";
	/**
	 * 系统安全保密员
	 */
	public static String ROLE_SYS_SEC = "1";
	/**
	 * 系统安全审计员
	 */
	public static String ROLE_SYS_AUDIT = "2";
	/**
	 * 系统管理员(三子结构)
	 */
	public static String ROLE_SYS_ADMIN_S = "3";
	/**
	 * 系统安全保密员(三子结构)
	 */
	public static String ROLE_SYS_SEC_S = "4";
	/**
	 * 系统安全审计员(三子结构)
	 */
	public static String ROLE_SYS_AUDIT_S = "5";
}
