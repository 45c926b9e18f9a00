/*
 * Fixed result codes 0 to 8 held as shared constants, each of which can be paired with message
 * parameters.
 */
package com.rentedex.ctp.common.constants;

import java.util.Arrays;

/**
 * 登录处理结果，可携带提示参数。
 */
public class LoginResult {

	/**
	 * Shared instances start with an empty parameter array, so OK prints as LoginResult[0][].
	 */
	public static final LoginResult OK = new LoginResult(0);
	public static final LoginResult ERROR_UNKNOWN_USER = new LoginResult(1);
	public static final LoginResult ERROR_UNKNOWN_USER_Opportunity = new LoginResult(2);
	public static final LoginResult ERROR_LOCK = new LoginResult(3);
	public static final LoginResult ERROR_SMSLogin = new LoginResult(4);
	public static final LoginResult ERROR_IdentificationDog = new LoginResult(5);
	public static final LoginResult ERROR_VerifyCode = new LoginResult(6);
	public static final LoginResult ERROR_IPCONTROLIPAD = new LoginResult(7);
	public static final LoginResult ERROR_ForbiddenAdminLogin = new LoginResult(8);

	private final int status;
	private final String[] parameters;

	private LoginResult(int status, String... parameters) {
		this.status = status;
		this.parameters = parameters;
	}

	public int getStatus() {
		return status;
	}

	public String[] getParameters() {
		return parameters;
	}

	/**
	 * 返回携带参数的同一结果
	 */
	public LoginResult setParameters(String... parameters) {
		// Returns a new object so the shared constant stays unchanged;
		// ERROR_LOCK.setParameters("5") prints LoginResult[3][5].
		return new LoginResult(status, parameters);
	}

	@Override
	public boolean equals(Object o) {
		// Only the status is compared, so a result that carries parameters still equals its
		// constant, e.g. the result above equals ERROR_LOCK.
		return o instanceof LoginResult && ((LoginResult) o).status == status;
	}

	@Override
	public int hashCode() {
		// Uses the status alone, matching equals.
		return status;
	}

	@Override
	public String toString() {
		return "LoginResult[" + status + "]" + Arrays.toString(parameters);
	}
}
