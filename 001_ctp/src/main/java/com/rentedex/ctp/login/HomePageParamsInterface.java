/*
 * Contract for a single method that returns named parameter values and may fail with
 * BusinessException.
 */
package com.rentedex.ctp.login;

import com.rentedex.ctp.common.exceptions.BusinessException;

import java.util.Map;

/**
 * <pre>
 * 用于在用户进入M2前面，把用户进入具体栏目的参数附加在请求参数里面。
 * </pre>
 */
public interface HomePageParamsInterface {

	public Map<String, Object> getParamsForHomePage() throws BusinessException;

}
