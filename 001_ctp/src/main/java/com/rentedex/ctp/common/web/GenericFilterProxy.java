/*
 * Base for servlet filters that decide per request whether to go on. A subclass implements the
 * boolean HTTP doFilter; the servlet doFilter casts the arguments, calls it, and passes the
 * request down the chain only when it returns true. init and destroy are empty.
 */
package com.rentedex.ctp.common.web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 过滤器基类：子类的doFilter返回true时继续过滤链
 */
public abstract class GenericFilterProxy implements Filter {

	public abstract boolean doFilter(HttpServletRequest request, HttpServletResponse response) throws Exception;

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		boolean goOn;
		try {
			goOn = doFilter((HttpServletRequest) request, (HttpServletResponse) response);
		} catch (IOException | ServletException e) {
			throw e;
		} catch (Exception e) {
			throw new ServletException(e);
		}
		if (goOn) {
			chain.doFilter(request, response);
		}
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	@Override
	public void destroy() {
	}
}
