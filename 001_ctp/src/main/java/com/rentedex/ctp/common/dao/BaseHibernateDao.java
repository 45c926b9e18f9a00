/*
 * Base DAO that adds one HQL query helper on top of Spring's HibernateDaoSupport.
 */
package com.rentedex.ctp.common.dao;

import java.util.List;
import java.util.Map;

import org.hibernate.query.Query;
import org.springframework.orm.hibernate5.support.HibernateDaoSupport;

/**
 * Hibernate DAO基类
 *
 * @param <T> 持久化对象类型
 */
public class BaseHibernateDao<T> extends HibernateDaoSupport {

	/**
	 * 以命名参数执行HQL查询
	 * @param first 起始行，-1表示不限
	 * @param max 最多行数，-1表示不限
	 */
	@SuppressWarnings("unchecked")
	public List<T> find(final String hql, final int first, final int max, final Map<String, Object> params) {
		// The query runs inside a HibernateTemplate callback, so the template supplies the
		// session.
		return getHibernateTemplate().execute(session -> {
			Query<T> query = session.createQuery(hql);
			if (params != null) {
				for (Map.Entry<String, Object> e : params.entrySet()) {
					// Each map key must match a :name parameter in the HQL.
					query.setParameter(e.getKey(), e.getValue());
				}
			}
			// A negative value skips the limit, so -1 and -1 return every matching row.
			if (first >= 0) {
				query.setFirstResult(first);
			}
			if (max >= 0) {
				query.setMaxResults(max);
			}
			return query.list();
		});
	}
}
