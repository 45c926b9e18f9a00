/*
 * Contract for producing a string for the login page from the request and response; it may fail
 * with BusinessException.
 */
package com.rentedex.ctp.login;

import com.rentedex.ctp.common.exceptions.BusinessException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 登录页面活动项配置
 */
public interface LoginActiveX {
    
    public String getActiveX(HttpServletRequest request, HttpServletResponse response) throws BusinessException;
}
