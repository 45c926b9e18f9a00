/*
 * Wraps a request and re-decodes every parameter value as UTF-8, caching the converted array per
 * name so each name is converted once. getParameter, getParameterValues and getParameterMap all
 * read through getParamValues, so they see the same converted arrays. getParameter adds two steps
 * on top: a login_password value may be swapped for its decrypted form, and names that appeared in
 * the query string get the URL_PARAM_REPLACE_MAP substitutions.
 */
package com.rentedex.ctp.common.web.filter;

import com.rentedex.ctp.common.security.SecurityHelper;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * 重新封装的request，处理编码中的问题
 * 
 * 
 */
public class CTPRequestFacade extends HttpServletRequestWrapper implements HttpServletRequest {

	private static final String encoding = "UTF-8";
	/**
	 * Each key is used as a regular expression in String.replaceAll, with its value as the
	 * replacement text.
	 */
	private static final Map<String, String> URL_PARAM_REPLACE_MAP = new HashMap<String, String>();
	/**
	 * Cache of converted values by parameter name, filled by getParamValues.
	 */
	private final Map<String, String[]> params = new HashMap<String, String[]>();
	/**
	 * Holds the decrypted login password after the first lookup; null means decryption has not run
	 * yet.
	 */
	private String decryptPasswordCache;
	//用来存储url参数,忽视method参数
	private Set<String> urlParamList;

	public CTPRequestFacade(HttpServletRequest request) {
		super(request);
		//解析一下url的参数
		String queryStr = request.getQueryString();
		if (queryStr != null) {
			// Only the text before the first '=' is kept, so "a=1&method=list&b" yields {a, b};
			// the set stays null when there is no query string or only "method" is in it.
			for (String pair : queryStr.split("&")) {
				String key = pair.split("=")[0];
				if("method".equals(key)){
					continue;
				}
				if (urlParamList == null) {
					urlParamList = new HashSet<String>();
				}
				urlParamList.add(key);
			}
		}
	}

	public String getParameter(String paramName) {
		String[] arr = getParameterValues(paramName);
		// Only the first of several values is used.
		String result = arr == null ? null : arr[0];
		if ("login_password".equals(paramName) && SecurityHelper.isCryptPassword()) {
			// Decryption of the first value runs once per wrapper, and later calls reuse the
			// cached text.
			if (this.decryptPasswordCache == null) {
				this.decryptPasswordCache = SecurityHelper.decrypt(result);
			}
			// An empty decrypt result leaves the raw submitted value in place.
			if (!"".equals(this.decryptPasswordCache)) {
				result = this.decryptPasswordCache;
			}
		}
		
		// Substitutions apply only to names seen in the query string; all other parameters are
		// returned as converted.
		if (result != null && urlParamList != null && urlParamList.contains(paramName)) {
            for(String key : URL_PARAM_REPLACE_MAP.keySet()){
                result = result.replaceAll(key, URL_PARAM_REPLACE_MAP.get(key));
            }
            return result;
        }
		
		return result;
	}

	public Map getParameterMap() {
		// Builds a new map on each call from the wrapped request's names, with values taken
		// through the same cached conversion.
		Map<String, String[]> params = new HashMap<String, String[]>();
		for (Enumeration parameters = this.getParameterNames(); parameters
				.hasMoreElements();) {
			String paramName = (String) parameters.nextElement();
			params.put(paramName, this.getParamValues(paramName));
		}
		return params;
	}

	private String[] getParamValues(String paramName) {
		// A cached name returns the same array every time, so no value is decoded twice.
		if (this.params.containsKey(paramName))
			return this.params.get(paramName);
		// 以编码仍处理过，所以先ISO编码，转为原始字节
		String[] paramValues = this._getHttpServletRequest().getParameterValues(
				paramName);
		if (paramValues == null)
			return null;
		for (int i = 0; i < paramValues.length; i++) {
			try {
				// Recovers the raw bytes and reads them as UTF-8: "é" sent as bytes C3 A9 but read
				// as ISO-8859-1 arrives as two characters, and this turns it back into "é".
				paramValues[i] = new String(paramValues[i].getBytes("ISO-8859-1"), encoding);
			} catch (UnsupportedEncodingException e) {
				// If a charset is not supported, the value is kept as it came.
				continue;
			}
		}
		this.params.put(paramName, paramValues);
		return paramValues;
	}

	public Enumeration getParameterNames() {
		return this._getHttpServletRequest().getParameterNames();
	}

	public String[] getParameterValues(String paramName) {
		return this.getParamValues(paramName);
	}

	private HttpServletRequest _getHttpServletRequest() {
		return (HttpServletRequest) super.getRequest();
	}

}
