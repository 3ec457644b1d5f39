/*
 * A persistent rule that links a table and field to an operator and one or two values. Every
 * attribute is a string with plain accessors, and the class is cached by getPersistentClass like
 * the other entities.
 */
package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

// 数据资质属性表
public class Qualification extends PersistentEntityImpl {

	// 关联的表
	private String tname;
	// 数据类型 字段名
	private String fieldName;
	// 数据名称 字段描述
	private String depict;
	// 操作符
	private String op;
	// 分级 字段值
	private String val1;
	// 分级 字段值2 日期类型时使用 最小值--》最大值 左闭右闭
	private String val2;

	/**
	 * A static cache shared by all instances, filled on the first getPersistentClass call.
	 */
	private static Class persistentClass;

	public Class getPersistentClass() {
		return (persistentClass == null) ? (persistentClass = Qualification.class)
				: persistentClass;
	}

	
	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/**
	 * The operator is stored as free text; nothing here checks it against a fixed set.
	 */
	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public String getDepict() {
		return depict;
	}

	public void setDepict(String depict) {
		this.depict = depict;
	}

	public String getVal1() {
		return val1;
	}

	public void setVal1(String val1) {
		this.val1 = val1;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}


	/**
	 * Returns null until setVal2 is called; nothing here checks that val2 is not smaller than
	 * val1.
	 */
	public String getVal2() {
		return val2;
	}


	public void setVal2(String val2) {
		this.val2 = val2;
	}

}
