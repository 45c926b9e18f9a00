/*
 * Derives a six-digit code from a time seed and a user seed with HMAC-SHA1. The same seeds always
 * give the same code.
 */
package com.rentedex.ctp.portal.smslogin.authenticator;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 短信验证码生成
 */
public class Coder {

	/**
	 * 以用户种子为密钥对时间种子做HMAC-SHA1，取6位数字
	 */
	public static String generateVerifyCode(String timeSeed, String userSeed) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(userSeed.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		byte[] h = mac.doFinal(timeSeed.getBytes(StandardCharsets.UTF_8));
		// The low four bits of the last byte give an offset from 0 to 15. The four bytes from
		// there, top bit cleared, form a non-negative int whose last six digits, zero-padded, are
		// the code; for example, 1234 becomes 001234.
		int offset = h[h.length - 1] & 0x0f;
		int code = ((h[offset] & 0x7f) << 24) | ((h[offset + 1] & 0xff) << 16) | ((h[offset + 2] & 0xff) << 8) | (h[offset + 3] & 0xff);
		return String.format("%06d", code % 1000000);
	}
}
