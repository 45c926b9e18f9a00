package www.rentedex.com.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64编码工具类（字符串按UTF-8转为字节）
 */
public class Base64Util {

	/**
	 * Base64编码
	 * @param s 原字符串
	 * @return 编码后的字符串
	 */
	public static String encode(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Base64解码
	 * @param s 编码后的字符串
	 * @return 原字符串
	 */
	public static String decode(String s) {
		return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
	}
}
