/*
 * A persistent post with a readable name and no other fields of its own.
 */
package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

/**
 * A post (岗位).
 */
public class GangWeiInfo extends PersistentEntityImpl {

	private String name;

	public String getName() {
		return name;
	}
}
