/*
 * Stores three Long ids (rid, udid, usid), each null until set and exposed through plain
 * accessors. getPersistentClass returns UserRelations.class, cached in a static field that all
 * instances share.
 */
package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

/**
 * 用户、角色、部门三者之间的关联
 */
public class UserRelations extends PersistentEntityImpl {
	/**
	 * Fixed so the serialized form stays compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = 4639693252352854227L;

	private Long rid;

	private Long udid;

	private Long usid;

	private static Class persistentClass;

	public Class getPersistentClass() {
		return (persistentClass == null) ? (persistentClass = UserRelations.class)
				: persistentClass;
	}

	public Long getRid() {
		return rid;
	}

	public void setRid(Long rid) {
		this.rid = rid;
	}

	public Long getUdid() {
		return udid;
	}

	public void setUdid(Long udid) {
		this.udid = udid;
	}

	public Long getUsid() {
		return usid;
	}

	public void setUsid(Long usid) {
		this.usid = usid;
	}
}
