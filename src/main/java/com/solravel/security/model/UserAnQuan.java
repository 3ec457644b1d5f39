/*
 * A persistent per-user record holding a time id, user id, IP address string, MAC address string
 * and miji string. These are public fields with plain accessors, and there is no
 * getPersistentClass override.
 */
package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

/*
 *用户表实体层映射类
 * */
public class UserAnQuan extends PersistentEntityImpl {
	public Long timeid;
	public Long userid;
	public String ipadds;
	public String macadds;
	/**
	 * Unlike SysLog.getMiji, this getter returns the stored value as set, with no derivation.
	 */
	public String miji;
	public String getMiji() {
		return miji;
	}
	public void setMiji(String miji) {
		this.miji = miji;
	}
	public String getIpadds() {
		return ipadds;
	}
	public void setIpadds(String ipadds) {
		this.ipadds = ipadds;
	}
	
	public String getMacadds() {
		return macadds;
	}
	public void setMacadds(String macadds) {
		this.macadds = macadds;
	}
	public Long getTimeid() {
		return timeid;
	}
	public void setTimeid(Long timeid) {
		this.timeid = timeid;
	}
	public Long getUserid() {
		return userid;
	}
	public void setUserid(Long userid) {
		this.userid = userid;
	}
	
}
