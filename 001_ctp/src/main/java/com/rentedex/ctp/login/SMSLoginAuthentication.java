/*
 * Checks a time-based SMS code at login when SMS login is enabled globally, for the user's
 * account, and in the user's own settings; when any of these is off, it returns null. An empty or
 * unknown login name fails with ERROR_UNKNOWN_USER. The user's stored seed is decoded and combined
 * with the current time seed and the five before it, giving six accepted codes. A match returns
 * the login name; every other outcome throws ERROR_SMSLogin.
 */
package com.rentedex.ctp.login;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.constants.LoginResult;
import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.organization.bo.V3xOrgMember;
import com.rentedex.ctp.organization.manager.OrgManager;
import com.rentedex.ctp.portal.customize.manager.CustomizeManager;
import com.rentedex.ctp.portal.po.PortalSMSLogin;
import com.rentedex.ctp.portal.smslogin.authenticator.Coder;
import com.rentedex.ctp.portal.smslogin.authenticator.SeedUtil;
import com.rentedex.ctp.util.DBAgent;
import com.rentedex.v3x.mobile.message.manager.MobileMessageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import www.rentedex.com.utils.EncoderUtil;

public class SMSLoginAuthentication implements LoginAuthentication{
	private static final Log logger = LogFactory.getLog(SMSLoginAuthentication.class);
	private OrgManager orgManager;
	private MobileMessageManager mobileMessageManager;
	private CustomizeManager customizeManager;
	/**
	 * Resolves the three managers from the application context, once per instance.
	 */
	public SMSLoginAuthentication(){

		if (orgManager == null) {
			orgManager = (OrgManager) AppContext.getBean("orgManager");
		}
		if (mobileMessageManager == null) {
			mobileMessageManager = (MobileMessageManager) AppContext.getBean("mobileMessageManager");
		}
		if (customizeManager == null) {
			customizeManager = (CustomizeManager) AppContext.getBean("customizeManager");
		}
	}

	@Override
	public String[] authenticate(HttpServletRequest request, HttpServletResponse response) throws LoginAuthenticationException {

		String smsVerifyCode = request.getParameter("login.smsVerifyCode");
		String loginUserName = request.getParameter("login_username");
		// On success only the first slot is filled; the second slot stays null.
		String[] ss = new String[2];
		if(!mobileMessageManager.isCanUseSMS()){
			//非短信验证码验证插件,直接返回不做验证
			return null;
		}
		//如果是短信验证码登录验证插件
		if(loginUserName == null || loginUserName.trim().length() == 0){
			if(logger.isDebugEnabled()){
				logger.debug("短信验证码验证出错，loginUserName为空");
			}
			throw new LoginAuthenticationException(LoginResult.ERROR_UNKNOWN_USER);
		}
		V3xOrgMember member = null;
		try {
			member = orgManager.getMemberByLoginName(loginUserName);
		} catch (BusinessException e) {
			logger.error("短信验证码验证出错，"+e);
			throw new LoginAuthenticationException(LoginResult.ERROR_UNKNOWN_USER);
		}
		if(member == null){
			logger.error("短信验证码验证出错，无效的用户:"+loginUserName);
			throw new LoginAuthenticationException(LoginResult.ERROR_UNKNOWN_USER);
		}
		if(!mobileMessageManager.isAccountOfCanUseSMS(member.getOrgAccountId())){
			//针对每个单位你插件具体是否启用，如果不是启用状态，直接返回
			return null;
		}
		// A missing setting or the exact value "false" disables SMS checking for this user; any
		// other value enables it.
		String smsLoginEnabled = customizeManager.getCustomizeValue(member.getId(), "smsLoginEnabled");
		if(smsLoginEnabled == null || smsLoginEnabled.equals("false")){
			//如果不是启用状态，直接返回不做验证
			return null;
		}
		// From here on the user has SMS login enabled, so a blank code is an error rather than a
		// skip.
		if(smsVerifyCode == null || smsVerifyCode.trim().length() == 0){
			if(logger.isDebugEnabled()){
				logger.debug("短信验证码验证出错，smsVerifyCode为空");
			}
			throw new LoginAuthenticationException(LoginResult.ERROR_SMSLogin);
		}

		//用户业务层面的登录名指定验证码验证
		Long userId = member.getId();
		String hql = "from PortalSMSLogin where userId = :userId";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		// Queried through DBAgent with a named parameter; when several rows exist, only the first
		// one's seed is used.
		List<PortalSMSLogin> portalSMSLogins = DBAgent.find(hql, params);
		String userSeed = null;
		if(portalSMSLogins == null || portalSMSLogins.size() == 0){
			//未发送过验证码的用户
			logger.error("短信验证码验证出错，用户未发送短信验证码，loginUserName："+loginUserName);
			throw new LoginAuthenticationException(LoginResult.ERROR_SMSLogin);
		}
		else{
			PortalSMSLogin smsLogin = portalSMSLogins.get(0);
			userSeed = smsLogin.getUserSeed();
			// The seed is stored encoded and must be decoded before codes can be generated from
			// it.
			userSeed = EncoderUtil.decodeString(userSeed);
			//验证验证码是否有效
			String timeSeed1 = SeedUtil.TimeSeed();
			// Seeds are counted back as integers; e.g. a current seed of 1000 gives 1000, 999,
			// 998, 997, 996 and 995, and a code from any of these six is accepted.
			String timeSeed0 = String.valueOf(Integer.valueOf(timeSeed1) - 1);
			String timeSeed2 = String.valueOf(Integer.valueOf(timeSeed1) - 2);
			String timeSeed3 = String.valueOf(Integer.valueOf(timeSeed1) - 3);
			String timeSeed4 = String.valueOf(Integer.valueOf(timeSeed1) - 4);
			String timeSeed5 = String.valueOf(Integer.valueOf(timeSeed1) - 5);
			String vs0 = "";
			String vs1 = "";
			String vs2 = "";
			String vs3 = "";
			String vs4 = "";
			String vs5 = "";
			// A failure while generating any code rejects the login as an SMS error instead of
			// propagating.
			try {
				vs0 = Coder.generateVerifyCode(timeSeed0, userSeed);
				vs1 = Coder.generateVerifyCode(timeSeed1, userSeed);
				vs2 = Coder.generateVerifyCode(timeSeed2, userSeed);
				vs3 = Coder.generateVerifyCode(timeSeed3, userSeed);
				vs4 = Coder.generateVerifyCode(timeSeed4, userSeed);
				vs5 = Coder.generateVerifyCode(timeSeed5, userSeed);
			} catch (Exception e) {
				logger.error("生成码验证出错，"+e);
				throw new LoginAuthenticationException(LoginResult.ERROR_SMSLogin);
			}
			// The comparison is exact and case-sensitive; the code is not trimmed.
			if(!(smsVerifyCode.equals(vs0) || smsVerifyCode.equals(vs1) || smsVerifyCode.equals(vs2)
				 || smsVerifyCode.equals(vs3) || smsVerifyCode.equals(vs4) || smsVerifyCode.equals(vs5))
					){
				//验证码无效
				throw new LoginAuthenticationException(LoginResult.ERROR_SMSLogin);
				}else{
					//验证码有效
					ss[0]=loginUserName;
					return ss;
				}
		}
	}
}
