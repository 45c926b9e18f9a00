/*
 * Contract for enums with an integer key, implemented by ModuleType.
 */
package com.rentedex.ctp.common.code;

/**
 * 带整数key的枚举
 */
public interface KeyEnum {

	int getKey();
}
