package com.rentedex.ctp.services;

/**
 * 认证模块的Service提供的接口
 *
 */
public interface AuthorityService {

	/**
	 * 根据用户名和密码Authenticate用户
	 * 
	 * @param userName 系统登录用户名
	 * @param password 系统登录用户口令
	 */
	public UserToken authenticate(String userName, String password)
			throws ServiceException;

	/**
	 * 根据用户名和密码获取用户令牌
	 * 
	 * @param userName 系统登录用户名
	 * @param password 系统登录用户口令
	 */
	public UserToken getUserToken(String userName, String password);

}
