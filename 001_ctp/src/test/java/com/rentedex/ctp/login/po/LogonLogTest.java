/*
 * Checks that LogonLog names its stored logon type: 0 to 3 read pc, mobile, email and m1, while
 * null, 4 and -1 read pc.
 */
package com.rentedex.ctp.login.po;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LogonLogTest {

	@Test
	public void loginTypeByStoredOrdinal() {
		LogonLog log = new LogonLog();
		Integer[] stored = { null, 0, 1, 2, 3, 4, -1 };
		String[] shown = { "pc", "pc", "mobile", "email", "m1", "pc", "pc" };
		for (int i = 0; i < stored.length; i++) {
			log.setLogonType(stored[i]);
			assertEquals(shown[i], log.getLoginType());
		}
	}
}
