/*
 * Holds process-wide key-value data in one static concurrent map. put replaces any earlier value,
 * get returns null for an absent key, and ConcurrentHashMap rejects null keys and values.
 */
package com.rentedex.ctp.common.shareMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局共享数据
 */
public class V3xShareMap {

	private static final Map<String, Object> MAP = new ConcurrentHashMap<String, Object>();

	public static void put(String key, Object value) {
		MAP.put(key, value);
	}

	public static Object get(String key) {
		return MAP.get(key);
	}
}
