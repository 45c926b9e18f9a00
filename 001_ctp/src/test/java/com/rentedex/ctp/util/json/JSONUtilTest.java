/*
 * Round-trips an OnlineUser, a map and a list through JSONUtil and checks the exact text,
 * including null fields and an enum written by name.
 */
package com.rentedex.ctp.util.json;

import static org.junit.Assert.*;

import com.rentedex.ctp.common.constants.Constants.LoginUserState;
import com.rentedex.ctp.login.online.OnlineUser;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class JSONUtilTest {

	@Test
	public void toJsonAndBack() {
		OnlineUser u = new OnlineUser();
		u.setLoginName("张三");
		u.setState(LoginUserState.leave);
		String json = JSONUtil.toJSONString(u);
		assertEquals("{\"loginName\":\"张三\",\"offlineOperation\":null,\"state\":\"leave\"}", json);
		OnlineUser back = JSONUtil.parseJSONString(json, OnlineUser.class);
		assertEquals("张三", back.getLoginName());
		assertEquals(LoginUserState.leave, back.getState());
		String map = JSONUtil.toJSONString(Collections.singletonMap("a", "x"));
		assertEquals("{\"a\":\"x\"}", map);
		assertEquals(Collections.singletonMap("a", "x"), JSONUtil.parseJSONString(map, java.util.Map.class));
		assertEquals("[1,\"b\"]", JSONUtil.toJSONString(Arrays.asList(1, "b")));
		// A null object serialises to an empty JSON object rather than to null.
		assertEquals("{}", JSONUtil.toJSONString(null));
		// Blank, "undefined", null and malformed text all parse to null instead of throwing.
		for (String s : new String[] { "undefined", " ", null, "{\"a\":", "[1,}" }) {
			assertNull(s, JSONUtil.parseJSONString(s));
		}
	}
}
