/*
 * Describes one method marked with the Function annotation. The constructor takes only the
 * aliases; the class name, method and method name are set afterwards through setters.
 */
package com.rentedex.ctp.common.function;

import com.rentedex.ctp.util.annotation.Function;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：由Function注解定义的方法
 */
public class CtpFunction {

	private String aliases;
	private String className;
	private Method method;
	private String methodName;
	/**
	 * There is no setter, so parameters are added to the list that getParameters returns; it
	 * starts empty.
	 */
	private List<CtpFunctionParameter> parameters = new ArrayList<CtpFunctionParameter>();

	public CtpFunction(Function function) {
		this.aliases = function.aliases();
	}

	public String getAliases() {
		return aliases;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public List<CtpFunctionParameter> getParameters() {
		return parameters;
	}
}
