/*
 * Login user that AppContext reads from the HTTP session under SESSION_USER; it implements
 * Serializable and holds only plain fields with getters and setters.
 */
package com.rentedex.ctp.common.authenticate.domain;

import com.rentedex.ctp.common.flag.BrowserEnum;

import java.io.Serializable;

/**
 * 当前登录用户
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 登录状态 */
	public enum login_state_enum {
		logging, ok, exceed_max_member, exceed_max_member_in_account
	}

	private String loginName;
	private BrowserEnum browser;
	private login_state_enum loginState;
	/**
	 * Holds a login_useragent_from name, the kind of value LoginUtil.isFromM1 compares against m1.
	 */
	private String userAgentFrom;
	private boolean admin;
	private boolean fromM1;
	/**
	 * Boxed, so null means no account has been set.
	 */
	private Long loginAccount;
	/**
	 * Boxed like loginAccount, so an unset template id is null rather than 0.
	 */
	private Long templateId;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public BrowserEnum getBrowser() {
		return browser;
	}

	public void setBrowser(BrowserEnum browser) {
		this.browser = browser;
	}

	public login_state_enum getLoginState() {
		return loginState;
	}

	public void setLoginState(login_state_enum loginState) {
		this.loginState = loginState;
	}

	public String getUserAgentFrom() {
		return userAgentFrom;
	}

	public void setUserAgentFrom(String userAgentFrom) {
		this.userAgentFrom = userAgentFrom;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public boolean isFromM1() {
		return fromM1;
	}

	public void setFromM1(boolean fromM1) {
		this.fromM1 = fromM1;
	}

	public Long getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(Long loginAccount) {
		this.loginAccount = loginAccount;
	}

	public Long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}
}
