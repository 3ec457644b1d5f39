/*
 * Implements the data-access interface on a Hibernate SessionFactory. Each call opens a fresh
 * session and transaction through execute, then commits and closes it, so the entities it returns
 * are detached. Writes go through write, which turns a HibernateException into the checked
 * BSIException. Read errors pass through unchanged after a rollback. All queries page through
 * list, where -1 leaves that bound unset. setSessionFactory must run before any other method.
 */
package com.solravel.core.service;

import com.solravel.core.exception.BSIException;

import java.io.Serializable;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;

/**
 * EntityManager on a Hibernate 3 SessionFactory: each call runs in its own session and
 * transaction.
 */
public class HibernateEntityManager implements EntityManager {

	private SessionFactory sessionFactory;

	private interface Work {
		Object run(Session session);
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Rolls back on any RuntimeException and rethrows it. The finally block closes the session
	 * after either a commit or a rollback.
	 */
	private Object execute(Work work) {
		Session session = sessionFactory.openSession();
		Transaction tx = session.beginTransaction();
		try {
			Object result = work.run(session);
			tx.commit();
			return result;
		} catch (RuntimeException e) {
			tx.rollback();
			throw e;
		} finally {
			session.close();
		}
	}

	/**
	 * In Hibernate 3 HibernateException is a RuntimeException, so execute has already rolled back
	 * before it is wrapped here.
	 */
	private void write(Work work) throws BSIException {
		try {
			execute(work);
		} catch (HibernateException e) {
			throw new BSIException(e.getMessage(), e);
		}
	}

	/**
	 * A bound is set only when it is above -1. For example, first 20 and max 10 give rows 21 to
	 * 30, while -1, -1 returns every row.
	 */
	private static List list(Query query, boolean cacheable, int first, int max) {
		if (first > -1) {
			query.setFirstResult(first);
		}
		if (max > -1) {
			query.setMaxResults(max);
		}
		return query.setCacheable(cacheable).list();
	}

	public Object getEntityObjectById(Class clazz, Serializable id) {
		return execute(session -> session.get(clazz, id));
	}

	public void save(Object entity) throws BSIException {
		write(session -> session.save(entity));
	}

	public void update(Object entity) throws BSIException {
		write(session -> {
			session.update(entity);
			return null;
		});
	}

	public void remove(Object entity) throws BSIException {
		write(session -> {
			session.delete(entity);
			return null;
		});
	}

	public int excuByHQL(String hql, Object... values) {
		// Positional parameters count from 0 here, so values[0] binds the first ?.
		return (Integer) execute(session -> {
			Query query = session.createQuery(hql);
			for (int i = 0; i < values.length; i++) {
				query.setParameter(i, values[i]);
			}
			return query.executeUpdate();
		});
	}

	public List findByHQL(String hql, boolean cacheable, int first, int max) {
		return (List) execute(session -> list(session.createQuery(hql), cacheable, first, max));
	}

	public List find(Class clazz, String[] fields, String[] ops, Object[] values,
			int first, int max, String orderBy, boolean asc, boolean cacheable) {
		// The constant 1=1 lets every condition start with " and ". For example, fields
		// {"ownerid"} with ops {"="} build "from X where 1=1 and ownerid = :p0". The field,
		// operator and orderBy text go into the query as written; only the values are bound.
		StringBuilder hql = new StringBuilder("from ").append(clazz.getName()).append(" where 1=1");
		for (int i = 0; i < fields.length; i++) {
			hql.append(" and ").append(fields[i]).append(' ').append(ops[i]).append(" :p").append(i);
		}
		if (orderBy != null) {
			hql.append(" order by ").append(orderBy).append(asc ? " asc" : " desc");
		}
		return (List) execute(session -> {
			Query query = session.createQuery(hql.toString());
			for (int i = 0; i < values.length; i++) {
				query.setParameter("p" + i, values[i]);
			}
			return list(query, cacheable, first, max);
		});
	}

	public List findAll(Class clazz) {
		return findByHQL("from " + clazz.getName(), false, -1, -1);
	}

	public List findBySQL(String sql) {
		return (List) execute(session -> session.createSQLQuery(sql).list());
	}

	public Session getHsession() {
		return sessionFactory.openSession();
	}
}
