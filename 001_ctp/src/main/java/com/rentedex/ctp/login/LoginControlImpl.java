/*
 * Runs a login in three phases over the configured extensions. Every interceptor's preHandle runs
 * first. Authentication then uses the first extension that returns an account, or else the posted
 * form fields. Last comes the session User, followed by every interceptor's afterComplete. On a
 * non-OK result every interceptor gets afterFailure. Logout invalidates the session, marks the
 * user offline and fires a UserLogoutEvent.
 */
package com.rentedex.ctp.login;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.authenticate.domain.LoginUtil;
import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.common.constants.Constants;
import com.rentedex.ctp.common.constants.LoginResult;
import com.rentedex.ctp.common.exceptions.BusinessException;
import com.rentedex.ctp.common.flag.BrowserEnum;
import com.rentedex.ctp.event.EventDispatcher;
import com.rentedex.ctp.login.event.UserLogoutEvent;
import com.rentedex.ctp.login.online.OnlineManager;
import com.rentedex.ctp.login.online.OnlineUser;
import com.rentedex.ctp.organization.bo.V3xOrgMember;
import com.rentedex.ctp.organization.manager.OrgManager;
import com.rentedex.ctp.organization.principal.PrincipalManager;
import com.rentedex.ctp.util.Strings;

import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 用户登录流程：登录前拦截、登录认证、登录后拦截，失败时由拦截记录并给出提示；登录扩展的顺序见cfgHome的login.xml
 */
public class LoginControlImpl implements LoginControl {

	/** 登录页 */
	private static final String LOGIN_PAGE = "/login.jsp";

	/**
	 * These collaborators are injected by the setters and must be set before any login or logout.
	 */
	private OrgManager orgManager;
	private PrincipalManager principalManager;
	private OnlineManager onlineManager;

	public void setOrgManager(OrgManager orgManager) {
		this.orgManager = orgManager;
	}

	public void setPrincipalManager(PrincipalManager principalManager) {
		this.principalManager = principalManager;
	}

	public void setOnlineManager(OnlineManager onlineManager) {
		this.onlineManager = onlineManager;
	}

	@Override
	public LoginResult transDoLogin(HttpServletRequest request, HttpSession session, HttpServletResponse response) throws BusinessException {
		// One map serves both the login and the failure handling, so the same interceptors see
		// both, in the same order.
		Map<String, LoginInterceptor> interceptors = getLoginIntercepters();
		LoginResult result = doLogin(interceptors, request, session, response);
		if (LoginResult.OK.equals(result)) {
			return result;
		}
		LoginResult told = null;
		// Every interceptor gets afterFailure, but only the first non-null answer is kept. For
		// example, answers null, R2, R3 give R2. If all answers are null, the original failure is
		// returned.
		for (LoginInterceptor interceptor : interceptors.values()) {
			LoginResult r = interceptor.afterFailure(request, response);
			if (told == null) {
				told = r;
			}
		}
		return told != null ? told : result;
	}

