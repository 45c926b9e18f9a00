/*
 * A bean whose run SystemStartup calls after every initializer.
 */
package com.rentedex.ctp.startup;

import com.rentedex.ctp.common.exceptions.BusinessException;

/**
 * 启动任务：系统初始化器执行之后运行
 */
public interface StartupTask {

	void run() throws BusinessException;
}
