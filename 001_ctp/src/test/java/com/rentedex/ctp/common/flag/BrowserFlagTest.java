/*
 * Checks that BrowserEnum classifies User-Agent headers, and that BrowserFlag and
 * Functions.getBrowserFlag answer correctly both for a request and for a logged-in user.
 */
package com.rentedex.ctp.common.flag;

import static org.junit.Assert.*;

import com.rentedex.ctp.common.authenticate.domain.User;
import com.rentedex.ctp.common.taglibs.functions.Functions;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class BrowserFlagTest {

	/**
	 * A null agent leaves the header unset, which tests requests that carry no User-Agent.
	 */
	private static MockHttpServletRequest request(String agent) {
		MockHttpServletRequest r = new MockHttpServletRequest();
		if (agent != null) {
			r.addHeader("User-Agent", agent);
		}
		return r;
	}

	@Test
	public void browserFromUserAgent() {
		// valueOf yields a BrowserEnum, or null when unrecognised, and valueOf1 yields a string.
		// The table expects valueOf to fold IE6 to IE9 into IE while valueOf1 keeps the version.
		// It also expects a missing header to count as IE, and an unknown agent to give null and
		// "no".
		String[][] cases = { // User-Agent, valueOf, valueOf1
				{ "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)", "IE", "IE6" },
				{ "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 6.0)", "IE", "IE7" },
				{ "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1; Trident/4.0)", "IE", "IE8" },
				{ "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)", "IE", "IE9" },
				{ "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; Trident/6.0)", "IE10", "IE10" },
				{ "Mozilla/5.0 (Windows NT 6.3; Trident/7.0; rv:11.0) like Gecko", "IE11", "IE11" },
				{ "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:128.0) Gecko/20100101 Firefox/128.0", "FireFox", "FireFox" },
				{ "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36", "Chrome", "Chrome" },
				{ "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.1 Safari/605.1.15", "Safari", "Safari" },
				{ "Mozilla/5.0 (iPad; CPU OS 17_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.1 Mobile/15E148 Safari/604.1", "iPad", "iPad" },
				{ "Opera/9.80 (Windows NT 6.1; U; en) Presto/2.12.388 Version/12.16", "Opera", "Opera" },
				{ null, "IE", "IE" }, { "curl/8.5.0", null, "no" } };
		for (String[] c : cases) {
			BrowserEnum b = BrowserEnum.valueOf(request(c[0]));
			// The agent string is used as the assertion message so that a failing row can be
			// identified.
			assertEquals(c[0], c[1], b == null ? null : b.name());
			assertEquals(c[0], c[2], BrowserEnum.valueOf1(request(c[0])));
		}

		// 按请求：未识别的浏览器按IE取值
		assertEquals(false, BrowserFlag.XUA.getFlag(request(cases[3][0])));
		// cases[3] is the IE9 agent and cases[4] the IE10 one, so XUA is expected to change from
		// false to true between them.
		assertEquals(true, BrowserFlag.XUA.getFlag(request(cases[4][0])));
		assertEquals(true, BrowserFlag.OnlyIe.getFlag(request("curl/8.5.0")));
		// cases[9] is the iPad agent and cases[7] the Chrome one. Here the flag is looked up by
		// its name.
		assertEquals(true, Functions.getBrowserFlag("OnlyIpad", request(cases[9][0])));
		assertEquals(false, Functions.getBrowserFlag("OnlyIpad", request(cases[7][0])));
		// 按用户
		User user = new User();
		// A new User has no browser set, and XUA is expected to be false for it.
		assertEquals(false, BrowserFlag.XUA.getFlag(user));
		user.setBrowser(BrowserEnum.Opera);
		// With Opera set on the user, CloseWindowLogout is expected true and A8Allow false.
		assertEquals(true, BrowserFlag.CloseWindowLogout.getFlag(user));
		assertEquals(false, BrowserFlag.A8Allow.getFlag(user));
	}
}
