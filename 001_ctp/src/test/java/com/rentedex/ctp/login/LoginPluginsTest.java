/*
 * Drives the login extensions against the Spring test context and its database: sign-on tickets,
 * SMS codes, identification dogs, lockout and password expiry, admin browser limits, verify-code
 * images, extension ordering and online messages. req builds raw requests, form adds the session
 * verify code, and login binds a request to the thread and runs LoginControl.transDoLogin. save
 * writes members and other rows in one transaction. Tests change SystemConfig's private properties
 * and singleton maps by reflection, and restore undoes this after each test as far as its saved
 * values and the lp prefix reach.
 */
package com.rentedex.ctp.login;

import static com.rentedex.ctp.common.constants.LoginResult.*;
import static org.junit.Assert.*;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.SystemEnvironment;
import com.rentedex.ctp.common.authenticate.LockLoginInfoFactory;
import com.rentedex.ctp.common.authenticate.domain.IdentificationDog;
import com.rentedex.ctp.common.authenticate.domain.IdentificationDogManager;
import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.common.authenticate.sso.SSOTicketManager;
import com.rentedex.ctp.common.config.SystemConfig;
import com.rentedex.ctp.common.constants.Constants.LoginOfflineOperation;
import com.rentedex.ctp.common.constants.Constants.LoginUserState;
import com.rentedex.ctp.common.constants.LoginResult;
import com.rentedex.ctp.common.shareMap.V3xShareMap;
import com.rentedex.ctp.common.web.filter.CTPJSPFilter;
import com.rentedex.ctp.common.web.filter.CharacterEncodingFilter;
import com.rentedex.ctp.common.web.filter.LogPathFilter;
import com.rentedex.ctp.login.activex.IdentifyDogActiveX;
import com.rentedex.ctp.login.event.UserLogoutEvent;
import com.rentedex.ctp.login.interceptor.*;
import com.rentedex.ctp.login.online.OnlineManager;
import com.rentedex.ctp.organization.bo.V3xOrgMember;
import com.rentedex.ctp.portal.po.PortalSMSLogin;
import com.rentedex.ctp.portal.smslogin.authenticator.Coder;
import com.rentedex.ctp.portal.smslogin.authenticator.SeedUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.*;

import javax.servlet.Servlet;
import javax.servlet.http.*;

import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.mock.web.*;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.transaction.support.TransactionTemplate;

import www.rentedex.com.utils.EncoderUtil;

