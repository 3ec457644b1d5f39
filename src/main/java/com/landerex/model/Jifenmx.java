/*
 * Persistent entity recording one jifen entry for a user, with an int jifen, a code and name, a
 * jid, an mxtype, a senddate and a des text, all read and written through plain accessors.
 */
package com.landerex.model;

import com.solravel.core.model.PersistentEntityImpl;

import java.util.Date;

public class Jifenmx extends PersistentEntityImpl {
	private static Class persistentClass;
	/**
	 * userid and jid are Long wrappers and may be null, while the int jifen reads 0 when never
	 * set.
	 */
	private Long userid;
	private int jifen;
	private String code;
	private String name;
	private Long jid;
	private String mxtype;
	/**
	 * The getter and setter pass the same Date object through, so a caller that changes it after
	 * setSenddate also changes the entity's value.
	 */
	private Date senddate;
	private String des;
	
    public Class getPersistentClass() {
        // Caches Jifenmx.class in the static field on the first call and returns it from then on.
        return persistentClass == null ? (persistentClass = Jifenmx.class)
                                       : persistentClass;
    }

	public String getMxtype() {
		return mxtype;
	}

	public void setMxtype(String mxtype) {
		this.mxtype = mxtype;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public int getJifen() {
		return jifen;
	}

	public void setJifen(int jifen) {
		this.jifen = jifen;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getJid() {
		return jid;
	}

	public void setJid(Long jid) {
		this.jid = jid;
	}

	public Date getSenddate() {
		return senddate;
	}

	public void setSenddate(Date senddate) {
		this.senddate = senddate;
	}

	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}
	
	
}
