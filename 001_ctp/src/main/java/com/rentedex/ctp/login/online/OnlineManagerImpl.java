/*
 * Keeps online state in memory, keyed by login name. The getters turn a missing record into
 * offline, and a missing reason into unknown.
 */
package com.rentedex.ctp.login.online;

import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.common.constants.Constants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 在线用户管理：按登录名保存在线用户
 */
public class OnlineManagerImpl implements OnlineManager {

	private final Map<String, OnlineUser> onlineUsers = new ConcurrentHashMap<String, OnlineUser>();

	@Override
	public void updateOnlineState(String loginName, Constants.LoginUserState state, Constants.LoginOfflineOperation offlineOperation) {
		OnlineUser user = new OnlineUser();
		user.setLoginName(loginName);
		user.setState(state);
		user.setOfflineOperation(offlineOperation);
		// Each update replaces the whole record rather than merging. Login passes a null reason,
		// which clears any earlier one.
		onlineUsers.put(loginName, user);
	}

	@Override
	public Constants.LoginUserState getOnlineState(User user) {
		OnlineUser u = onlineUsers.get(user.getLoginName());
		return u == null ? Constants.LoginUserState.offline : u.getState();
	}

	@Override
	public Constants.LoginOfflineOperation getOfflineOperation(User user) {
		OnlineUser u = onlineUsers.get(user.getLoginName());
		return u == null || u.getOfflineOperation() == null ? Constants.LoginOfflineOperation.unknown : u.getOfflineOperation();
	}
}
