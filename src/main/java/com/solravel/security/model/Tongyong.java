package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

/**
 * An id and a name for a page list.
 */
public class Tongyong extends PersistentEntityImpl {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
