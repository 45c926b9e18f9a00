/*
 * Base for login interceptors that holds a configurable sort order. preHandle and afterComplete
 * accept by returning OK, so a subclass overrides only the stages it needs.
 */
package com.rentedex.ctp.login;

import com.rentedex.ctp.common.constants.LoginResult;
import com.rentedex.ctp.common.spring.SortOrderable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 默认处理
 *
 */
public abstract class AbstractLoginInterceptor implements LoginInterceptor, SortOrderable {

	private int sortOrder;

	@Override
	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Override
	public LoginResult preHandle(HttpServletRequest request, HttpServletResponse response) {
		return LoginResult.OK;
	}

	@Override
	public LoginResult afterComplete(HttpServletRequest request, HttpServletResponse response) {
		return LoginResult.OK;
	}

	@Override
	public LoginResult afterFailure(HttpServletRequest request, HttpServletResponse response) {
		// Unlike the other two stages, this returns no LoginResult; subclasses supply one when
		// they handle failures.
		return null;
	}

}
