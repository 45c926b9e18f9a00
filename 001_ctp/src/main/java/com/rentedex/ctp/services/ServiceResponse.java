/*
 * Declares a service result code together with an error number and an error message.
 */
package com.rentedex.ctp.services;

/**
 * 服务响应接口
 *
 */
public interface ServiceResponse {

	public long getResult();

	public long getErrorNumber();

	public String getErrorMessage();
}
