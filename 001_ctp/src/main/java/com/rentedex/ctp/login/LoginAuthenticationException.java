/*
 * Checked exception that carries the LoginResult for a rejected login; the constructor replaces
 * the ERROR_UNKNOWN_USER default with its argument, even when that argument is null.
 */
package com.rentedex.ctp.login;

import com.rentedex.ctp.common.constants.LoginResult;

public class LoginAuthenticationException extends Exception {

    private static final long serialVersionUID = 2287717482743096602L;

    private LoginResult loginReslut = LoginResult.ERROR_UNKNOWN_USER;


    public LoginAuthenticationException(LoginResult loginReslut){
    	this.loginReslut = loginReslut;
    }
    
    public LoginResult getLoginReslut(){
    	return this.loginReslut;
    }
    

}
