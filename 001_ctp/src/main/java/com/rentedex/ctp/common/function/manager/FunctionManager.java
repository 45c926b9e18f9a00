package com.rentedex.ctp.common.function.manager;

import com.rentedex.ctp.common.function.CtpFunction;
import com.rentedex.ctp.common.function.CtpFunctionCategory;

import java.util.List;

/**
 * 功能管理
 */
public interface FunctionManager {

	/**
	 * 启动时登记注解定义的功能及分类
	 */
	void init(List<CtpFunction> functions, List<CtpFunctionCategory> categories);
}
