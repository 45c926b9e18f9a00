package com.rentedex.ctp.login;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface LoginAuthentication {

	/**
     * 对登陆用户进行验证
     * @param request
     * @param response
     * @return String[] userName&password
     * @throws LoginAuthenticationException
     */
    public abstract String[] authenticate(HttpServletRequest request, HttpServletResponse response)throws LoginAuthenticationException;
    
}
