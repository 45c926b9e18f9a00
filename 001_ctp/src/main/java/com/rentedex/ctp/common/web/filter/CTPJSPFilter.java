/*
 * Runs as the JSP step of GenericFilterProxy. Each call passes the request and response to
 * AppContext.initSystemEnvironmentContext so the application context is set up for the page, then
 * returns true; no branch returns anything else.
 */
package com.rentedex.ctp.common.web.filter;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.web.GenericFilterProxy;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 过滤JSP请求，初始化应用环境上下文。
 * 
 */
public class CTPJSPFilter extends GenericFilterProxy {

	private static final Log log = LogFactory.getLog(CTPJSPFilter.class);
	
	@Override
	public boolean doFilter(HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		AppContext.initSystemEnvironmentContext(request, response);
		
		return true;
	}
}
