/*
 * Authenticates a login from the request's "ticket" parameter alone: the ticket is looked up in
 * the SSOTicketManager singleton and, if it is found and still available, its username becomes the
 * credential.
 */
package com.rentedex.ctp.login;

import com.rentedex.ctp.common.authenticate.sso.SSOTicketManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 单点登录票据认证
 * 
 */
public class SSOTicketLoginAuthentication implements LoginAuthentication {

    @Override
    public String[] authenticate(HttpServletRequest request, HttpServletResponse response) throws LoginAuthenticationException {

        String ticket = request.getParameter("ticket");
        if (ticket != null) {
            SSOTicketManager.TicketInfo ticketInfo = SSOTicketManager.getInstance().getTicketInfo(ticket);
            if (ticketInfo != null && ticketInfo.isAvailable()) {
                String username = ticketInfo.getUsername();

                return new String[] { username, null };
            }
        }

        // Null means no usable ticket; VerifyCodeLoginInterceptor relies on this to fall back to
        // the image code check.
        return null;
    }

}
