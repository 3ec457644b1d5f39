package com.solravel.model;

import com.solravel.core.model.PersistentEntityImpl;

/**
 * A template; topid and endid are the Anxe ids of its head and foot files.
 */
public class Moban extends PersistentEntityImpl {

	private String name;
	private String code;
	private Integer weight;
	private Long topid;
	private Long endid;

	public String getName() {
		return name;
	}
}
