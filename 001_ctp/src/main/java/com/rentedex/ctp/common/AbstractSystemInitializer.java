/*
 * Base for startup hooks: subclasses implement initialize, may override destroy, and return a sort
 * order that defaults to 0.
 */
package com.rentedex.ctp.common;

import com.rentedex.ctp.common.spring.SortOrderable;

/**
 * 系统初始化器：上下文启动后按排序号依次执行initialize。
 */
public abstract class AbstractSystemInitializer implements SortOrderable {

	public abstract void initialize();

	public void destroy() {
	}

	@Override
	public int getSortOrder() {
		return 0;
	}
}
