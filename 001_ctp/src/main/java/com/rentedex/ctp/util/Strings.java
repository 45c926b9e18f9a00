/*
 * Null-tolerant string helpers, plus one that creates a directory and resolves its path.
 */
package com.rentedex.ctp.util;

import java.io.File;
import java.io.IOException;

/**
 * 字符串工具
 */
public class Strings {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isBlank(String s) {
		// Unlike isEmpty, this counts a whitespace-only string as blank; for example, "  " gives
		// true.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 超过len个字符时截断并加上symbol
	 */
	public static String getLimitLengthString(String s, int len, String symbol) {
		if (s == null || s.length() <= len) {
			return s;
		}
		// Example: ("abcdef", 3, "...") returns "abc...", so the result can be longer than len.
		return s.substring(0, len) + symbol;
	}

	/**
	 * 把浏览器脚本解析器不接受的字符（U+2028、U+2029）转成\\u转义
	 */
	public static String escapeUnsupportAscii(String s) {
		return s == null ? null : s.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}

	/**
	 * 返回规范路径，目录不存在时创建
	 */
	public static String getCanonicalPathAndCreate(String path) {
		File dir = new File(path);
		// The result of mkdirs is ignored, so a path is returned even if creation fails. The
		// absolute path is the fallback when canonical resolution throws.
		dir.mkdirs();
		try {
			return dir.getCanonicalPath();
		} catch (IOException e) {
			return dir.getAbsolutePath();
		}
	}
}
