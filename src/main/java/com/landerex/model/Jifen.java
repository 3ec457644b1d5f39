/*
 * Persistent entity with a name, a code and an int fenzhi, read and written through plain getters
 * and setters.
 */
package com.landerex.model;

import com.solravel.core.model.PersistentEntityImpl;

public class Jifen extends PersistentEntityImpl {
	private static Class persistentClass;
	private String name;
	private int fenzhi;
	private String code;
	
    public Class getPersistentClass() {
        // Stores the class literal in a static field on the first call; later calls return that
        // cached Jifen.class.
        return persistentClass == null ? (persistentClass = Jifen.class)
                                       : persistentClass;
    }

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFenzhi() {
		return fenzhi;
	}

	public void setFenzhi(int fenzhi) {
		this.fenzhi = fenzhi;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
}
