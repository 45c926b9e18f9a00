/*
 * Abstract base for HomePageParamsInterface that adds no behaviour; subclasses must supply the
 * home page parameter map.
 */
package com.rentedex.ctp.login;

import com.rentedex.ctp.common.exceptions.BusinessException;

import java.util.Map;

public abstract class AbstractHomePageParams implements HomePageParamsInterface {

	@Override
	public abstract Map<String, Object> getParamsForHomePage() throws BusinessException;

}
