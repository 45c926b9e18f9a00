/*
 * Checked exception carrying a numeric error code and a user-facing message. The same message is
 * passed to super, so getMessage returns it too.
 */
package com.rentedex.oainterface.common;

/**
 * 接口层异常：错误码与给用户看的提示
 */
public class OAInterfaceException extends Exception {

	private static final long serialVersionUID = 1L;

	private final long errcode;
	private final String userMsg;

	public OAInterfaceException(long errcode, String userMsg) {
		super(userMsg);
		this.errcode = errcode;
		this.userMsg = userMsg;
	}

	public long getErrcode() {
		return errcode;
	}

	public String getUserMsg() {
		return userMsg;
	}
}
