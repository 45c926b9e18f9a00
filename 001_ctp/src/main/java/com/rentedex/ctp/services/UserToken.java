/*
 * Session token whose id is a random UUID generated when the token is created; the user name
 * passed to the constructor is not kept.
 */
package com.rentedex.ctp.services;

import java.util.UUID;

public class UserToken {

	private String sessionId = UUID.randomUUID().toString();
	public UserToken(String userName) {
		
	}
	public String getId() {
		return sessionId;
	}
	
	/**
	 * Every call returns the same shared NullUserToken instance.
	 */
	public static final UserToken getNullToken() {
		return NullUserToken.getInstance();
	}
}
