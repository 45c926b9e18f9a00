/*
 * Wraps one FunctionCategory annotation instance unchanged, so it can be passed to
 * FunctionManager.init along with the functions.
 */
package com.rentedex.ctp.common.function;

import com.rentedex.ctp.util.annotation.FunctionCategory;

/**
 * 功能分类：由FunctionCategory注解定义
 */
public class CtpFunctionCategory {

	private final FunctionCategory category;

	public CtpFunctionCategory(FunctionCategory category) {
		this.category = category;
	}

	public FunctionCategory getCategory() {
		return category;
	}
}
