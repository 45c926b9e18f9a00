/*
 * Checked exception for business errors, built from a message or from a cause.
 */
package com.rentedex.ctp.common.exceptions;

/**
 * 业务异常
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = 1L;

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(Throwable cause) {
		super(cause);
	}
}
