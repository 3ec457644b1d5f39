package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

/**
 * A dictionary entry; code names its dictionary.
 */
public class InfoChild extends PersistentEntityImpl {

	private String name;
	private String code;
	private Integer weight;

	public String getName() {
		return name;
	}
}