	private LoginResult doLogin(Map<String, LoginInterceptor> interceptors, HttpServletRequest request, HttpSession session,
			HttpServletResponse response) throws BusinessException {
		// The first interceptor that answers anything but OK ends the login before authentication.
		for (LoginInterceptor interceptor : interceptors.values()) {
			LoginResult r = interceptor.preHandle(request, response);
			if (!LoginResult.OK.equals(r)) {
				return r;
			}
		}
		String[] account = null;
		try {
			// Authentications are tried in configured order until one returns an account, read as
			// {login name, password}.
			for (LoginAuthentication authentication : getLoginAuthentications().values()) {
				account = authentication.authenticate(request, response);
				if (account != null) {
					break;
				}
			}
		} catch (LoginAuthenticationException e) {
			// The exception carries the result the login ends with; no member lookup follows.
			return e.getLoginReslut();
		}
		// 认证给出用户而没有密码时，由认证担保；否则核对密码
		boolean vouched = account != null && account[1] == null;
		// No extension recognised the request, so the login_username and login_password form
		// parameters are used. These are always checked by password.
		if (account == null) {
			account = new String[] { request.getParameter("login_username"), request.getParameter("login_password") };
		}
		V3xOrgMember member = account[0] == null ? null : orgManager.getMemberByLoginName(account[0]);
		// An unknown name and a wrong password give the same result.
		if (member == null || !vouched && !principalManager.authenticate(account[0], account[1])) {
			return LoginResult.ERROR_UNKNOWN_USER;
		}

		User user = new User();
		user.setLoginName(member.getLoginName());
		user.setBrowser(BrowserEnum.valueOf(request));
		user.setLoginState(User.login_state_enum.ok);
		String userAgentFrom = request.getParameter("UserAgentFrom");
		user.setUserAgentFrom(Strings.isBlank(userAgentFrom) ? Constants.login_useragent_from.pc.name() : userAgentFrom);
		user.setFromM1(LoginUtil.isFromM1(user.getUserAgentFrom()));
		long memberId = member.getId();
		// The user is an admin when any of the four checks holds. The account admin check also
		// uses the member's own account.
		user.setAdmin(orgManager.isAdministratorById(memberId, member.getOrgAccountId()) || orgManager.isAuditAdminById(memberId)
				|| orgManager.isGroupAdminById(memberId) || orgManager.isSystemAdminById(memberId));
		user.setLoginAccount(member.getOrgAccountId());
		// The user is stored before afterComplete runs, so it is already in the session during
		// those calls.
		session.setAttribute(AppContext.SESSION_USER, user);
		onlineManager.updateOnlineState(user.getLoginName(), Constants.LoginUserState.online, null);

		for (LoginInterceptor interceptor : interceptors.values()) {
			LoginResult r = interceptor.afterComplete(request, response);
			if (!LoginResult.OK.equals(r)) {
				// A rejection in afterComplete removes the session user again before its result is
				// returned.
				session.removeAttribute(AppContext.SESSION_USER);
				return r;
			}
		}
		return LoginResult.OK;
	}

	@Override
	public String transDoLogout(HttpServletRequest request, HttpSession session, HttpServletResponse response) throws BusinessException {
		// The user is read before invalidate, because a session's attributes cannot be read after
		// it is invalidated.
		User user = (User) session.getAttribute(AppContext.SESSION_USER);
		session.invalidate();
		// Without a session user the session is still invalidated, but no offline state or event
		// is produced. The login page is returned either way.
		if (user != null) {
			onlineManager.updateOnlineState(user.getLoginName(), Constants.LoginUserState.offline, null);
			OnlineUser onlineUser = new OnlineUser();
			onlineUser.setLoginName(user.getLoginName());
			onlineUser.setState(Constants.LoginUserState.offline);
			UserLogoutEvent.LogoutUser logoutUser = new UserLogoutEvent.LogoutUser();
			logoutUser.setUser(onlineUser);
			logoutUser.setState(UserLogoutEvent.StateEnum.Normal);
			UserLogoutEvent event = new UserLogoutEvent(this);
			event.setUsers(Collections.singletonList(logoutUser));
			EventDispatcher.fireEvent(event);
		}
		return LOGIN_PAGE;
	}

	@Override
	public void transChangeLoginAccount(long accountId) throws BusinessException {
		AppContext.getCurrentUser().setLoginAccount(accountId);
	}

	@Override
	public void transChangeTemplate(Long templateId) {
		AppContext.getCurrentUser().setTemplateId(templateId);
	}

	@Override
	public Map<String, LoginActiveX> getLoginActiveXes() {
		return extensions(LoginActiveX.class);
	}

	@Override
	public Map<String, LoginInterceptor> getLoginIntercepters() {
		return extensions(LoginInterceptor.class);
	}

	@Override
	public Map<String, LoginAuthentication> getLoginAuthentications() {
		return extensions(LoginAuthentication.class);
	}

	/**
	 * 上下文中该类型的bean，加上cfgHome中登录扩展配置的实例，按配置的前后顺序
	 */
	private <T> Map<String, T> extensions(Class<T> clazz) {
		// Each call rebuilds the map from the context beans of the type plus the configured
		// extensions, in configured order. The three getters differ only in the type they pass.
		return LoginExtensionBeanLoader.getInstance().getLoginAuthentications(AppContext.getBeansOfType(clazz), clazz);
	}
}
