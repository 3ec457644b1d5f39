package com.landerex.model;

import com.solravel.core.model.PersistentEntityImpl;

/**
 * A favourites folder of a user; pid is its parent folder.
 */
public class Shoucangjia extends PersistentEntityImpl {

	private String name;
	private Long userid;
	private int weight;
	private Long pid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
