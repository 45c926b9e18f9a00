/*
 * Runs an HQL query with named parameters by building a new BaseHibernateDao on each call and
 * binding it to the sessionFactory bean from AppContext.
 */
package com.rentedex.ctp.util;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.dao.BaseHibernateDao;

import java.util.List;
import java.util.Map;

import org.hibernate.SessionFactory;

/**
 * 数据库访问代理：在Spring上下文的sessionFactory上执行HQL
 */
public class DBAgent {

	/**
	 * 以命名参数执行HQL查询
	 */
	@SuppressWarnings("rawtypes")
	public static List find(String hql, Map<String, Object> params) {
		BaseHibernateDao<Object> dao = new BaseHibernateDao<Object>();
		dao.setSessionFactory((SessionFactory) AppContext.getBean("sessionFactory"));
		return dao.find(hql, -1, -1, params);
	}
}
