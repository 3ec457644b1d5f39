package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

/**
 * A level of the organisation; code 3 is a 机构, 4 a 部门.
 */
public class Deptjibie extends PersistentEntityImpl {

	private String code;

	public String getCode() {
		return code;
	}
}
