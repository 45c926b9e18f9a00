/*
 * Service response built only through the getInstance factories, each of which picks one of three
 * private constructors; getInstance() is shorthand for a result of 0.
 */
package com.rentedex.ctp.services;

import com.rentedex.oainterface.common.OAInterfaceException;

/**
 * 服务接口的响应类
 *
 */
public class ServiceResponseImpl implements ServiceResponse {
	
	private long result;
	/**
	 * errNumber defaults to 0, so responses built from a result report no error number and leave
	 * errMsg null.
	 */
	private long errNumber = 0;
	private String errMsg;

	public static ServiceResponse getInstance(OAInterfaceException e) {
		return new ServiceResponseImpl(e);
	}
	
	/**
	 * This form leaves result at 0, the same as a success from getInstance(), so callers tell
	 * errors apart by errNumber or errMsg.
	 */
	public static ServiceResponse getInstance(long errNumber, String errMsg) {
		return new ServiceResponseImpl(errNumber,errMsg);
	}
	
	public static ServiceResponse getInstance(long result) {
		return new ServiceResponseImpl(result);
	}
	
	public static ServiceResponse getInstance() {
		return new ServiceResponseImpl(0L);
	}
	
	private ServiceResponseImpl(long result) {
		this.result = result;
	}

	private ServiceResponseImpl(long errNumber, String errMsg) {
		this.errNumber = errNumber;
		this.errMsg = errMsg;
	}
	
	private ServiceResponseImpl(OAInterfaceException e) {
		// A wrapped interface exception sets result to -1 and copies the exception's error code
		// and user message.
		result = -1;
		this.errNumber = e.getErrcode();
		this.errMsg = e.getUserMsg();
	}

	@Override
	public long getResult() {
		return result;
	}

	@Override
	public String getErrorMessage() {
		return errMsg;
	}

	@Override
	public long getErrorNumber() {
		return errNumber;
	}

}
