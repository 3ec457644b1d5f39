package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

/**
 * A row read by plain SQL: id, name, the parent as pcode and the weight.
 */
public class Info extends PersistentEntityImpl {

	private String name;
	private String pcode;
	private int weight;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
