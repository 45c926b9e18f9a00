package com.rentedex.ctp.login;

import com.rentedex.ctp.common.constants.LoginResult;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <ul>
 * 登录拦截定义
 * <ul>
 * 1.登录拦截实例包括了登录前的动作，以及登陆后的动作<br/>
 * 2.除此之外，处理登录失败时的动作也在登录拦截中
 */
public interface LoginInterceptor {


	/**
	 * 登录前处理拦截,当处理结果不是LoginResult.OK的时候，将执行错误处理
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public LoginResult preHandle(HttpServletRequest request, HttpServletResponse response);

	/**
	 * 登录后处理拦截,当处理结果不是LoginResult.OK的时候，将执行错误处理
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	public LoginResult afterComplete(HttpServletRequest request, HttpServletResponse response);

	/**
	 * 记录登录失败信息
	 * 
	 * @param request
	 * @param response
	 * @return 客户端最终提示信息
	 */
	public LoginResult afterFailure(HttpServletRequest request, HttpServletResponse response);

}
