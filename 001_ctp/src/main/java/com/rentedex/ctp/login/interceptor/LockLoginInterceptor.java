/*
 * Tracks failed logins per username to lock accounts, and flags expired passwords after a
 * successful login. preHandle rejects a user whose failure count has reached user_login_count
 * while the lock period has not yet passed. afterFailure records each failure for an existing user
 * and reports the remaining attempts, and afterComplete clears the record. Locking applies only
 * when both user_login_count and forbidden_login_time are positive. The username comes from
 * login_username or, if that is blank, from a valid SSO ticket.
 */
package com.rentedex.ctp.login.interceptor;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.authenticate.LockLoginInfoFactory;
import com.rentedex.ctp.common.authenticate.sso.SSOTicketManager;
import com.rentedex.ctp.common.config.SystemConfig;
import com.rentedex.ctp.common.constants.LoginResult;
import com.rentedex.ctp.common.shareMap.V3xShareMap;
import com.rentedex.ctp.login.AbstractLoginInterceptor;
import com.rentedex.ctp.organization.principal.PrincipalManager;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LockLoginInterceptor extends AbstractLoginInterceptor {
    private static final Log log = LogFactory.getLog(LockLoginInterceptor.class);

    /**
     * Both dependencies are looked up once in the constructor, so the application context must be
     * ready when this interceptor is created.
     */
    private PrincipalManager principalManager = null;
    private SystemConfig systemConfig = null;

    public LockLoginInterceptor() {
        principalManager = (PrincipalManager)AppContext.getBean("principalManager");
        systemConfig = (SystemConfig)AppContext.getBean("systemConfig");
    }

    @SuppressWarnings("unchecked")
    @Override
    public LoginResult afterComplete(HttpServletRequest request, HttpServletResponse response) {
        String username = AppContext.currentUserLoginName();
        // A successful login resets the failure count and lock for this name.
        LockLoginInfoFactory.getInstance().remove(username);

        int PWD_EXPIRATION_TIME = Integer.parseInt(systemConfig.get("pwd_expiration_time"));
        if(PWD_EXPIRATION_TIME > 0){
            Date pwdExpirationDate = principalManager.getPwdExpirationDate(username);

            // A missing expiration date also counts as expired; in that case the update time is
            // not fetched and stays null.
            if(pwdExpirationDate== null || pwdExpirationDate.getTime() < System.currentTimeMillis()){
                Date updateTime = ( pwdExpirationDate == null ? null:principalManager.getCredentialUpdateDate(username));
                // Stores {expirationDate, updateTime} in the shared map, keyed by
                // "PwdExpirationInfo-" plus the login name.
                V3xShareMap.put("PwdExpirationInfo-" + AppContext.currentUserLoginName(),new Object[]{pwdExpirationDate,updateTime});
            }
        }
        return LoginResult.OK;
    }

    @Override
    public LoginResult afterFailure(HttpServletRequest request, HttpServletResponse response) {
        LoginResult result = null;

        int USER_LOGIN_COUNT = Integer.parseInt(systemConfig.get("user_login_count"));
        int FORBIDDEN_LOGIN_TIME = Integer.parseInt(systemConfig.get("forbidden_login_time"));
        String username = request.getParameter("login_username");
        if (USER_LOGIN_COUNT > 0 && FORBIDDEN_LOGIN_TIME > 0) {
            if(StringUtils.isBlank(username)){
                username = this.getUserNameWithTicket(request);
            }
            if(StringUtils.isNotBlank(username)){
                if(principalManager.isExist(username)){
                    LockLoginInfoFactory.LockLoginInfo info = LockLoginInfoFactory.getInstance().add(username, request.getRemoteAddr());
                    // Remaining attempts are the limit minus the recorded failures: a limit of 5
                    // with 3 failures gives 2, and 5 or more failures give ERROR_LOCK.
                    int opportunity = USER_LOGIN_COUNT - info.getCount();
                    if(opportunity <= 0){
                        result = LoginResult.ERROR_LOCK;
                    }else{
                        result = LoginResult.ERROR_UNKNOWN_USER_Opportunity.setParameters(String.valueOf(opportunity));
                    }
                }
            }
        }
        log.error(username + "@" + request.getRemoteAddr() + " 登录失败。");
        // The result is null when locking is off, the name is blank or the user does not exist.
        return result;
    }

    @Override
    public LoginResult preHandle(HttpServletRequest request, HttpServletResponse response) {
        int USER_LOGIN_COUNT = Integer.parseInt(systemConfig.get("user_login_count"));
        int FORBIDDEN_LOGIN_TIME = Integer.parseInt(systemConfig.get("forbidden_login_time"));
        if (USER_LOGIN_COUNT > 0 && FORBIDDEN_LOGIN_TIME > 0) {
            String username = request.getParameter("login_username");
            if(StringUtils.isBlank(username)){
                username = this.getUserNameWithTicket(request);
            }
            LockLoginInfoFactory.LockLoginInfo info = LockLoginInfoFactory.getInstance().get(username);
            if(info != null && info.getCount() >= USER_LOGIN_COUNT ){
                //是否被锁定
                if(System.currentTimeMillis() - info.getLockTime() < FORBIDDEN_LOGIN_TIME * 60 * 60 *1000L){
                    return LoginResult.ERROR_LOCK;
                }
            }
        }
        return LoginResult.OK;
    }
    /**
     * 单点登录 ticket 获取用户名
     */
    private String getUserNameWithTicket(HttpServletRequest request){

        String ticket = request.getParameter("ticket");
        SSOTicketManager.TicketInfo ticketInfo = SSOTicketManager.getInstance().getTicketInfo(ticket);
        if (ticketInfo != null && ticketInfo.isAvailable()) {
            return ticketInfo.getUsername();
        }
        return null;
    }

}
