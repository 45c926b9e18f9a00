/*
 * Product editions; the current one is read from the product_edition property.
 */
package com.rentedex.ctp.common.constants;

import com.rentedex.ctp.common.config.SystemConfig;

/**
 * 产品版本
 */
public enum ProductEditionEnum {
	a6s, a6, enterprise, entgroup, government, governmentgroup, ufidanc, cwork;

	/**
	 * 当前产品版本，取自配置项product_edition
	 */
	public static ProductEditionEnum getCurrentProductEditionEnum() {
		String edition = new SystemConfig().get("product_edition");
		// Surrounding whitespace is trimmed. An unset property gives null, and a value that
		// matches no constant makes valueOf throw IllegalArgumentException.
		return edition == null ? null : valueOf(edition.trim());
	}
}
