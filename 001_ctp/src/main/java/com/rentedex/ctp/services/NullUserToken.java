/*
 * Shared placeholder token whose id is always "-1" instead of the random UUID that a plain
 * UserToken returns.
 */
package com.rentedex.ctp.services;

class NullUserToken extends UserToken {

	private NullUserToken() {
		super("");
	}

	private final static NullUserToken INSTANCE = new NullUserToken();
	
	public final static UserToken getInstance() {
		return INSTANCE;
	}
	
	@Override
	public String getId() {
		return "-1";
	}
}
