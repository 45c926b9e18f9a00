/*
 * Checks the image verification code at login when the verify_code setting is "enable". Requests
 * marked as REST in the thread context skip the check, and a blank code is accepted only if a
 * valid SSO ticket is present. Otherwise the posted login.VerifyCode must match, ignoring case,
 * the code VerifyCodeImageServlet put in the session.
 */
package com.rentedex.ctp.login.interceptor;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.config.SystemConfig;
import com.rentedex.ctp.common.constants.LoginResult;
import com.rentedex.ctp.login.AbstractLoginInterceptor;
import com.rentedex.ctp.login.SSOTicketLoginAuthentication;
import com.rentedex.ctp.util.Strings;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VerifyCodeLoginInterceptor extends AbstractLoginInterceptor {
    private static Log log = LogFactory.getLog(VerifyCodeLoginInterceptor.class); 
    private SystemConfig systemConfig = null;
    
	@Override
	public LoginResult preHandle(HttpServletRequest request, HttpServletResponse response) {
	    if(systemConfig == null){
	        systemConfig = (SystemConfig)AppContext.getBean("systemConfig");
        }
	    try {
	        if("true".equals(AppContext.getThreadContext("THREAD_CONTEXT_FROM_REST"))){
                return LoginResult.OK;
            }
            if ("enable".equals(systemConfig.get("verify_code"))) {// 启用登录验证码，各类客户端都校验
                // 对验证码进行判断
                String verifyCodeInput = request.getParameter("login.VerifyCode");
                if(Strings.isBlank(verifyCodeInput)){
                    SSOTicketLoginAuthentication sla = new SSOTicketLoginAuthentication();
                    String[] credentials = sla.authenticate(request, response);
                    if(credentials != null){
                        return LoginResult.OK;
                    }
                }
                HttpSession session = request.getSession();
                String verifyCode = (String)session.getAttribute("login.VerifyCode");
                // The stored code is removed before comparing, so each image code allows one
                // attempt. A missing session code compares as null and always fails.
                session.removeAttribute("login.VerifyCode");
                if(Strings.isBlank(verifyCodeInput) || !verifyCodeInput.equalsIgnoreCase(verifyCode)){
                    return LoginResult.ERROR_VerifyCode;
                }
            }
            return LoginResult.OK;
        } catch (Exception e) {
            log.error("禁止普通用户从A8登录页登录出错：",e);
            return LoginResult.ERROR_UNKNOWN_USER;
        }
	}

}
