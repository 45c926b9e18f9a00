/*
 * Looks up localized text by bundle name and key.
 */
package com.rentedex.ctp.common.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 资源包工具
 */
public class ResourceBundleUtil {

	/**
	 * 取资源包中的文字，带参数时按MessageFormat格式化；没有该键时返回键本身
	 */
	public static String getString(String baseName, String key, Object... params) {
		String text;
		try {
			text = ResourceBundle.getBundle(baseName).getString(key);
		} catch (MissingResourceException e) {
			// A missing bundle and a missing key both raise MissingResourceException, so in either
			// case the key itself is returned.
			return key;
		}
		// Without parameters the text is returned as is, so MessageFormat quoting is not applied;
		// "Hi {0}" with parameter x gives "Hi x".
		return params.length == 0 ? text : MessageFormat.format(text, params);
	}
}
