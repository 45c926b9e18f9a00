/*
 * Static holder for the configuration directory, set at startup and used to test whether a plugin
 * is installed.
 */
package com.rentedex.ctp.common;

import java.io.File;

/**
 * 系统环境：配置目录（login.xml 与 plugin/<id>/ 所在目录），启动时设定。
 */
public class SystemEnvironment {

	private static String configHome;

	public static String getConfigHome() {
		return configHome;
	}

	public static void setConfigHome(String home) {
		configHome = home;
	}

	/**
	 * 插件是否安装：配置目录下存在 plugin/<id> 目录
	 */
	public static boolean hasPlugin(String id) {
		// With home H and id x this checks that H/plugin/x is a directory; it is false until
		// setConfigHome has run.
		return configHome != null && new File(configHome, "plugin" + File.separator + id).isDirectory();
	}
}
