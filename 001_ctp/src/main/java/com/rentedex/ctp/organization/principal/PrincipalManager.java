/*
 * Answers identity questions by login name: password check, existence, credential change date and
 * expiry date.
 */
package com.rentedex.ctp.organization.principal;

import java.util.Date;

/**
 * 登录身份管理
 */
public interface PrincipalManager {

	/** 用户名和密码是否正确 */
	boolean authenticate(String loginName, String password);

	boolean isExist(String loginName);

	/** 密码到期日，没有记录密码修改时间时为null */
	Date getPwdExpirationDate(String loginName);

	/** 密码最后修改时间 */
	Date getCredentialUpdateDate(String loginName);
}
