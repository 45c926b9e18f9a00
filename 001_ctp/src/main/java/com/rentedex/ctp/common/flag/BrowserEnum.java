/*
 * Maps a request's User-Agent header to a browser by testing the lowercased text for substrings in
 * a fixed order, so the first match wins. Both methods use the same order. One returns the enum
 * constant or null. The other returns a name string, which also covers IE6 to IE9 and gives "no"
 * when nothing matches.
 */
package com.rentedex.ctp.common.flag;

import javax.servlet.http.HttpServletRequest;

public enum BrowserEnum {
	IE, @Deprecated IE9, IE10, IE11, FireFox, iPad, Chrome, Safari, Opera;

    /**
     * A missing header is treated as IE. An agent that matches none of the tests yields null, and
     * BrowserFlag maps that null back to IE.
     */
    public static BrowserEnum valueOf(HttpServletRequest request){
    	String browser = request.getHeader("User-Agent");
    	if(browser == null){
    		// 兼容
    		return IE;
    	}
        browser = browser.toLowerCase();
        //ie11
        if (browser.contains("windows") && browser.contains("rv:11")) {
            return IE11;
        }
        //ie10
        if (browser.contains("msie 10")) { 
            return IE10;
        }
        if (browser.contains("msie")) {
            return IE;
        }
        if (browser.contains("firefox")) {
            return FireFox;
        }
        if (browser.contains("ipad")) {
            return iPad;
        }
        // Chrome agents also contain "safari", so this test has to run before the Safari one.
        if (browser.contains("chrome")) {
            return Chrome;
        }

        if (browser.contains("safari")) {
            return Safari;
        }
        if (browser.contains("opera")) {
            return Opera;
        }
        return null;
    }
    
    /**
     * Returns a name rather than a constant. IE6, IE7 and IE8 have no constants and come back as
     * literal strings. For example, an agent containing "MSIE 8.0" lowercases to include "msie 8"
     * and returns "IE8".
     */
    public static String valueOf1(HttpServletRequest request) {
        String browser = request.getHeader("User-Agent");
        if (browser == null) {
            // 兼容
        	  return IE.name();
        }
        browser = browser.toLowerCase();
        //ie11
        if (browser.contains("windows") && browser.contains("rv:11")) {
            return IE11.name();
        }
        if (browser.contains("msie 6") ) { 
            return "IE6";
        }
        if (browser.contains("msie 7") ) { 
            return "IE7";
        }
        if (browser.contains("msie 8") ) { 
            return "IE8";
        }
        if (browser.contains("msie 9") ) { 
            return IE9.name();
        }
        //ie10
        if (browser.contains("msie 10")) { 
            return IE10.name();
        }
        if (browser.contains("msie")) {
            return IE.name();
        }
        if (browser.contains("firefox")) {
            return FireFox.name();
        }
        if (browser.contains("ipad")) {
            return iPad.name();
        }
        if (browser.contains("chrome")) {
            return Chrome.name();
        }

        if (browser.contains("safari")) {
            return Safari.name();
        }
        if (browser.contains("opera")) {
            return Opera.name();
        }
        return "no";
    }
}
