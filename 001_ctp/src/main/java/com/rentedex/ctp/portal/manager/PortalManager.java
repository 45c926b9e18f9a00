package com.rentedex.ctp.portal.manager;

import com.rentedex.ctp.common.exceptions.BusinessException;

/**
 * 门户管理
 */
public interface PortalManager {

	/**
	 * 该用户启用了短信登录时返回其手机号，否则返回null
	 */
	String smsLoginEnabled(String loginName) throws BusinessException;
}
