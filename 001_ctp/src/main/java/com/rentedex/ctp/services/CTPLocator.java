/*
 * Singleton service locator that resolves a type to one Spring bean through AppContext and caches
 * the result under the class's canonical name. lookup first checks the ConcurrentHashMap cache and
 * then asks AppContext for every bean of that type. It throws ServiceException with code 0 when
 * there are none, and when there are several it picks one as the existing comment describes.
 */
package com.rentedex.ctp.services;

import com.rentedex.ctp.common.AppContext;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CTPLocator {

	private CTPLocator() { }
	private final Log log = LogFactory.getLog(CTPLocator.class);
	private final static CTPLocator INSTANCE = new CTPLocator();
	private Map<String, Object> classBeanMap = new ConcurrentHashMap<String, Object>();

	public final static CTPLocator getInstance() {
		return INSTANCE;
	}

	@SuppressWarnings("unchecked")
	public <T> T lookup(Class<T> clazz) throws ServiceException {
		String key = clazz.getCanonicalName();
		if (classBeanMap.containsKey(key)) {
			return (T)classBeanMap.get(key);
		}
		
		Map beans = AppContext.getBeansOfType(clazz);
		if (beans.size() == 0) {
			throw new ServiceException(0, "当前Spring上下文找不到接口" + key + "的实现！");
		}
		
		Object bean = null;
		if (beans.size() > 1) {
			log.warn("接口有多个实现:" + key + "，取第一个接口的直接实现类:");
			// Candidates are logged up to the first direct implementation, which is kept; with none,
			// the last one is.
			Iterator it = beans.values().iterator();
			while (it.hasNext()) {
				bean = it.next();
				log.warn(bean);
				Class<? extends Object> beanClazz = bean.getClass();
				if (Arrays.asList(beanClazz.getInterfaces()).contains(clazz)) {// 直接实现该接口时停止查找
					break;
				}
			}
		} else {
			bean = beans.values().iterator().next();
		}
		// The chosen bean is cached, so later lookups skip the context query, and a bean
		// registered afterwards is not seen for this key.
		classBeanMap.put(key, bean);
		return (T)bean;
	}

}
