/*
 * Keeps the Spring context in a static field and gives each thread a map that holds the current
 * request and response. Spring calls setApplicationContext once this bean is created, and only
 * after that can the static bean lookups find anything. initSystemEnvironmentContext must run on a
 * thread before getCurrentUser or currentUserLoginName can find a user there, because both read
 * the session of the request bound to that thread.
 */
package com.rentedex.ctp.common;

import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.common.config.SystemConfig;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 应用上下文：持有Spring上下文，并把当前请求绑定到线程。
 * 在Spring配置中声明为bean，由Spring注入上下文。
 */
public class AppContext implements ApplicationContextAware {

	/** 当前用户在session中的属性名 */
	public static final String SESSION_USER = "com.rentedex.ctp.currentUser";
	private static final String THREAD_CONTEXT_REQUEST = "THREAD_CONTEXT_REQUEST";
	private static final String THREAD_CONTEXT_RESPONSE = "THREAD_CONTEXT_RESPONSE";

	private static ApplicationContext context;
	/**
	 * Each thread gets its own empty map on first access, so requests on different threads never
	 * see each other's entries.
	 */
	private static final ThreadLocal<Map<String, Object>> threadContext = new ThreadLocal<Map<String, Object>>() {
		@Override
		protected Map<String, Object> initialValue() {
			return new HashMap<String, Object>();
		}
	};

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	/**
	 * 取Spring bean，不存在时返回null
	 */
	public static Object getBean(String name) {
		// Returns null when Spring has not yet set the context and when no bean has that name,
		// instead of throwing.
		return context != null && context.containsBean(name) ? context.getBean(name) : null;
	}

	public static <T> Map<String, T> getBeansOfType(Class<T> clazz) {
		return context.getBeansOfType(clazz);
	}

	public static Object getThreadContext(String key) {
		return threadContext.get().get(key);
	}

	/**
	 * 把请求和响应绑定到当前线程
	 */
	public static void initSystemEnvironmentContext(HttpServletRequest request, HttpServletResponse response) {
		Map<String, Object> map = threadContext.get();
		// Clearing first drops entries left by an earlier request served on the same pooled
		// thread.
		map.clear();
		map.put(THREAD_CONTEXT_REQUEST, request);
		map.put(THREAD_CONTEXT_RESPONSE, response);
	}

	/**
	 * 当前用户：绑定到线程的请求的session中保存的User
	 */
	public static User getCurrentUser() {
		HttpServletRequest request = (HttpServletRequest) getThreadContext(THREAD_CONTEXT_REQUEST);
		// getSession(false) never creates a session, so with no bound request or no session the
		// user is null.
		HttpSession session = request == null ? null : request.getSession(false);
		return session == null ? null : (User) session.getAttribute(SESSION_USER);
	}

	public static String currentUserLoginName() {
		User user = getCurrentUser();
		return user == null ? null : user.getLoginName();
	}

	/**
	 * 是否为测试运行模式（配置项running_mode）
	 */
	public static boolean isRunningModeTest() {
		SystemConfig config = (SystemConfig) getBean("systemConfig");
		// Only the exact value "test" counts; a missing systemConfig bean or property gives false.
		return config != null && "test".equals(config.get("running_mode"));
	}
}
