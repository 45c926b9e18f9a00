/*
 * Serves login and logout through the loginControl bean, which it fetches on every request. POST
 * runs the login and writes one plain-text line: the status, a space, then the parameters in
 * Arrays.toString form, such as "s [a, b]". GET logs out and redirects to the context path plus
 * the returned page. A BusinessException is rethrown as ServletException.
 */
package com.rentedex.ctp.login;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.constants.LoginResult;
import com.rentedex.ctp.common.exceptions.BusinessException;

import java.io.IOException;
import java.util.Arrays;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 登录（POST /login，以纯文本回答登录结果的状态和参数）和登出（GET /logout，转到登录页）
 */
@SuppressWarnings("serial")
public class LoginServlet extends HttpServlet {

    private static final String CONTENT_TYPE = "text/plain; charset=UTF-8";

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        LoginControl loginControl = (LoginControl) AppContext.getBean("loginControl");
        try {
            // getSession() creates a session when none exists, so the login always has one to hold
            // the user.
            LoginResult result = loginControl.transDoLogin(request, request.getSession(), response);
            response.setContentType(CONTENT_TYPE);
            response.getWriter().println(result.getStatus() + " " + Arrays.toString(result.getParameters()));
        } catch (BusinessException e) {
            throw new ServletException(e);
        }
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        LoginControl loginControl = (LoginControl) AppContext.getBean("loginControl");
        try {
            response.sendRedirect(request.getContextPath() + loginControl.transDoLogout(request, request.getSession(), response));
        } catch (BusinessException e) {
            throw new ServletException(e);
        }
    }
}
