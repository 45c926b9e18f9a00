/*
 * Enforces a time-based SMS verification code at login. A valid SSO ticket skips the check, and a
 * blank phone number from smsLoginEnabled lets the login pass. Otherwise the posted
 * login.smsVerifyCode must equal a code derived from the user's stored seed and one of the last
 * six time seeds. A missing or unknown user gives ERROR_UNKNOWN_USER, and every other failure
 * gives ERROR_SMSLogin.
 */
package com.rentedex.ctp.login.interceptor;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.authenticate.sso.SSOTicketManager;
import com.rentedex.ctp.common.constants.LoginResult;
import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.login.AbstractLoginInterceptor;
import com.rentedex.ctp.organization.bo.V3xOrgMember;
import com.rentedex.ctp.organization.manager.OrgManager;
import com.rentedex.ctp.portal.manager.PortalManager;
import com.rentedex.ctp.portal.po.PortalSMSLogin;
import com.rentedex.ctp.portal.smslogin.authenticator.Coder;
import com.rentedex.ctp.portal.smslogin.authenticator.SeedUtil;
import com.rentedex.ctp.util.DBAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import www.rentedex.com.utils.EncoderUtil;

public class SMSLoginInterceptor extends AbstractLoginInterceptor{

	private static final Log log = LogFactory.getLog(SMSLoginInterceptor.class);

	/**
	 * Both managers are fetched lazily from AppContext on the first preHandle that gets past the
	 * ticket check, then reused.
	 */
	private OrgManager orgManager ;
	private PortalManager portalManager;

	@Override
    public LoginResult preHandle(HttpServletRequest request, HttpServletResponse response) {
    
        String ticket = request.getParameter("ticket");
        if(StringUtils.isNotBlank(ticket)){
            SSOTicketManager.TicketInfo ticketInfo = SSOTicketManager.getInstance().getTicketInfo(ticket);
            if (ticketInfo != null && ticketInfo.isAvailable()) {
                return LoginResult.OK;
            }
        }
        if(orgManager == null){
            orgManager = (OrgManager)AppContext.getBean("orgManager");
        }
        if(portalManager == null){
            portalManager = (PortalManager)AppContext.getBean("portalManager");
        }
        String loginUserName = request.getParameter("login_username");
        // Blank or whitespace-only names are rejected before any database work.
        if(loginUserName == null || loginUserName.trim().length()==0){
            log.error("短信验证码验证出错，loginUserName为空");
            return LoginResult.ERROR_UNKNOWN_USER;
        }
    
        String telNumber = null;
        try {
            telNumber = portalManager.smsLoginEnabled(loginUserName);
        } catch (BusinessException e1) {
            log.error("短信验证码验证出错，loginUserName为空");
            return LoginResult.ERROR_SMSLogin;
        }
        // A blank result from smsLoginEnabled lets the login through without an SMS code.
        if(telNumber==null || telNumber.trim().length()==0){
            return LoginResult.OK;
        }
    
        String smsVerifyCode = request.getParameter("login.smsVerifyCode");
        if(smsVerifyCode==null || smsVerifyCode.trim().length()==0){
            log.error("短信验证码验证出错，smsVerifyCode为空");
            return LoginResult.ERROR_SMSLogin;
        }
    
        V3xOrgMember member = null;
        try {
            member = orgManager.getMemberByLoginName(loginUserName);
        } catch (BusinessException e) {
            log.error("短信验证码验证出错，"+e);
            return LoginResult.ERROR_UNKNOWN_USER;
        }
        if(member==null){
            log.error("短信验证码验证出错，无效的用户:"+loginUserName);
            return LoginResult.ERROR_UNKNOWN_USER;
        }
        Long userId = member.getId();
        // Seed rows are found by member id, not login name, which is why the member lookup comes
        // first.
        String hql = "from PortalSMSLogin where userId = :userId";
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("userId", userId);
        @SuppressWarnings("unchecked")
        List<PortalSMSLogin> portalSMSLogins = DBAgent.find(hql,params);
        String userSeed = null;
        if(portalSMSLogins==null || portalSMSLogins.size()==0){
            log.error("短信验证码验证出错，用户未发送短信验证码，loginUserName："+loginUserName);
            return LoginResult.ERROR_SMSLogin;
        }
        // Only the first row is used if several exist. Its seed is stored encoded and is decoded
        // with EncoderUtil before use.
        PortalSMSLogin smsLogin = portalSMSLogins.get(0);
        userSeed = smsLogin.getUserSeed();
        userSeed = EncoderUtil.decodeString(userSeed);
        String timeSeed1 = SeedUtil.TimeSeed();
        // TimeSeed must return a decimal integer string. The five earlier seeds are simple
        // decrements, so 1000 gives 999 down to 995.
        String timeSeed0=String.valueOf( Integer.valueOf(timeSeed1) - 1);
        String timeSeed2=String.valueOf( Integer.valueOf(timeSeed1) - 2);
        String timeSeed3=String.valueOf( Integer.valueOf(timeSeed1) - 3);
        String timeSeed4=String.valueOf( Integer.valueOf(timeSeed1) - 4);
        String timeSeed5=String.valueOf( Integer.valueOf(timeSeed1) - 5);
        String vs0="";
        String vs1="";
        String vs2="";
        String vs3="";
        String vs4="";
        String vs5="";
        // Any exception from Coder rejects the login rather than skipping the check.
        try {
            vs0=Coder.generateVerifyCode(timeSeed0, userSeed);
            vs1=Coder.generateVerifyCode(timeSeed1, userSeed);
            vs2=Coder.generateVerifyCode(timeSeed2, userSeed);
            vs3=Coder.generateVerifyCode(timeSeed3, userSeed);
            vs4=Coder.generateVerifyCode(timeSeed4, userSeed);
            vs5=Coder.generateVerifyCode(timeSeed5, userSeed);
        } catch (Exception e) {
            log.error("生成短信验证码出错",e);
            return LoginResult.ERROR_SMSLogin;
        }
        // Accepts the code for the current seed or any of the five before it; a current seed of
        // 1000 accepts codes made for 995 through 1000. The comparison is exact and
        // case-sensitive.
        if(!(smsVerifyCode.equals(vs0) || smsVerifyCode.equals(vs1) || smsVerifyCode.equals(vs2) || smsVerifyCode.equals(vs3)
                || smsVerifyCode.equals(vs4) || smsVerifyCode.equals(vs5))){
            return LoginResult.ERROR_SMSLogin;
        }
        return LoginResult.OK;
    }

}
