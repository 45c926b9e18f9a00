/*
 * One shared map from user name to a failed-login count and the time of the last failure. add
 * records a failure, get reads the record and remove discards it.
 */
package com.rentedex.ctp.common.authenticate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 登录失败记录：每个用户的失败次数和最后一次失败的时间
 */
public class LockLoginInfoFactory {

	private static final LockLoginInfoFactory INSTANCE = new LockLoginInfoFactory();

	private final Map<String, LockLoginInfo> infos = new ConcurrentHashMap<String, LockLoginInfo>();

	public static LockLoginInfoFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * 记录一次登录失败
	 */
	public synchronized LockLoginInfo add(String username, String ip) {
		// Synchronized so that two first failures for the same user cannot both create a record
		// and lose a count.
		LockLoginInfo info = infos.get(username);
		if (info == null) {
			info = new LockLoginInfo();
			infos.put(username, info);
		}
		info.count++;
		info.lockTime = System.currentTimeMillis();
		return info;
	}

	public LockLoginInfo get(String username) {
		// A null user name returns null before reaching the map, because ConcurrentHashMap rejects
		// null keys.
		return username == null ? null : infos.get(username);
	}

	public void remove(String username) {
		if (username != null) {
			infos.remove(username);
		}
	}

	public static class LockLoginInfo {
		private int count;
		/**
		 * Set in add to the time of the latest failure, in epoch milliseconds.
		 */
		private long lockTime;

		public int getCount() {
			return count;
		}

		/** 最后一次失败的时间 */
		public long getLockTime() {
			return lockTime;
		}
	}
}
