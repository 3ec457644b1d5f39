package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

/**
 * A unit of the organisation: rootid names its 机构, jibie its Deptjibie.
 */
public class GroupInfo extends PersistentEntityImpl {

	private String name;
	private GroupInfo parent;
	private Integer weight;
	private Long rootid;
	private Long jibie;

	public String getName() {
		return name;
	}

	public GroupInfo getParent() {
		return parent;
	}

	public Long getJibie() {
		return jibie;
	}
}
