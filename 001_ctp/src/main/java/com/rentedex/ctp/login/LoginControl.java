/*
 * Contract for the login flow: logging in and out from a servlet request and session, and
 * switching the current login account or template. It also exposes named maps of login page items,
 * interceptors and authentications.
 */
package com.rentedex.ctp.login;

import com.rentedex.ctp.common.constants.LoginResult;
import com.rentedex.ctp.common.exceptions.BusinessException;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 处理用户登录流程
 */
public interface LoginControl {
    /**
     * 用户登录.
     * 
     * @param request
     * @param response
     * @param session
     * @return
     */
	public abstract LoginResult transDoLogin(HttpServletRequest request, HttpSession session, HttpServletResponse response) throws BusinessException;


    /**
     * 用户登出.
     * 
     * @param request
     * @param response
     * @param session
     * @return
     */
	public abstract String transDoLogout(HttpServletRequest request, HttpSession session, HttpServletResponse response) throws BusinessException;

    /**
     * 修改当前登录单位
     */
	public abstract void transChangeLoginAccount(long accountId) throws BusinessException;

	/**
	 * 切换皮肤的时候使用
	 */
	public abstract void transChangeTemplate(Long templateId);


	/**
	 * Each map is keyed by name; LoginExtensionBeanLoader.getLoginAuthentications can merge
	 * configured extensions into a map of this shape.
	 */
	public Map<String, LoginActiveX> getLoginActiveXes();

	public Map<String, LoginInterceptor> getLoginIntercepters();

	/**
	 * 登录认证
	 * @return
	 */
	public Map<String, LoginAuthentication> getLoginAuthentications();
}
