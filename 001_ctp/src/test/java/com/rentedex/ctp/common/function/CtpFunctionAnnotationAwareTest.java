/*
 * Checks that functions declared on the FunctionProbe bean reach FunctionManagerImpl with their
 * parameters. It also checks that CtpFunctionAnnotationAware logs a duplicate function name and a
 * FunctionParam placed on a method without Function.
 */
package com.rentedex.ctp.common.function;

import static org.junit.Assert.*;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.function.manager.FunctionManagerImpl;
import com.rentedex.ctp.event.LogCapture;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:testContext.xml")
public class CtpFunctionAnnotationAwareTest {

	@Test
	public void functionsReachManagerAndMistakesAreLogged() {
		FunctionManagerImpl manager = (FunctionManagerImpl) AppContext.getBean("functionManager");
		List<CtpFunction> mine = manager.getFunctions().stream()
				.filter(f -> f.getClassName().equals(FunctionProbe.class.getName())).collect(Collectors.toList());
		// probeJoin and probeOther are both expected here, even though they share the name
		// probeJoin. probeStray carries no Function.
		assertEquals(2, mine.size());
		assertFalse(manager.getCategories().isEmpty());
		CtpFunction join = mine.stream().filter(f -> f.getMethodName().equals("probeJoin")).findFirst().get();
		assertEquals("probeJoin", join.getMethod().getName());
		CtpFunctionParameter p1 = join.getParameters().get(0), p2 = join.getParameters().get(1);
		// Parameter names are positional (param1, param2). The type is kept as the Class text for
		// objects ("class java.lang.String") and as the primitive name for primitives ("int").
		// Only the first parameter carries FunctionParam.
		assertEquals("param1", p1.getName());
		assertEquals("class java.lang.String", p1.getFileType());
		assertNotNull(p1.getFunctionParam());
		assertEquals("param2", p2.getName());
		assertEquals("int", p2.getFileType());
		assertNull(p2.getFunctionParam());

		// 日志在启动时已写出：挂上收集器再运行一次
		LogCapture log = new LogCapture(CtpFunctionAnnotationAware.class);
		// Closing in finally detaches the capture even if initialize throws.
		try {
			((CtpFunctionAnnotationAware) AppContext.getBean("ctpFunctionAnnotationAware")).initialize();
		} finally {
			log.close();
		}
		// The second run is expected to log the duplicate name with its class, plus exactly one
		// FunctionParam line, which names probeStray.
		assertTrue(log.has("函数名称不允许重复：probeJoin@" + FunctionProbe.class.getName()));
		List<String> misplaced = log.lines.stream().filter(l -> l.startsWith("FunctionParam")).collect(Collectors.toList());
		assertEquals(1, misplaced.size());
		assertTrue(misplaced.get(0).contains("probeStray"));
	}
}
