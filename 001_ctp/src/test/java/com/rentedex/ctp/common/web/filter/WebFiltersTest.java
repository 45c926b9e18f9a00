/*
 * Tests servlet filters with Spring mock objects. CharacterEncodingFilter must re-decode
 * parameters as UTF-8 and, when password_crypt is enabled, decrypt a Base64 DES login password.
 * CTPJSPFilter must expose the session user's login name. LogPathFilter must let only the System
 * user through to log paths while still answering 200 with an empty body.
 */
package com.rentedex.ctp.common.web.filter;

import static java.nio.charset.StandardCharsets.*;
import static org.junit.Assert.*;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.common.config.SystemConfig;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;
import org.springframework.mock.web.*;
import org.springframework.test.util.ReflectionTestUtils;

public class WebFiltersTest {

	/**
	 * Runs the filter and returns the request object it passed down the chain, which may be a
	 * wrapper rather than the original.
	 */
	private static HttpServletRequest encodingFilter(MockHttpServletRequest r) throws Exception {
		MockFilterChain chain = new MockFilterChain();
		new CharacterEncodingFilter().doFilter(r, new MockHttpServletResponse(), chain);
		return (HttpServletRequest) chain.getRequest();
	}

	/**
	 * Sends a value as login_password and returns what the filtered request reports for it.
	 */
	private static String password(String sent) throws Exception {
		MockHttpServletRequest r = new MockHttpServletRequest();
		r.addParameter("login_password", sent);
		return encodingFilter(r).getParameter("login_password");
	}

	@Test
	public void parametersDecodedAsUtf8() throws Exception {
		MockHttpServletRequest r = new MockHttpServletRequest("GET", "/echo.jsp");
		// The query string holds percent-encoded UTF-8 bytes, and the parameter holds the same
		// bytes read as ISO-8859-1. The facade must recover the Chinese text from both
		// getParameter and getParameterMap.
		r.setQueryString("name=%E4%B8%AD%E6%96%87&method=m");
		r.addParameter("name", new String("中文".getBytes(UTF_8), ISO_8859_1));
		HttpServletRequest seen = encodingFilter(r);
		assertTrue(seen instanceof CTPRequestFacade);
		assertEquals("中文", seen.getParameter("name"));
		assertEquals("中文", ((String[]) seen.getParameterMap().get("name"))[0]);
		// A request that already has an encoding, and a multipart request, are each expected to
		// pass through unwrapped.
		r = new MockHttpServletRequest();
		r.setCharacterEncoding("UTF-8");
		assertSame(r, encodingFilter(r));
		r = new MockMultipartHttpServletRequest();
		assertSame(r, encodingFilter(r));

		// The Properties object is edited in place, so the change reaches SystemConfig readers.
		// The finally block below restores the previous value.
		Properties config = (Properties) ReflectionTestUtils.getField(SystemConfig.class, "config");
		String crypt = config.getProperty("password_crypt");
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		byte[] key = new BigInteger(config.getProperty("password_crypt_key"), 16).toByteArray();
		// Encrypts with the configured hex key, which the filter is expected to use for
		// decryption.
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
		String sent = Base64.getEncoder().encodeToString(des.doFinal("密码1".getBytes(UTF_8)));
		// Under the shipped password_crypt value, the ciphertext is expected to pass through
		// unchanged.
		assertEquals(sent, password(sent));
		try {
			config.setProperty("password_crypt", "enable");
			assertEquals("密码1", password(sent));
			// A value that is not valid ciphertext is expected back as sent.
			assertEquals("not-des", password("not-des"));
		} finally {
			config.setProperty("password_crypt", crypt);
		}
	}

	/**
	 * Runs CTPJSPFilter and then LogPathFilter on one request, and returns whether LogPathFilter
	 * called the chain. A refused request must still leave status 200 and an empty body.
	 */
	private static boolean logPathPasses(String servletPath, String pathInfo, String loginName) throws Exception {
		MockHttpServletRequest r = new MockHttpServletRequest();
		r.setServletPath(servletPath);
		r.setPathInfo(pathInfo);
		if (loginName != null) {
			User u = new User();
			u.setLoginName(loginName);
			r.getSession().setAttribute(AppContext.SESSION_USER, u);
		}
		MockHttpServletResponse resp = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		new CTPJSPFilter().doFilter(r, resp, chain);
		assertNotNull(chain.getRequest());
		// The session user's login name is expected to be visible through AppContext after
		// CTPJSPFilter, and null when there is no user.
		assertEquals(loginName, AppContext.currentUserLoginName());
		chain = new MockFilterChain();
		new LogPathFilter().doFilter(r, resp, chain);
		assertEquals(200, resp.getStatus());
		assertEquals("", resp.getContentAsString());
		return chain.getRequest() != null;
	}

	@Test
	public void logsOnlyForSystem() throws Exception {
		final List<String> logged = new ArrayList<String>();
		// Captures the rendered message of each event on the security logger. No layout is needed,
		// since only the message text is kept.
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent e) {
				logged.add(e.getRenderedMessage());
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		};
		Logger.getLogger("security").addAppender(appender);
		try {
			// The paths vary in letter case and doubled slashes, and the last one splits the path
			// between servlet path and path info. All must be recognised as log paths.
			String[][] paths = { { "/logs/a.log", null }, { "//LOGS/b.log", null }, { "/Logs", "/c.log" } };
			for (String[] p : paths) {
				assertTrue(logPathPasses(p[0], p[1], "System"));
				assertFalse(logPathPasses(p[0], p[1], "zhang"));
				assertFalse(logPathPasses(p[0], p[1], null));
			}
			// Three messages are expected across the nine calls above. The third names the user
			// zhang and the path joined from both parts.
			assertEquals(3, logged.size());
			assertTrue(logged.get(2), logged.get(2).startsWith("zhang") && logged.get(2).contains("Logs/c.log"));
			// Outside log paths, a request passes with no user, and so does one where logs appears
			// deeper in the path.
			assertTrue(logPathPasses("/index.jsp", null, null));
			assertTrue(logPathPasses("/doc/logs/a.log", null, "zhang"));
		} finally {
			Logger.getLogger("security").removeAppender(appender);
			// Resets the AppContext environment so the login name recorded during these calls does
			// not carry into other tests.
			AppContext.initSystemEnvironmentContext(null, null);
		}
	}
}
