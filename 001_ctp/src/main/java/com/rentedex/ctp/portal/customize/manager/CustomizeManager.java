package com.rentedex.ctp.portal.customize.manager;

/**
 * 个人设置
 */
public interface CustomizeManager {

	/** 人员的个人设置值，没有时为null */
	String getCustomizeValue(Long memberId, String key);
}
