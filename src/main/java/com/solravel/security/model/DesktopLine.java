/*
 * A persistent record tying a desk id and a user id to a row count. Its fields are public, and it
 * does not override getPersistentClass.
 */
package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

public class DesktopLine extends PersistentEntityImpl {
	public Long deskid;
	public Integer disprows;
	public Long userid;
	
	public Long getDeskid() {
		return deskid;
	}
	public void setDeskid(Long deskid) {
		this.deskid = deskid;
	}
	public Integer getDisprows() {
		return disprows;
	}
	public void setDisprows(Integer disprows) {
		this.disprows = disprows;
	}
	public Long getUserid() {
		return userid;
	}
	public void setUserid(Long userid) {
		this.userid = userid;
	}
	

	
}
