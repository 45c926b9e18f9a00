/*
 * Contract for enums that expose a string code through getValue.
 */
package com.rentedex.ctp.common.code;

/**
 * 带编码值的枚举
 */
public interface EnumsCode {

	String getValue();
}
