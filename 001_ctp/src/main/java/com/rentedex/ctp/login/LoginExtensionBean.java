/*
 * Plain holder for one login extension read from the configuration: the class to create, and the
 * instance it is placed before or after.
 */
package com.rentedex.ctp.login;

/**
 * 登录扩展配置（login.xml中的bean）：实现类，以及放在哪个实例之前/之后
 */
public class LoginExtensionBean {

	private String className;
	private String before;
	private String after;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getBefore() {
		return before;
	}

	public void setBefore(String before) {
		this.before = before;
	}

	public String getAfter() {
		return after;
	}

	public void setAfter(String after) {
		this.after = after;
	}
}
