package com.solravel.core.web.actions;

import com.solravel.core.service.EntityManager;
import com.opensymphony.xwork2.ActionSupport;

import javax.servlet.http.HttpSession;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * Base of the actions: the entityManager that Spring sets by name, a logger and the request.
 */
public abstract class CoreActionSupport extends ActionSupport {

	protected final Logger logger = LogManager.getLogger(getClass());

	protected EntityManager entityManager;

	public abstract Class getPersistentClass();

	public EntityManager getEntityManager() {
		return entityManager;
	}

	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	public Object getParamenterValue(String name) {
		return ServletActionContext.getRequest().getParameter(name);
	}

	/**
	 * A new instance of the action's persistent class.
	 */
	public Object getPersistentModel() {
		try {
			return getPersistentClass().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public HttpSession getHttpSession() {
		return ServletActionContext.getRequest().getSession();
	}
}
