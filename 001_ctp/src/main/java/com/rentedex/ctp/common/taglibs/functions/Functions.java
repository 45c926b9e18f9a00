/*
 * Page function that finds the BrowserFlag named by name and returns its value for the given
 * request.
 */
package com.rentedex.ctp.common.taglibs.functions;

import com.rentedex.ctp.common.flag.BrowserFlag;

import javax.servlet.http.HttpServletRequest;

/**
 * 页面函数
 */
public class Functions {

	/**
	 * 当前请求浏览器的标志值
	 */
	public static Object getBrowserFlag(String name, HttpServletRequest request) {
		return BrowserFlag.valueOf(name).getFlag(request);
	}
}
