/*
 * Checks that SysFlag values follow the product_edition setting. The shipped configuration is
 * tested first, then a governmentgroup edition loaded in a separate class loader.
 */
package com.rentedex.ctp.common.flag;

import static org.junit.Assert.*;

import com.rentedex.ctp.common.config.SystemConfig;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;

import org.junit.Test;
import org.springframework.test.util.ReflectionTestUtils;

public class SysFlagTest {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Test
	public void flagsFollowEdition() throws Exception {
		// 发布的配置：enterprise
		assertEquals(true, SysFlag.sys_isEnterpriseVer.getFlag());
		assertEquals(false, SysFlag.sys_isGovVer.getFlag());
		assertEquals("ENT", SysFlag.frontPage_showMenu.getFlag());

		// 另一版本：SysFlag只在类初始化时读一次版本，故在独立的类加载器中重新加载配置与SysFlag
		URL classes = SysFlag.class.getProtectionDomain().getCodeSource().getLocation();
		// With a null parent, the loader defines SystemConfig and SysFlag afresh from the same
		// class location instead of reusing the classes already initialised. try-with-resources
		// closes the loader.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { classes }, null)) {
			Class config = loader.loadClass(SystemConfig.class.getName());
			((Properties) ReflectionTestUtils.getField(config, "config")).setProperty("product_edition", "governmentgroup");
			// The edition is changed before SysFlag is first used in this loader, so the one-time
			// read sees governmentgroup.
			Class flag = loader.loadClass(SysFlag.class.getName());
			// The calls go through reflection because these classes are distinct from the ones the
			// test was compiled against.
			assertEquals(true, ReflectionTestUtils.invokeMethod(Enum.valueOf(flag, "sys_isGovVer"), "getFlag"));
			assertEquals(false, ReflectionTestUtils.invokeMethod(Enum.valueOf(flag, "sys_isEnterpriseVer"), "getFlag"));
			assertEquals("GOVGROUP", ReflectionTestUtils.invokeMethod(Enum.valueOf(flag, "frontPage_showMenu"), "getFlag"));
		}
	}
}
