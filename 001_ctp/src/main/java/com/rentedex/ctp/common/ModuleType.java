/*
 * Fixed integer keys for application modules; getEnumByKey maps a stored key back to its constant.
 */
package com.rentedex.ctp.common;

import com.rentedex.ctp.common.code.KeyEnum;

/**
 * 应用模块类型
 */
public enum ModuleType implements KeyEnum {
	collaboration(1), form(2), doc(3), edoc(4), bulletin(5), news(6), bbs(7), inquiry(8);

	private final int key;

	private ModuleType(int key) {
		this.key = key;
	}

	public int getKey() {
		return key;
	}

	/**
	 * 根据key取模块类型，未定义时返回null
	 */
	public static ModuleType getEnumByKey(int key) {
		// Linear scan: key 3 gives doc, while 0 or 9 match nothing and give null.
		for (ModuleType e : values()) {
			if (e.key == key) {
				return e;
			}
		}
		return null;
	}
}
