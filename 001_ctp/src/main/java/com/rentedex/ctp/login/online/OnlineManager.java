package com.rentedex.ctp.login.online;

import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.common.constants.Constants;

/**
 * 在线用户管理
 */
public interface OnlineManager {

	/**
	 * 登录流程记录用户的在线状态及下线原因
	 */
	void updateOnlineState(String loginName, Constants.LoginUserState state, Constants.LoginOfflineOperation offlineOperation);

	/** 用户的在线状态，没有记录时为offline */
	Constants.LoginUserState getOnlineState(User user);

	/** 用户下线的原因，没有记录时为unknown */
	Constants.LoginOfflineOperation getOfflineOperation(User user);
}
