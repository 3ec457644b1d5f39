/*
 * A persistent link between a desktop id and a role id, held in public Long fields with plain
 * accessors.
 */
package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

public class DesktopRole extends PersistentEntityImpl {
	public Long desktopid;
	public Long roleid;
	
	public Long getDesktopid() {
		return desktopid;
	}
	public void setDesktopid(Long desktopid) {
		this.desktopid = desktopid;
	}
	public Long getRoleid() {
		return roleid;
	}
	public void setRoleid(Long roleid) {
		this.roleid = roleid;
	}

	
}
