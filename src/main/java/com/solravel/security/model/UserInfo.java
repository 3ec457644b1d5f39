/*
 * A persistent user with a display name, a login name, an errorNum count and a weight. The web
 * tests place one in the session holding only the login name.
 */
package com.solravel.security.model;

import com.solravel.core.model.PersistentEntityImpl;

public class UserInfo extends PersistentEntityImpl {

	private String name;
	private String loginName;
	private Integer errorNum;
	private Integer weight;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public Integer getErrorNum() {
		return errorNum;
	}

	public void setErrorNum(Integer errorNum) {
		this.errorNum = errorNum;
	}
}
