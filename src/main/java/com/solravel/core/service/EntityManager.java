package com.solravel.core.service;

import com.solravel.core.exception.BSIException;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Session;

/**
 * Data access for the actions. Paging arguments of -1 mean no limit.
 */
public interface EntityManager {

	Object getEntityObjectById(Class clazz, Serializable id);

	void save(Object entity) throws BSIException;

	void update(Object entity) throws BSIException;

	void remove(Object entity) throws BSIException;

	/**
	 * Runs an update or delete, values bound to the ? placeholders in their order.
	 */
	int excuByHQL(String hql, Object... values);

	List findByHQL(String hql, boolean cacheable, int first, int max);

	/**
	 * Rows of clazz where each fields[i] ops[i] values[i] holds, values bound as parameters,
	 * ordered by orderBy when it is given.
	 */
	List find(Class clazz, String[] fields, String[] ops, Object[] values, int first, int max,
			String orderBy, boolean asc, boolean cacheable);

	List findAll(Class clazz);

	List findBySQL(String sql);

	/**
	 * A new Session; the caller closes it.
	 */
	Session getHsession();
}
