/*
 * Decrypts login passwords that the login page sent encrypted. isCryptPassword reads the
 * password_crypt setting, and decrypt Base64-decodes the text and DES-decrypts it with the hex key
 * from password_crypt_key.
 */
package com.rentedex.ctp.common.security;

import com.rentedex.ctp.common.config.SystemConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录密码加密传输：password_crypt=enable 时，登录页以 password_crypt_key（16位十六进制）
 * 作DES密钥加密密码，并以Base64传送。
 */
public class SecurityHelper {

	private static final SystemConfig CONFIG = new SystemConfig();

	public static boolean isCryptPassword() {
		return "enable".equals(CONFIG.get("password_crypt"));
	}

	/**
	 * 解密，不能解密时返回""
	 */
	public static String decrypt(String s) {
		try {
			String hex = CONFIG.get("password_crypt_key");
			byte[] key = new byte[hex.length() / 2];
			for (int i = 0; i < key.length; i++) {
				// Each two hex digits become one key byte, so a 16-digit key gives 8 bytes; for
				// example "0a" becomes 10.
				key[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure gives "", including a missing key, bad Base64 or a wrong key.
			return "";
		}
	}
}
