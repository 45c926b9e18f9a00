package com.rentedex.ctp.common.content.mainbody.handler;

/**
 * 正文处理器
 */
public interface MainbodyHandler {
}
