/*
 * A persistent permission entry with a name, uri, description, creation time, linked FunctionNode,
 * a raw list of roles, two Boolean kind flags and an operation code. getTitle returns the name, so
 * the name doubles as a display title. getPersistentClass lazily caches the class in a static
 * field.
 */
package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

import java.util.Calendar;
import java.util.List;

public class Permission extends PersistentEntityImpl {

	/**
	 * Pins the serialized form across recompiles; ProtectField declares the same value.
	 */
	private static final long serialVersionUID = 1532983269631415809L;

	private String name;

	private String uri;

	// 权限描述
	private String describe;
	// 创建时间
	private Calendar timeOfCreation = Calendar.getInstance();
	// 对应的菜单功能
	private FunctionNode function;

	/**
	 * A raw List, so element types are not checked; setRoles stores the caller's list reference as
	 * given.
	 */
	private List roles;
	// 表示是否是只是一个主页的URL
	private Boolean isUrl;
	// 表示是否是一个方法调用
	private Boolean isMethod;
	// 操作
	private Integer operation = new Integer(0);// operation:(0)JS菜单,(1)robmenu
	// 类
	private static Class persistentClass;
	public Class getPersistentClass() {
		return (persistentClass == null) ? (persistentClass = Permission.class)
				: persistentClass;
	}
	public String getName() {
		return name;
	}
	/**
	 * timeOfCreation is set to the current time when the object is constructed, so a newly created
	 * permission already has a non-null value.
	 */
	public Calendar getTimeOfCreation() {
		return timeOfCreation;
	}
	public String getUri() {
		return uri;
	}
	public String getDescribe() {
		return describe;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTimeOfCreation(Calendar timeOfCreation) {
		this.timeOfCreation = timeOfCreation;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public FunctionNode getFunction() {
		return function;
	}
	public void setFunction(FunctionNode function) {
		this.function = function;
	}
	public List getRoles() {
		return roles;
	}
	public void setRoles(List roles) {
		this.roles = roles;
	}
	public Boolean getIsUrl() {
		return isUrl;
	}
	public void setIsUrl(Boolean isUrl) {
		this.isUrl = isUrl;
	}
	/**
	 * Starts as Integer 0, not null; setOperation can still store null.
	 */
	public Integer getOperation() {
		return operation;
	}
	public void setOperation(Integer operation) {
		this.operation = operation;
	}
	/**
	 * isMethod and isUrl have no default, so both return null until set.
	 */
	public Boolean getIsMethod() {
		return isMethod;
	}
	public void setIsMethod(Boolean isMethod) {
		this.isMethod = isMethod;
	}
	/**
	 * Has no field of its own and returns name, so setName also changes the title.
	 */
	public String getTitle() {
		return this.name;
	}
}
