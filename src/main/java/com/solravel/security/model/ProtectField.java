/*
 * A persistent description of one table column for protection: table name, field name,
 * description, data type, min and max length, and a protection level. All of these are public
 * strings, and getPersistentClass is cached like the other entities.
 */
package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

public class ProtectField extends PersistentEntityImpl {

	/**
	 * Uses the same serialVersionUID value as Permission; it only has to stay fixed for this
	 * class's own serialized form.
	 */
	private static final long serialVersionUID = 1532983269631415809L;
	/**
	 * 权限表名
	 */
	public String tname;
	/**
	 * 字段名
	 */
	public String fieldName;
	/**
	 * 字段中文描述
	 */
	public String depict;
	/**
	 * 该字段类型
	 */
	public String dataType;
	/**
	 * 字符串类型最小长度
	 */
	public String minLength;
	/**
	 * 字符串类型最大长度
	 */
	public String maxLength;
	/**
	 * 数据加密级别 字面意思，0为明文（不加密），大于0为密文
	 */
	public String protect;
	// 类
	private static Class persistentClass;
	/**
	 * Sets the shared static cache to ProtectField.class on the first call and returns it from
	 * then on.
	 */
	public Class getPersistentClass() {
		return (persistentClass == null) ? (persistentClass = ProtectField.class)
				: persistentClass;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getDepict() {
		return depict;
	}
	public void setDepict(String depict) {
		this.depict = depict;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	/**
	 * The lengths are strings, so ordering them means parsing; compared as text, "10" sorts before
	 * "9".
	 */
	public String getMaxLength() {
		return maxLength;
	}
	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}
	public String getMinLength() {
		return minLength;
	}
	public void setMinLength(String minLength) {
		this.minLength = minLength;
	}
	/**
	 * Returns the level as a string; checks against 0 have to parse it or compare the text "0".
	 */
	public String getProtect() {
		return protect;
	}
	public void setProtect(String protect) {
		this.protect = protect;
	}
	public String getTname() {
		return tname;
	}
	public void setTname(String tname) {
		this.tname = tname;
	}
	

}
