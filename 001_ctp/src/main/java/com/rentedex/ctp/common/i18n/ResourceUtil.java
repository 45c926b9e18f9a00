/*
 * Shortcut to ResourceBundleUtil for the fixed common resources bundle, called without parameters.
 */
package com.rentedex.ctp.common.i18n;

/**
 * 平台公共资源
 */
public class ResourceUtil {

	private static final String BASE_NAME = "com.rentedex.ctp.common.i18n.CommonResources";

	/**
	 * 取公共资源中的文字，没有该键时返回键本身
	 */
	public static String getString(String key) {
		return ResourceBundleUtil.getString(BASE_NAME, key);
	}
}
