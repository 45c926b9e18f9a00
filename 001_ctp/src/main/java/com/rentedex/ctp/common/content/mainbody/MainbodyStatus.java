/*
 * Four call states a CtpContentAllBean can record through its status field.
 */
package com.rentedex.ctp.common.content.mainbody;

/**
 * <p>Title       : 直接查询使用</p>
 * <p>Description : 获取ctpContentAllBean对象用到</p>
 */
public enum MainbodyStatus {
	STATUS_RESPONSE_NEW,
	STATUS_RESPONSE_VIEW,
	STATUS_POST_SAVE,
	STATUS_POST_UPDATE
	
}
