/*
 * Looks up an enum constant by position, giving null for negative or too-large ordinals.
 */
package com.rentedex.ctp.util;

/**
 * 枚举工具
 */
public class EnumUtil {

	/**
	 * 按序号取枚举值，越界时返回null
	 */
	public static <T extends Enum<T>> T getEnumByOrdinal(Class<T> clazz, int ordinal) {
		T[] values = clazz.getEnumConstants();
		return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
	}
}
