/*
 * Test bean read by the function registration through the test context. The class-level
 * FunctionCategory marks it as holding functions.
 */
package com.rentedex.ctp.common.function;

import com.rentedex.ctp.util.annotation.Function;
import com.rentedex.ctp.util.annotation.FunctionCategory;
import com.rentedex.ctp.util.annotation.FunctionParam;

/** 测试用功能bean：probeJoin与probeOther的别名重复，probeStray的参数注解放错了地方 */
@FunctionCategory
public class FunctionProbe {
	/**
	 * The int parameter has no FunctionParam, and the test expects null for it.
	 */
	@Function
	public String probeJoin(@FunctionParam String a, int b) { return a + b; }

	@Function(aliases = "probeJoin")
	public void probeOther() {}

	/**
	 * Carries FunctionParam without Function, which is expected to produce the misplaced-parameter
	 * log line.
	 */
	public void probeStray(@FunctionParam String s) {}
}
