package com.rentedex.ctp.login.interceptor;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.common.constants.Constants;
import com.rentedex.ctp.common.constants.LoginResult;
import com.rentedex.ctp.common.flag.BrowserFlag;
import com.rentedex.ctp.login.AbstractLoginInterceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Limits where administrators may log in after authentication succeeds; non-admin users always get
 * OK.
 */
public class MutilBrowserLoginInterceptor extends AbstractLoginInterceptor {

	@Override
	public LoginResult afterComplete(HttpServletRequest request, HttpServletResponse response){
		User currentUser = AppContext.getCurrentUser();
		//非管理员直接返回
		if(currentUser.isAdmin()){
			// The browser flag decides access: true still blocks IE6, and false blocks every
			// browser. Admins who pass both checks are then refused if they come from the M1
			// client or a mobile user agent.
			Boolean A8Allow4Admin = (Boolean)BrowserFlag.A8Allow4Admin.getFlag(request);
			//浏览器flag
			if(A8Allow4Admin && isMsIE6(request)){
				return LoginResult.ERROR_IPCONTROLIPAD;
			}
			//非移动端flag
			if(Boolean.FALSE.equals(A8Allow4Admin)){
				return LoginResult.ERROR_IPCONTROLIPAD;
			}
			//不允许手机登录
			if(currentUser.isFromM1() || Constants.login_useragent_from.mobile.name().equals(currentUser.getUserAgentFrom())){
				return LoginResult.ERROR_ForbiddenAdminLogin;
			}
		}
		return LoginResult.OK;
	}

	private boolean isMsIE6(HttpServletRequest request){
		String header = request.getHeader("User-Agent");
		// Upper-casing makes the match case-insensitive, and a missing User-Agent header counts as
		// not IE6.
		if(header != null && header.toUpperCase().contains("MSIE 6")){
			return true;
		}
		return false;
	}
}
