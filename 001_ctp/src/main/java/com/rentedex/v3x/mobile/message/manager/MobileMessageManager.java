package com.rentedex.v3x.mobile.message.manager;

/**
 * 短信服务（短信网关不在本系统内）
 */
public interface MobileMessageManager {

	/** 系统是否启用短信 */
	boolean isCanUseSMS();

	/** 该单位是否可用短信 */
	boolean isAccountOfCanUseSMS(Long accountId);
}
