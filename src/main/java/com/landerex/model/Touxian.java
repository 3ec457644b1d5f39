/*
 * Persistent entity for one touxian: a txname and tdes text, two int bounds jifentop and
 * jifendwon, a weight, a txtype, a gongshi string, and an image held as both imgurl and imgurlid.
 */
package com.landerex.model;

import com.solravel.core.model.PersistentEntityImpl;

public class Touxian extends PersistentEntityImpl {
	private static Class persistentClass;
	private String txname;
	private String tdes;
	/**
	 * Both bounds are plain ints with no check between them, so any pair is stored as given;
	 * unset, both read 0.
	 */
	private int jifentop;
	private int jifendwon;
	private int weight;
	private String txtype;
	private String gongshi;
	private String imgurl;
	/**
	 * A Long, so it can be null, unlike the int fields.
	 */
	private Long imgurlid ;
	
    public Class getPersistentClass() {
        // Sets the static field to Touxian.class on the first call, then returns the cached value.
        return persistentClass == null ? (persistentClass = Touxian.class)
                                       : persistentClass;
    }

	public String getTxname() {
		return txname;
	}

	public void setTxname(String txname) {
		this.txname = txname;
	}

	public String getTdes() {
		return tdes;
	}

	public void setTdes(String tdes) {
		this.tdes = tdes;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public Long getImgurlid() {
		return imgurlid;
	}

	public void setImgurlid(Long imgurlid) {
		this.imgurlid = imgurlid;
	}


	public int getJifentop() {
		return jifentop;
	}

	public void setJifentop(int jifentop) {
		this.jifentop = jifentop;
	}

	public int getJifendwon() {
		return jifendwon;
	}

	public void setJifendwon(int jifendwon) {
		this.jifendwon = jifendwon;
	}

	public String getTxtype() {
		return txtype;
	}

	public void setTxtype(String txtype) {
		this.txtype = txtype;
	}

	public String getGongshi() {
		return gongshi;
	}

	public void setGongshi(String gongshi) {
		this.gongshi = gongshi;
	}
	
}
