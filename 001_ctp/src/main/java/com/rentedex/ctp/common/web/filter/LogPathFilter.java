/*
 * Guards every path under logs/ by the current user's login name and passes all other paths
 * straight on. The servlet path and path info are joined and stripped of leading slashes before a
 * case-insensitive prefix test.
 */
package com.rentedex.ctp.common.web.filter;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.authenticate.domain.User;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogPathFilter implements Filter {
    /**
     * Blocked attempts are written to the logger named "security".
     */
    private static final Log log = LogFactory.getLog("security");
    public void destroy() {
    }
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
                                                                                             ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        String subUrlName = httpRequest.getServletPath();
        String pathInfo = httpRequest.getPathInfo();
        if (subUrlName == null) {
            subUrlName = "";
        }
        if (pathInfo != null) {
            subUrlName = subUrlName + pathInfo;
        }
        // Removes every leading slash, so "//logs/app.log" becomes "logs/app.log" and is still
        // guarded.
        while (subUrlName.startsWith("/")) {
            subUrlName = subUrlName.substring(1);
        }
        // The test ignores case, so "LOGS/app.log" is guarded too.
        if (subUrlName.toLowerCase().startsWith("logs/")) {
            User currentUser = AppContext.getCurrentUser();
            // With no current user the method falls through to its end: the chain is not called
            // and nothing is logged.
            if (currentUser != null) {
                String loginName = currentUser.getLoginName();
                // Only two fixed login names, compared without case, may read these paths.
                if (("system".equalsIgnoreCase(loginName) || "seeyonsystemadmin".equalsIgnoreCase(loginName))) {
                    chain.doFilter(request, response);
                } else {
                    // Any other user is logged, and the chain is not called.
                    log.warn(loginName + " 尝试获取 " + subUrlName + "，已被系统阻止。");
                    return;
                }
            }
        } else {
            chain.doFilter(request, response);
        }
    }
    public void init(FilterConfig filterConfig) throws ServletException {
    }
}
