/*
 * Returns the number of whole minutes since the epoch as a string, so the seed changes once a
 * minute.
 */
package com.rentedex.ctp.portal.smslogin.authenticator;

/**
 * 短信验证码的时间种子
 */
public class SeedUtil {

	/** 时间窗口长度（毫秒） */
	private static final long WINDOW = 60 * 1000L;

	/**
	 * 当前时间窗口的序号
	 */
	public static String TimeSeed() {
		return String.valueOf(System.currentTimeMillis() / WINDOW);
	}
}
