/*
 * Describes one parameter of a Function method. The no-argument constructor leaves the annotation
 * null, the other stores it, and the name and type are set afterwards.
 */
package com.rentedex.ctp.common.function;

import com.rentedex.ctp.util.annotation.FunctionParam;

/**
 * 功能参数
 */
public class CtpFunctionParameter {

	/** 参数上的FunctionParam注解，没有时为null */
	private FunctionParam functionParam;
	private String name;
	/** 参数类型 */
	private String fileType;

	public CtpFunctionParameter() {
	}

	public CtpFunctionParameter(FunctionParam functionParam) {
		this.functionParam = functionParam;
	}

	public FunctionParam getFunctionParam() {
		return functionParam;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
}
