/*
 * Replaces ${name} placeholders in a string with values from a Properties object.
 */
package com.rentedex.ctp.common.constants;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统属性工具
 */
public class SystemProperties {

	private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");

	/**
	 * 用属性值替换模板中的${name}，没有该属性时保留原样
	 */
	public static String interpolateHelper(String template, Properties props) {
		Matcher m = PLACEHOLDER.matcher(template);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String value = props.getProperty(m.group(1));
			// quoteReplacement keeps any $ or \ in a value literal. With a=1 and no b, "${a}-${b}"
			// becomes "1-${b}".
			m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : value));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
