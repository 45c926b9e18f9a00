/*
 * Loads systemConfig.properties from the classpath once, when the class is initialized, into a
 * static Properties object that every instance reads.
 */
package com.rentedex.ctp.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 系统配置，读自类路径上的 systemConfig.properties（各实例共用一份）
 */
public class SystemConfig {

	private static final Properties config = new Properties();

	static {
		try (InputStream in = SystemConfig.class.getResourceAsStream("/systemConfig.properties")) {
			config.load(in);
		} catch (IOException e) {
			// A read failure aborts class initialization, so the class cannot be used after a
			// failed load.
			throw new IllegalStateException("systemConfig.properties", e);
		}
	}

	public String get(String key) {
		return config.getProperty(key);
	}
}
