/*
 * Groups shared enums for login source, online state and offline reason; their names serve as
 * string values, as LoginUtil does with m1.
 */
package com.rentedex.ctp.common.constants;

/**
 * 公共常量
 */
public class Constants {

	/** 登录终端来源 */
	public enum login_useragent_from {
		pc, mobile, email, m1
	}

	/** 登录用户的在线状态 */
	public enum LoginUserState {
		online, leave, offline
	}

	/** 用户下线的原因 */
	public enum LoginOfflineOperation {
		unknown, adminKickoff, loginAnotherone
	}
}
