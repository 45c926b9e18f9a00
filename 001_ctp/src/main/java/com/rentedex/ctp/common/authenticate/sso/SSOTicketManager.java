/*
 * Keeps tickets in one shared map, each with its user name and issue time. getTicketInfo looks a
 * ticket up, and TicketInfo.isAvailable tests whether it is still inside the five-minute window.
 */
package com.rentedex.ctp.common.authenticate.sso;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单点登录票据：登录服务器签发的票据在签发后的有效期内可用
 */
public class SSOTicketManager {

	/** 票据有效期（毫秒） */
	private static final long TICKET_TIMEOUT = 5 * 60 * 1000L;

	private static final SSOTicketManager INSTANCE = new SSOTicketManager();

	private final Map<String, TicketInfo> tickets = new ConcurrentHashMap<String, TicketInfo>();

	public static SSOTicketManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 记录登录服务器签发的票据
	 * @param issueTime 签发时间（毫秒）
	 */
	public void putTicketInfo(String ticket, String username, long issueTime) {
		tickets.put(ticket, new TicketInfo(username, issueTime));
	}

	/**
	 * 票据信息，未知票据返回null
	 */
	public TicketInfo getTicketInfo(String ticket) {
		// Null is checked first because ConcurrentHashMap rejects null keys.
		return ticket == null ? null : tickets.get(ticket);
	}

	public static class TicketInfo {
		private final String username;
		private final long issueTime;

		TicketInfo(String username, long issueTime) {
			this.username = username;
			this.issueTime = issueTime;
		}

		public String getUsername() {
			return username;
		}

		public boolean isAvailable() {
			// Age is measured from issueTime: a ticket issued 299999 ms ago is available, and one
			// issued 300000 ms ago is not.
			return System.currentTimeMillis() - issueTime < TICKET_TIMEOUT;
		}
	}
}
