/*
 * Checked exception carrying a numeric error code and a message; getMessage returns the stored
 * message rather than the superclass one.
 */
package com.rentedex.ctp.services;

import com.rentedex.oainterface.common.OAInterfaceException;

// 对接口层异常的包装
public class ServiceException extends Exception {

	private long errcode;
	private String msg;
	
	public ServiceException(OAInterfaceException e) {
		super(e);
		this.errcode = e.getErrcode();
		this.msg = e.getUserMsg();
	}

	public long getErrorNumber() {
		return errcode;
	}
	
	@Override
	public String getMessage() {
		return msg;
	}

	/**
	 * Unlike the wrapping constructor, this one sets no cause.
	 */
	public ServiceException(long errorNumber, String msg) {
		this.errcode = errorNumber;
		this.msg = msg;
	}

}
