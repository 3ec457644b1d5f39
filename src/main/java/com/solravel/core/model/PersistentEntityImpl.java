package com.solravel.core.model;

import java.io.Serializable;

/**
 * Base of every persistent model: the database id.
 */
public class PersistentEntityImpl implements Serializable {

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
