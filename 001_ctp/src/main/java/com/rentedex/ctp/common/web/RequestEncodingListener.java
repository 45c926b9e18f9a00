/*
 * Runs at the start of every request. It sets ISO-8859-1 when the client declared no encoding,
 * then copies the request's encoding into the Jetty queryEncoding attribute.
 */
package com.rentedex.ctp.common.web;

import java.io.UnsupportedEncodingException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;

/**
 * 容器适配：未声明编码的请求，参数（含URL参数）按ISO-8859-1读取，
 * 由CharacterEncodingFilter再按UTF-8解码。Jetty默认按UTF-8读取URL参数，
 * 只能通过请求属性org.eclipse.jetty.server.Request.queryEncoding改变。
 */
public class RequestEncodingListener implements ServletRequestListener {

	@Override
	public void requestInitialized(ServletRequestEvent sre) {
		ServletRequest request = sre.getServletRequest();
		try {
			if (request.getCharacterEncoding() == null) {
				request.setCharacterEncoding("ISO-8859-1");
			}
		} catch (UnsupportedEncodingException e) {
			// ISO-8859-1 每个JVM都支持
		}
		// This runs outside the null check, so a client-declared encoding is copied into the
		// attribute as well.
		request.setAttribute("org.eclipse.jetty.server.Request.queryEncoding", request.getCharacterEncoding());
	}

	@Override
	public void requestDestroyed(ServletRequestEvent sre) {
	}
}
