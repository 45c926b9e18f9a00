/*
 * JPA entity for portal_sms_login that pairs a user id with a stored seed string. Both fields are
 * plain nullable columns.
 */
package com.rentedex.ctp.portal.po;

import com.rentedex.ctp.common.po.BasePO;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 短信登录种子（portal_sms_login），userSeed以EncoderUtil编码保存
 */
@Entity
@Table(name = "portal_sms_login")
public class PortalSMSLogin extends BasePO {

	private static final long serialVersionUID = 1L;

	private Long userId;
	private String userSeed;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserSeed() {
		return userSeed;
	}

	public void setUserSeed(String userSeed) {
		this.userSeed = userSeed;
	}
}