/** 登录插件：各自从登录页发来的请求调用，数据取自项目的上下文和数据库 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:testContext.xml")
public class LoginPluginsTest {

	/**
	 * The live Properties inside SystemConfig, read by reflection, so each setProperty below
	 * changes the configuration the login code reads.
	 */
	private static final Properties CONFIG = (Properties) ReflectionTestUtils.getField(SystemConfig.class, "config");
	/**
	 * JUnit makes a new instance for each test, so this snapshot is taken before every test;
	 * restore writes its values back.
	 */
	private final Properties saved = (Properties) CONFIG.clone();
	private final MockHttpServletResponse resp = new MockHttpServletResponse();

	@After
	@SuppressWarnings("unchecked")
	public void restore() {
		// Afterwards, entries whose key starts with lp, or whose dog id does for dog sessions, are
		// dropped from the ticket, lock-info and dog-session singletons, so test data must keep
		// that prefix to be cleaned.
		CONFIG.putAll(saved);
		((Map<?, ?>) ReflectionTestUtils.getField(SSOTicketManager.getInstance(), "tickets")).keySet().removeIf(k -> k.toString().startsWith("lp"));
		((Map<?, ?>) ReflectionTestUtils.getField(LockLoginInfoFactory.getInstance(), "infos")).keySet().removeIf(k -> k.toString().startsWith("lp"));
		((Map<?, IdentificationDogManager.SessionInfo>) ReflectionTestUtils.getField(IdentificationDogManager.getInstance(), "sessions")).values()
				.removeIf(i -> i.getDogId().startsWith("lp"));
	}

	/** 在一个事务中保存数据行 */
	public static void save(Object... rows) {
		// All rows go in one transaction through the current session; Hibernate's save assigns
		// each entity's id, which later steps read with getId().
		SessionFactory sf = (SessionFactory) AppContext.getBean("sessionFactory");
		new TransactionTemplate((HibernateTransactionManager) AppContext.getBean("transactionManager")).execute(s -> {
			for (Object row : rows) {
				sf.getCurrentSession().save(row);
			}
			return null;
		});
	}

	public static V3xOrgMember member(String loginName, long account, String role) {
		V3xOrgMember m = new V3xOrgMember();
		m.setLoginName(loginName);
		// Every test member therefore logs in with pw.
		m.setPassword("pw");
		m.setOrgAccountId(account);
		m.setRole(role);
		return m;
	}

	/**
	 * Arguments are name/value pairs, so an odd count throws ArrayIndexOutOfBoundsException;
	 * addParameter appends rather than replaces.
	 */
	private static MockHttpServletRequest req(String... params) {
		MockHttpServletRequest r = new MockHttpServletRequest("POST", "/main.do");
		for (int i = 0; i < params.length; i += 2) {
			r.addParameter(params[i], params[i + 1]);
		}
		return r;
	}

	/** 登录页发来的请求：验证码取自图片，存在session中 */
	private static MockHttpServletRequest form(String... params) {
		// setParameter below replaces this default, so form("login.VerifyCode", "") sends an empty
		// code while the session still holds 1234.
		MockHttpServletRequest r = req("login.VerifyCode", "1234");
		r.getSession().setAttribute("login.VerifyCode", "1234");
		for (int i = 0; i < params.length; i += 2) {
			r.setParameter(params[i], params[i + 1]);
		}
		return r;
	}

	/** 如CTPJSPFilter，把请求绑定到线程，再交给loginControl登录 */
	private LoginResult login(MockHttpServletRequest r) throws Exception {
		AppContext.initSystemEnvironmentContext(r, resp);
		return ((LoginControl) AppContext.getBean("loginControl")).transDoLogin(r, r.getSession(), resp);
	}

	/**
	 * A normal return from authenticate fails the test and prints the returned array; a thrown
	 * LoginAuthenticationException yields its result for comparison.
	 */
	private LoginResult authError(LoginAuthentication a, MockHttpServletRequest r) {
		try {
			fail(Arrays.toString(a.authenticate(r, resp)));
			return null;
		} catch (LoginAuthenticationException e) {
			return e.getLoginReslut();
		}
	}

	@Test
	public void ssoTicketAuthenticatesWhileAvailable() throws Exception {
		// Two tickets for lpSso: one stamped now and one an hour (3600000 ms) earlier, which is
		// expected to be refused just like an unknown ticket.
		SSOTicketManager.getInstance().putTicketInfo("lpT1", "lpSso", System.currentTimeMillis());
		SSOTicketManager.getInstance().putTicketInfo("lpOld", "lpSso", System.currentTimeMillis() - 3600000L);
		SSOTicketLoginAuthentication a = new SSOTicketLoginAuthentication();
		// An accepted ticket yields the login name with a null password.
		assertArrayEquals(new String[] { "lpSso", null }, a.authenticate(req("ticket", "lpT1"), resp));
		assertNull(a.authenticate(req("ticket", "lpOld"), resp));
		assertNull(a.authenticate(req("ticket", "lpNone"), resp));
		save(member("lpSso", 6600L, null));
		// A valid ticket lets the full login pass even with an empty verify code.
		MockHttpServletRequest r = form("ticket", "lpT1", "login.VerifyCode", "");
		assertEquals(OK, login(r));
		assertEquals("lpSso", AppContext.currentUserLoginName());
	}

	@Test
	public void smsCodeLogin() throws Exception {
		// Four members in account 6601: m has a phone, SMS on and a seed row; noSeed lacks the
		// seed row; off has SMS turned off; noPhone has no phone number.
		V3xOrgMember m = member("lpSms", 6601L, null), noSeed = member("lpSmsNoSeed", 6601L, null), off = member("lpSmsOff", 6601L, null),
				noPhone = member("lpSmsNoPhone", 6601L, null);
		for (V3xOrgMember x : new V3xOrgMember[] { m, noSeed, noPhone }) {
			x.setTelNumber("13800000000");
			x.getCustomize().put("smsLoginEnabled", "true");
		}
		noPhone.setTelNumber(null);
		off.setTelNumber("13800000001");
		off.getCustomize().put("smsLoginEnabled", "false");
		save(m, noSeed, off, noPhone);
		PortalSMSLogin seed = new PortalSMSLogin();
		seed.setUserId(m.getId());
		// The seed is stored encoded, while Coder below is given the plain seed.
		seed.setUserSeed(EncoderUtil.encodeString("lpSeed"));
		save(seed);
		long now = Long.parseLong(SeedUtil.TimeSeed());
		// code is built four time-seed steps back and is expected to pass; old, seven steps back,
		// is expected to fail.
		String code = Coder.generateVerifyCode(String.valueOf(now - 4), "lpSeed"), old = Coder.generateVerifyCode(String.valueOf(now - 7), "lpSeed");
		SMSLoginAuthentication auth = new SMSLoginAuthentication();
		SMSLoginInterceptor icp = new SMSLoginInterceptor();
		// 短信未启用：不做验证
		assertNull(auth.authenticate(req("login_username", "lpSms"), resp));
		assertEquals(OK, icp.preHandle(req("login_username", "lpSms"), resp));
		// Turning sms_enabled on is not enough: codes are checked only once the comma-separated
		// sms_accounts list contains the member's account 6601.
		CONFIG.setProperty("sms_enabled", "true");
		assertNull(auth.authenticate(req("login_username", "lpSms"), resp));
		assertEquals(OK, icp.preHandle(req("login_username", "lpSms"), resp));
		CONFIG.setProperty("sms_accounts", "1,6601");
		// With a matching code the authentication returns the name and a null password, and the
		// full login and the interceptor both accept it.
		assertArrayEquals(new String[] { "lpSms", null }, auth.authenticate(req("login_username", "lpSms", "login.smsVerifyCode", code), resp));
		assertEquals(OK, login(form("login_username", "lpSms", "login.smsVerifyCode", code)));
		assertEquals(OK, icp.preHandle(req("login_username", "lpSms", "login.smsVerifyCode", code), resp));
		// Members with SMS off or without a phone are let through without a code.
		assertNull(auth.authenticate(req("login_username", "lpSmsOff"), resp));
		assertEquals(OK, icp.preHandle(req("login_username", "lpSmsOff"), resp));
		assertEquals(OK, icp.preHandle(req("login_username", "lpSmsNoPhone"), resp));
		// A stale code, a missing code and a member with no seed row are each refused, by a thrown
		// result from the authentication and a returned one from the interceptor.
		for (String[] p : new String[][] { { "login_username", "lpSms", "login.smsVerifyCode", old }, { "login_username", "lpSms" },
				{ "login_username", "lpSmsNoSeed", "login.smsVerifyCode", code } }) {
			assertEquals(ERROR_SMSLogin, authError(auth, req(p)));
			assertEquals(ERROR_SMSLogin, icp.preHandle(req(p), resp));
		}
		// An unknown or missing login name gives ERROR_UNKNOWN_USER instead.
		assertEquals(ERROR_UNKNOWN_USER, authError(auth, req("login_username", "lpNobody", "login.smsVerifyCode", code)));
		assertEquals(ERROR_UNKNOWN_USER, authError(auth, req()));
		assertEquals(ERROR_UNKNOWN_USER, icp.preHandle(req(), resp));
		// A valid ticket lets the interceptor skip the SMS check entirely.
		SSOTicketManager.getInstance().putTicketInfo("lpT2", "lpSms", System.currentTimeMillis());
		assertEquals(OK, icp.preHandle(req("login_username", "lpSms", "ticket", "lpT2"), resp));
	}

	@Test
	public void identificationDogLogin() throws Exception {
		// Both members must use a dog, and mobile may also sign in from a mobile client.
		V3xOrgMember must = member("lpDogMust", 6602L, null), mobile = member("lpDogMobile", 6602L, null);
		must.setMustUseDog(true);
		mobile.setMustUseDog(true);
		mobile.setDogAccessMobile(true);
		// bound is a plain dog, check also demands the member's name and password, and generic
		// carries the generic flag.
		IdentificationDog bound = dog("lpDogBound", false, false), check = dog("lpDogCheck", false, true), generic = dog("lpDogGeneric", true, false);
		save(must, mobile, bound, check, generic);
		IdentificationDogManager dogs = IdentificationDogManager.getInstance();
		IdentificationDogLoginAuthentication a = new IdentificationDogLoginAuthentication();
		// A session on the bound dog yields the name with a null password; on the check dog the
		// password must match and is returned as well.
		assertArrayEquals(new String[] { "lpDogMust", null }, a.authenticate(req("dogSessionId", dogs.openSession("lpDogBound", "lpDogMust")), resp));
		String checkSession = dogs.openSession("lpDogCheck", "lpDogMust");
		assertArrayEquals(new String[] { "lpDogMust", "pw" },
				a.authenticate(req("dogSessionId", checkSession, "login_username", "lpDogMust", "login_password", "pw"), resp));
		assertNull(a.authenticate(req("dogSessionId", checkSession, "login_username", "lpDogMust", "login_password", "bad"), resp));
		CONFIG.setProperty("user_login_count", "0"); // 不锁定：失败时客户端看到认证自己的结果
		// Through the full login, a bound-dog session succeeds, a check-dog session with a bad
		// password reports an unknown user, and no session reports a dog error.
		assertEquals(OK, login(form("login_username", "lpDogMust", "dogSessionId", dogs.openSession("lpDogBound", "lpDogMust"))));
		assertEquals(ERROR_UNKNOWN_USER, login(form("login_username", "lpDogMust", "dogSessionId", checkSession, "login_password", "bad")));
		assertEquals(ERROR_IdentificationDog, login(form("login_username", "lpDogMust", "login_password", "pw")));
		// From a mobile client, lpDogMobile needs no dog.
		assertNull(a.authenticate(req("login_username", "lpDogMobile", "UserAgentFrom", "mobile"), resp));
		// Each of these is refused: a check-dog session opened for lpDogMust but used by
		// lpDogMobile, no session, a mobile client without mobile access, an ERR- session id, a
		// generic dog opened for another name, and an unknown session with no user.
		for (MockHttpServletRequest r : new MockHttpServletRequest[] { req("dogSessionId", checkSession, "login_username", "lpDogMobile"),
				req("login_username", "lpDogMust"), req("login_username", "lpDogMust", "UserAgentFrom", "mobile"),
				req("login_username", "lpDogMust", "dogSessionId", "ERR-1"),
				req("login_username", "lpDogMust", "dogSessionId", dogs.openSession("lpDogGeneric", "x")), req("dogSessionId", "lpUnknown") }) {
			assertEquals(ERROR_IdentificationDog, authError(a, r));
		}
		CONFIG.setProperty("dog_required_outside", "true"); // 外网登录：移动端只对允许用移动端登录的用户免狗
		MockHttpServletRequest outside = req("login_username", "zhangsan", "UserAgentFrom", "mobile");
		// The preloaded user coming from mobile at this remote address is refused; the same
		// request for lpDogMobile passes.
		outside.setRemoteAddr("203.0.113.9");
		assertEquals(ERROR_IdentificationDog, authError(a, outside));
		outside.setParameter("login_username", "lpDogMobile");
		assertNull(a.authenticate(outside, resp));
		// 控件：装了身份验证狗插件且浏览器允许时才输出
		MockHttpServletRequest ie = req(), chrome = req();
		ie.addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1)");
		chrome.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0) Chrome/120.0 Safari/537.36");
		IdentifyDogActiveX x = new IdentifyDogActiveX();
		// The script takes scheme, host and port from the request, here the mock defaults http,
		// localhost and 80; the chrome agent gets an empty string.
		assertTrue(x.getActiveX(ie, resp).contains("getDogSeesionID(\"http\", \"localhost\" , \"80\")"));
		assertEquals("", x.getActiveX(chrome, resp));
		String home = SystemEnvironment.getConfigHome();
		try {
			// An empty temporary config home makes even the ie request get nothing; finally puts
			// the real home back for later tests.
			SystemEnvironment.setConfigHome(Files.createTempDirectory("lp").toString());
			assertEquals("", x.getActiveX(ie, resp));
		} finally {
			SystemEnvironment.setConfigHome(home);
		}
	}

	private static IdentificationDog dog(String id, boolean generic, boolean check) {
		// Every dog is enabled; only the generic and check flags differ.
		IdentificationDog d = new IdentificationDog();
		d.setEncodeId(id);
		d.setEnabled(true);
		d.setGenericDog(generic);
		d.setNeedCheckUsername(check);
		return d;
	}

	private static MockHttpServletRequest loggedIn(User u) {
		// Stores the user under SESSION_USER and binds the request with no response, so code
		// reading the current user sees this one.
		MockHttpServletRequest r = req();
		r.getSession().setAttribute(AppContext.SESSION_USER, u);
		AppContext.initSystemEnvironmentContext(r, null);
		return r;
	}

	private static User user(String name) {
		User u = new User();
		u.setLoginName(name);
		return u;
	}

	@Test
	public void loginRefusalLogout() throws Exception {
		OnlineManager online = (OnlineManager) AppContext.getBean("onlineManager");
		// A wrong password for the preloaded user reports the attempts left, here 4, and binds no
		// user.
		LoginResult f = login(form("login_username", "zhangsan", "login_password", "bad"));
		assertEquals(ERROR_UNKNOWN_USER_Opportunity, f);
		assertArrayEquals(new String[] { "4" }, f.getParameters());
		assertNull(AppContext.getCurrentUser());
		MockHttpServletRequest r = form("login_username", "zhangsan", "login_password", "123456");
		assertEquals(OK, login(r));
		User u = AppContext.getCurrentUser();
		assertEquals("zhangsan", u.getLoginName());
		// The successful login gives account 1, no admin rights, the online state and no online
		// message yet.
		assertEquals(1L, (long) u.getLoginAccount());
		assertFalse(u.isAdmin());
		assertEquals(LoginUserState.online, online.getOnlineState(u));
		assertNull(CurrentUserToRentedexApp.getUserOnlineMessage());
		Object probe = AppContext.getBean("eventProbe");
		// Clearing the probe's last logout event lets the loop below wait for the one this logout
		// fires.
		ReflectionTestUtils.setField(probe, "logout", null);
		MockHttpSession session = (MockHttpSession) r.getSession();
		// Logout returns the login page, invalidates the session, marks the user offline and
		// switches the message to the unknown-state text.
		assertEquals("/login.jsp", ((LoginControl) AppContext.getBean("loginControl")).transDoLogout(r, session, resp));
		assertTrue(session.isInvalid());
		assertEquals(LoginUserState.offline, online.getOnlineState(u));
		assertEquals(ResourceBundle.getBundle("com.rentedex.v3x.main.resources.i18n.MainResources").getString("loginUserState.unknown"),
				CurrentUserToRentedexApp.getUserOnlineMessage());
		UserLogoutEvent e = null;
		// The listener runs asynchronously after commit, so this polls up to 100 times at 50 ms; e
		// stays null if it never arrives, and the next line then fails.
		for (int i = 0; i < 100 && (e = (UserLogoutEvent) ReflectionTestUtils.getField(probe, "logout")) == null; i++) {
			Thread.sleep(50);
		}
		assertEquals("zhangsan", e.getUsers().get(0).getUser().getLoginName());
		assertEquals(UserLogoutEvent.StateEnum.Normal, e.getUsers().get(0).getState());
	}

	/** 经web.xml的过滤器到LoginServlet，或到其他路径 */
	private static MockHttpServletResponse web(MockHttpServletRequest r, Servlet servlet) throws Exception {
		// MockFilterChain runs the filters in the given order and then the servlet.
		MockHttpServletResponse out = new MockHttpServletResponse();
		new MockFilterChain(servlet, new CharacterEncodingFilter(), new CTPJSPFilter(), new LogPathFilter()).doFilter(r, out);
		return out;
	}

	/**
	 * The servlet prints log whenever it is reached, so an empty body means a filter stopped the
	 * request.
	 */
	private static String readLog(HttpSession session) throws Exception {
		MockHttpServletRequest r = new MockHttpServletRequest("GET", "/logs/ctp.log");
		r.setServletPath("/logs/ctp.log");
		r.setSession(session);
		return web(r, new HttpServlet() {
			protected void doGet(HttpServletRequest q, HttpServletResponse s) throws IOException {
				s.getWriter().print("log");
			}
		}).getContentAsString();
	}

	@Test
	public void webLoginOpensLogsToSystemOnly() throws Exception {
		MockHttpServletRequest system = form("login_username", "system", "login_password", "system"),
				zhang = form("login_username", "zhangsan", "login_password", "123456");
		assertEquals("0 []", web(system, new LoginServlet()).getContentAsString().trim());
		assertEquals("0 []", web(zhang, new LoginServlet()).getContentAsString().trim());
		// Only the system session may read the log; after /logout redirects to /login.jsp, that
		// same session reads nothing.
		assertEquals("log", readLog(system.getSession()));
		assertEquals("", readLog(zhang.getSession()));
		MockHttpServletRequest out = new MockHttpServletRequest("GET", "/logout");
		out.setSession(system.getSession());
		assertEquals("/login.jsp", web(out, new LoginServlet()).getRedirectedUrl());
		assertEquals("", readLog(system.getSession()));
	}

	@Test
	public void lockAfterFailuresAndPasswordExpiry() throws Exception {
		V3xOrgMember m = member("lpLock", 6603L, null), fresh = member("lpFresh", 6603L, null);
		// m's password was last changed 60 days ago (60 × 86400000 ms), fresh's today.
		m.setCredentialUpdateDate(new Date(System.currentTimeMillis() - 60L * 86400000));
		fresh.setCredentialUpdateDate(new Date());
		save(m, fresh);
		// Four bad passwords report 4, 3, 2 and 1 attempts left; the fifth locks the account,
		// after which even the right password gives ERROR_LOCK.
		for (int left = 4; left > 0; left--) {
			LoginResult f = login(form("login_username", "lpLock", "login_password", "bad"));
			assertEquals(ERROR_UNKNOWN_USER_Opportunity, f);
			assertArrayEquals(new String[] { "" + left }, f.getParameters());
		}
		assertEquals(ERROR_LOCK, login(form("login_username", "lpLock", "login_password", "bad")));
		assertEquals(ERROR_LOCK, login(form("login_username", "lpLock", "login_password", "pw")));
		// A name with no member is reported as unknown rather than locked.
		assertEquals(ERROR_UNKNOWN_USER, login(form("login_username", "lpNobody", "login_password", "pw")));
		// Moving lockTime back just over an hour (3600001 ms) is expected to end the lock.
		ReflectionTestUtils.setField(LockLoginInfoFactory.getInstance().get("lpLock"), "lockTime", System.currentTimeMillis() - 3600001L);
		// 登录成功：清除失败次数，记录过期的密码
		CONFIG.setProperty("pwd_expiration_time", "30");
		assertEquals(OK, login(form("login_username", "lpLock", "login_password", "pw")));
		// The successful login also removes the lock info.
		assertNull(LockLoginInfoFactory.getInstance().get("lpLock"));
		assertArrayEquals(new Object[] { new Date(m.getCredentialUpdateDate().getTime() + 30L * 86400000), m.getCredentialUpdateDate() },
				(Object[]) V3xShareMap.get("PwdExpirationInfo-lpLock"));
		assertEquals(OK, login(form("login_username", "lpFresh", "login_password", "pw")));
		assertNull(V3xShareMap.get("PwdExpirationInfo-lpFresh"));
	}

	@Test
	public void adminBrowserCheck() throws Exception {
		save(member("lpAdmin", 6604L, "systemAdmin"), member("lpUser", 6604L, null));
		CONFIG.setProperty("user_login_count", "0");
		String ie6 = "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)", ie8 = "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1)",
				chrome = "Mozilla/5.0 Chrome/120.0 Safari/537.36", firefox = "Mozilla/5.0 (X11; Linux x86_64) Firefox/120.0";
		// Each row gives user, User-Agent header, UserAgentFrom and expected result. The admin
		// passes only with the ie8 agent from pc; other pc agents give ERROR_IPCONTROLIPAD, and
		// mobile or m1 gives ERROR_ForbiddenAdminLogin. The ordinary user passes both ways.
		Object[][] cases = { { "lpAdmin", ie6, "pc", ERROR_IPCONTROLIPAD }, { "lpAdmin", chrome, "pc", ERROR_IPCONTROLIPAD },
				{ "lpAdmin", firefox, "pc", ERROR_IPCONTROLIPAD }, { "lpAdmin", ie8, "mobile", ERROR_ForbiddenAdminLogin },
				{ "lpAdmin", ie8, "m1", ERROR_ForbiddenAdminLogin }, { "lpAdmin", ie8, "pc", OK }, { "lpUser", chrome, "mobile", OK },
				{ "lpUser", ie6, "pc", OK } };
		for (Object[] c : cases) {
			MockHttpServletRequest r = form("login_username", (String) c[0], "login_password", "pw", "UserAgentFrom", (String) c[2]);
			r.addHeader("User-Agent", c[1]);
			assertEquals(Arrays.toString(c), c[3], login(r));
			// A user is bound to the new request only on success.
			assertEquals(OK.equals(c[3]) ? c[0] : null, AppContext.currentUserLoginName());
		}
	}

	@Test
	public void verifyCodeFromImage() throws Exception {
		MockHttpServletRequest r = req();
		MockHttpServletResponse img = new MockHttpServletResponse();
		// The servlet writes a JPEG and stores a four-digit code in the session.
		new VerifyCodeImageServlet().doGet(r, img);
		assertEquals("image/jpeg;charset=UTF-8", img.getContentType().replace(" ", ""));
		assertTrue(img.getContentAsByteArray().length > 100);
		String code = (String) r.getSession().getAttribute("login.VerifyCode");
		assertTrue(code, code.matches("\\d{4}"));
		VerifyCodeLoginInterceptor icp = new VerifyCodeLoginInterceptor();
		r.addParameter("login.VerifyCode", code);
		assertEquals(OK, icp.preHandle(r, resp));
		// Resubmitting the same request fails, so each stored code works once.
		assertEquals(ERROR_VerifyCode, icp.preHandle(r, resp));
		r.getSession().setAttribute("login.VerifyCode", "aB12");
		r.setParameter("login.VerifyCode", "Ab12");
		// Comparison ignores case: aB12 in the session matches Ab12.
		assertEquals(OK, icp.preHandle(r, resp));
		r.getSession().setAttribute("login.VerifyCode", "1234");
		r.setParameter("login.VerifyCode", "4321");
		assertEquals(ERROR_VerifyCode, icp.preHandle(r, resp));
		r.getSession().setAttribute("login.VerifyCode", "1234");
		r.removeParameter("login.VerifyCode");
		assertEquals(ERROR_VerifyCode, icp.preHandle(r, resp));
		assertEquals(ERROR_VerifyCode, icp.preHandle(req("UserAgentFrom", "m1"), resp)); // 客户端自报M1也要验证码
		SSOTicketManager.getInstance().putTicketInfo("lpT3", "lpSso", System.currentTimeMillis());
		assertEquals(OK, icp.preHandle(req("ticket", "lpT3"), resp));
		CONFIG.setProperty("user_login_count", "0");
		// Through the full login, a wrong or empty code is refused as well.
		for (String wrong : new String[] { "4321", "" }) {
			assertEquals(ERROR_VerifyCode, login(form("login_username", "zhangsan", "login_password", "123456", "login.VerifyCode", wrong)));
		}
		CONFIG.setProperty("verify_code", "disable");
		// With verify_code set to disable, a request with no code passes.
		assertEquals(OK, icp.preHandle(req(), resp));
	}

	@Test
	public void extensionsAreOrderedAroundNamedEntries() throws Exception {
		// The top login.xml places SMS before entry k and the dog authentication after k, and adds
		// an interceptor; plugin/p/login.xml adds SSO without a position.
		File home = Files.createTempDirectory("lp").toFile();
		new File(home, "plugin/p").mkdirs();
		String b = "<bean class=\"com.rentedex.ctp.login.";
		Files.write(new File(home, "login.xml").toPath(), ("<login>" + b + "SMSLoginAuthentication\" before=\"k\"/>" + b
				+ "IdentificationDogLoginAuthentication\" after=\"k\"/>" + b + "interceptor.LockLoginInterceptor\"/></login>").getBytes());
		Files.write(new File(home, "plugin/p/login.xml").toPath(), ("<login>" + b + "SSOTicketLoginAuthentication\"/></login>").getBytes());
		LoginExtensionBeanLoader loader = LoginExtensionBeanLoader.getInstance();
		try {
			loader.init(home.getPath());
			Map<String, LoginAuthentication> source = new LinkedHashMap<String, LoginAuthentication>();
			source.put("z", null);
			source.put("k", null);
			// Expected order: z, SMS, k, dog, then the unplaced plugin entry last; keys are class
			// names, and only source's keys are given, its values being null.
			assertEquals(Arrays.asList("z", SMSLoginAuthentication.class.getName(), "k", IdentificationDogLoginAuthentication.class.getName(),
					SSOTicketLoginAuthentication.class.getName()), new ArrayList<String>(loader.getLoginAuthentications(source, LoginAuthentication.class).keySet()));
			// Asking for interceptors returns only the interceptor entry, so entries are filtered
			// by the requested type.
			assertEquals(Collections.singleton(LockLoginInterceptor.class.getName()),
					loader.getLoginAuthentications(new HashMap<String, LoginInterceptor>(), LoginInterceptor.class).keySet());
		} finally {
			// Reloads from the real config home so later tests see the normal extensions.
			loader.init(SystemEnvironment.getConfigHome());
		}
	}

	@Test
	public void onlineMessage() {
		String main = "com.rentedex.v3x.main.resources.i18n.MainResources", common = "com.rentedex.ctp.common.i18n.CommonResources";
		OnlineManager online = (OnlineManager) AppContext.getBean("onlineManager");
		// With no user in the session, the message is the unknown-state text.
		AppContext.initSystemEnvironmentContext(req(), null);
		assertEquals(ResourceBundle.getBundle(main).getString("loginUserState.unknown"), CurrentUserToRentedexApp.getUserOnlineMessage());
		// Each row gives login state, online state, offline operation and expected text as
		// bundle:key, or null for no message; the loop splits that text at the colon.
		Object[][] cases = { { User.login_state_enum.logging, null, null, null },
				{ User.login_state_enum.exceed_max_member, null, null, common + ":login.label.ErrorCode.7" },
				{ User.login_state_enum.exceed_max_member_in_account, null, null, common + ":login.label.ErrorCode.30" },
				{ User.login_state_enum.ok, LoginUserState.online, null, null }, { User.login_state_enum.ok, LoginUserState.leave, null, null },
				{ User.login_state_enum.ok, LoginUserState.offline, LoginOfflineOperation.adminKickoff, main + ":loginUserState.adminKickoff" },
				{ User.login_state_enum.ok, LoginUserState.offline, LoginOfflineOperation.unknown, main + ":loginUserState.unknown" } };
		for (Object[] c : cases) {
			User u = user("lpOnline");
			u.setLoginState((User.login_state_enum) c[0]);
			online.updateOnlineState("lpOnline", (LoginUserState) c[1], (LoginOfflineOperation) c[2]);
			loggedIn(u);
			String[] text = c[3] == null ? null : ((String) c[3]).split(":");
			assertEquals(Arrays.toString(c), text == null ? null : ResourceBundle.getBundle(text[0]).getString(text[1]),
					CurrentUserToRentedexApp.getUserOnlineMessage());
		}
	}
}
