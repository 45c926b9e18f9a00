/*
 * Decides per request whether parameters need re-decoding. OncePerRequestFilter makes it run once
 * per request, and only non-multipart requests whose declared encoding is not UTF-8 are wrapped in
 * CTPRequestFacade before the chain continues.
 */
package com.rentedex.ctp.common.web.filter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.filter.OncePerRequestFilter;
import org.springframework.web.multipart.MultipartHttpServletRequest;

public class CharacterEncodingFilter extends OncePerRequestFilter {
    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
                                                                                                                    throws ServletException, IOException {
        HttpServletRequest req = null;
        boolean isMultipart = request instanceof MultipartHttpServletRequest;
        String requestBodyEncoding = request.getCharacterEncoding();
        boolean isUtf8 = "UTF-8".equalsIgnoreCase(requestBodyEncoding);
        // A request with no declared encoding gives null here and fails the UTF-8 test, so it is
        // wrapped as well.
        if (isMultipart || isUtf8) {
            req = request;
        } else {
            req = new CTPRequestFacade(request);
        }
        filterChain.doFilter(req, response);
    }
}
