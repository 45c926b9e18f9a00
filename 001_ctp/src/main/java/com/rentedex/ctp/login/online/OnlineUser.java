/*
 * Mutable record of a login name, an online state and an offline reason. OnlineManagerImpl stores
 * one per login name, and logout builds one for UserLogoutEvent.
 */
package com.rentedex.ctp.login.online;

import com.rentedex.ctp.common.constants.Constants;

/**
 * 在线用户
 */
public class OnlineUser {

	private String loginName;
	private Constants.LoginUserState state;
	private Constants.LoginOfflineOperation offlineOperation;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public Constants.LoginUserState getState() {
		return state;
	}

	public void setState(Constants.LoginUserState state) {
		this.state = state;
	}

	public Constants.LoginOfflineOperation getOfflineOperation() {
		return offlineOperation;
	}

	public void setOfflineOperation(Constants.LoginOfflineOperation offlineOperation) {
		this.offlineOperation = offlineOperation;
	}
}
