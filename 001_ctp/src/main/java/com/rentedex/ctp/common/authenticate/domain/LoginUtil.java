/*
 * True only when the given user-agent source equals the name of login_useragent_from.m1, which is
 * "m1"; null gives false.
 */
package com.rentedex.ctp.common.authenticate.domain;

import com.rentedex.ctp.common.constants.Constants;

/**
 * 登录工具
 */
public class LoginUtil {

	/**
	 * 是否来自M1客户端
	 */
	public static boolean isFromM1(String userAgentFrom) {
		return Constants.login_useragent_from.m1.name().equals(userAgentFrom);
	}
}
