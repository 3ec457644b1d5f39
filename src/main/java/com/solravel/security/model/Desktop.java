/*
 * A persistent per-user desktop setting holding a user id, a display form string and a row count,
 * all boxed and null until set, with the usual lazily cached getPersistentClass.
 */
package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

public class Desktop extends PersistentEntityImpl {
	private static Class persistentClass;
	private Long uid;
	private String displyForm;
	/**
	 * Boxed Integer, so a caller that unboxes it before it is set gets a NullPointerException.
	 */
	private Integer disprows;
	public Class getPersistentClass() {
		return (persistentClass == null) ? (persistentClass = Desktop.class)
				: persistentClass;
	}
	public Integer getDisprows() {
		return disprows;
	}

	public void setDisprows(Integer disprows) {
		this.disprows = disprows;
	}

	public String getDisplyForm() {
		return displyForm;
	}

	public void setDisplyForm(String displyForm) {
		this.displyForm = displyForm;
	}

	public Long getUid() {
		return uid;
	}
	public void setUid(Long uid) {
		this.uid = uid;
	}
	
}
