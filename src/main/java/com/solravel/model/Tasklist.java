/*
 * A persistent task record with a title, source, url, sender and jieshou user names, ids and
 * dates, an int flag, two Long ids (pid, tid) and an allid string, all exposed through plain
 * accessors. Like the other entities here, getPersistentClass lazily caches the class in a static
 * field that all instances share.
 */
package com.solravel.model;

import com.solravel.core.model.PersistentEntityImpl;

import java.util.Date;

public class Tasklist extends PersistentEntityImpl {
	/**
	 * Static, so one cache is shared by every Tasklist instance; it starts null until the first
	 * getPersistentClass call.
	 */
	private static Class persistentClass;

	public Class getPersistentClass() {
		// Stores Tasklist.class on the first call and returns the cached value afterwards; either
		// way the result is Tasklist.class.
		return (persistentClass == null) ? (persistentClass = Tasklist.class)
				: persistentClass;
	}
	private String title;
	
	
	private String source;
	private String sendusername;
	private String senduserid;
	private String jieshouusername;
	private String jieshouuserid;
	/**
	 * Setters keep the Date reference they are given, so a caller that later mutates that Date
	 * also changes this record.
	 */
	private Date senddate;
	private Date jieshoudate;
	/**
	 * A primitive int, so an unset flag reads as 0, while the boxed Long and String fields read as
	 * null.
	 */
	private int flag;
	/**
	 * Boxed Long, so it can be null; unboxing it into a long before it is set throws
	 * NullPointerException.
	 */
	private Long pid;
	private Long tid;
	private String url;
	private String allid;
 
	
	

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSendusername() {
		return sendusername;
	}

	public void setSendusername(String sendusername) {
		this.sendusername = sendusername;
	}

	public String getSenduserid() {
		return senduserid;
	}

	public void setSenduserid(String senduserid) {
		this.senduserid = senduserid;
	}

	public String getJieshouusername() {
		return jieshouusername;
	}

	public void setJieshouusername(String jieshouusername) {
		this.jieshouusername = jieshouusername;
	}

	public String getJieshouuserid() {
		return jieshouuserid;
	}

	public void setJieshouuserid(String jieshouuserid) {
		this.jieshouuserid = jieshouuserid;
	}

	public Date getSenddate() {
		return senddate;
	}

	public void setSenddate(Date senddate) {
		this.senddate = senddate;
	}

	public Date getJieshoudate() {
		return jieshoudate;
	}

	public void setJieshoudate(Date jieshoudate) {
		this.jieshoudate = jieshoudate;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public Long getPid() {
		return pid;
	}

	public void setPid(Long pid) {
		this.pid = pid;
	}

	public Long getTid() {
		return tid;
	}

	public void setTid(Long tid) {
		this.tid = tid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAllid() {
		return allid;
	}

	public void setAllid(String allid) {
		this.allid = allid;
	}

	

	
	
}
