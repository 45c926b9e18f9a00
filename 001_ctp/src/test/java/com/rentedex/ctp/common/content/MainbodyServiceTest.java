/*
 * Integration tests of MainbodyService against the test context. Each test saves CtpContentAll
 * rows for the news module type under its own module ids, from 4100 to 4500. The tests then check
 * listing, lookup by data id, HTML rendering, and deletion including form master data. Further
 * tests cover the property copying of CtpContentAllBean and MainbodyType lookup by key and by
 * text.
 */
package com.rentedex.ctp.common.content;

import static org.junit.Assert.*;

import com.rentedex.ctp.common.AppContext;
import com.rentedex.ctp.common.ModuleType;
import com.rentedex.ctp.common.content.mainbody.*;
import com.rentedex.ctp.common.po.content.CtpContentAll;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:testContext.xml")
public class MainbodyServiceTest {
	static final ModuleType M = ModuleType.news;
	/**
	 * Obtained through getInstance rather than injection; the runner still loads testContext.xml
	 * so the service has its context.
	 */
	MainbodyService s = MainbodyService.getInstance();

	CtpContentAll save(long moduleId, int sort, MainbodyType type, String body) throws Exception {
		CtpContentAll c = new CtpContentAll();
		c.setModuleType(M.getKey());
		c.setModuleId(moduleId);
		c.setSort(sort);
		c.setContentType(type.getKey());
		c.setContent(body);
		// Template and data ids are derived from the module id. Content for module 4200 therefore
		// has template id 4201 and data id 4202, and the tests below query by these values.
		c.setContentTemplateId(moduleId + 1);
		c.setContentDataId(moduleId + 2);
		s.saveOrUpdateContentAll(c);
		return c;
	}

	/**
	 * Asserts that the list holds exactly these ids, in this order.
	 */
	void same(List<CtpContentAll> l, Long... ids) {
		assertEquals(ids.length, l.size());
		for (int i = 0; i < ids.length; i++)
			assertEquals(ids[i], l.get(i).getId());
	}

	@Test
	public void storesAndReadsContents() throws Exception {
		// Two contents with sorts 0 and 1 on one module. Both lists are expected as a then b, and
		// getContent, looked up by enum or by key, is expected to return a.
		Long a = save(4100, 0, MainbodyType.HTML, "a").getId(), b = save(4100, 1, MainbodyType.TXT, "b").getId();
		same(s.getContentList(M, 4100), a, b);
		same(s.getContentList(M, 4100, "r1"), a, b);
		assertEquals(a, s.getContent(M, 4100).getId());
		assertEquals(a, s.getContent(M.getKey(), 4100).getId());
		// Module 4199 has no content, so lists are expected empty and single lookups null.
		assertTrue(s.getContentList(M, 4199).isEmpty());
		assertNull(s.getContent(M, 4199));
		assertNull(s.getContent(M.getKey(), 4199));
	}

	@Test
	public void contentByDataId() throws Exception {
		Long a = save(4200, 0, MainbodyType.HTML, "a").getId(), b = save(4200, 1, MainbodyType.HTML, "b").getId();
		// 4202 is the data id of both contents saved for module 4200.
		same(s.getContentListByContentDataId(M.getKey(), 4202), a, b);
		assertEquals(a, s.getContentByContentDataId(M.getKey(), 4202).getId());
		assertNull(s.getContentByContentDataId(M.getKey(), 4299));
	}

	@Test
	public void contentHtml() throws Exception {
		save(4300, 0, MainbodyType.HTML, "<a onclick=\"go(1)\" class=\"ico16 correlation_form_16\">x</a>");
		save(4300, 1, MainbodyType.TXT, "no");
		save(4301, 0, MainbodyType.TXT, "<b onclick='y'>&");
		// For module 4300, only the sort-0 HTML content is expected in the output, with its
		// onclick attribute removed (leaving two spaces) and its class value emptied. The TXT
		// content for 4301 is expected with <, >, ' and & escaped as entities.
		assertEquals("<a  class=\"\">x</a>", s.getContentHTML(M.getKey(), 4300, "r"));
		assertEquals("&lt;b onclick=&#39;y&#39;&gt;&amp;", s.getContentHTML(M.getKey(), 4301));
		// With no content, the result is an empty string rather than null, with or without the
		// extra argument.
		assertEquals("", s.getContentHTML(M.getKey(), 4399, "r"));
		assertEquals("", s.getContentHTML(M.getKey(), 4399));
	}

	@Test
	public void deletesContentsAndFormData() throws Exception {
		JdbcTemplate db = new JdbcTemplate((DataSource) AppContext.getBean("dataSource"));
		String count = "select count(*) from form_master_data where id = ?";
		// The form_master_data row is written directly with JDBC. Its id 4402 equals the data id
		// and its form_id 4401 equals the template id of the FORM contents saved for module 4400.
		db.update("insert into form_master_data(id, form_id) values (?, ?)", 4402L, 4401L);
		save(4400, 0, MainbodyType.FORM, "f");
		save(4400, 1, MainbodyType.FORM, "g");
		save(4500, 0, MainbodyType.HTML, "h");
		s.deleteContentAllByModuleId(M, 4500L);
		assertTrue(s.getContentList(M, 4500).isEmpty());
		// The trailing true is expected to delete the matching form_master_data row as well, which
		// the count below checks. The 4500 deletion above involves HTML content only.
		s.deleteContentAllByModuleId(M, 4400L, true);
		assertTrue(s.getContentList(M, 4400).isEmpty());
		assertEquals(0, (int) db.queryForObject(count, Integer.class, 4402L));
	}

	/** 按类型为每个属性填入不同的值 */
	static CtpContentAll fill(int n) throws Exception {
		CtpContentAll c = new CtpContentAll();
		for (Method m : CtpContentAll.class.getMethods()) {
			// Only methods named set are used, taking their first parameter type. Long, Integer
			// and Date setters get the next counter value, and setters of any other type are
			// passed the number as a String.
			Class<?> t = m.getName().startsWith("set") ? m.getParameterTypes()[0] : null;
			if (t != null)
				m.invoke(c, t == Long.class ? (Object) (long) ++n : t == Integer.class ? ++n : t == Date.class ? new Date(++n) : "" + ++n);
		}
		return c;
	}

	@Test
	public void beanCopiesFields() throws Exception {
		// dst and old come from identical fill calls, so old keeps the values dst had before
		// updateContentAll.
		CtpContentAll src = fill(0), dst = fill(50), old = fill(50);
		CtpContentAllBean bean = new CtpContentAllBean(src);
		CtpContentAll copy = bean.toContentAll();
		bean.updateContentAll(dst);
		for (Method m : CtpContentAll.class.getMethods()) {
			String n = m.getName();
			if (n.startsWith("get") && !n.equals("getClass")) {
				assertEquals(n, m.invoke(src), m.invoke(copy));
				// toContentAll must reproduce every property of src. updateContentAll is expected
				// to copy only these five properties into dst, and every other getter must still
				// match old.
				boolean upd = n.matches("get(Sort|ModifyId|Content|Title|ModifyDate)");
				assertEquals(n, m.invoke(upd ? src : old), m.invoke(dst));
			}
		}
		// A new bean is expected to be read-only until its view state is set to editable.
		assertTrue(bean.isReadOnly() && !bean.isEditable());
		bean.setViewState(CtpContentAllBean.viewState__editable);
		assertTrue(bean.isEditable() && !bean.isReadOnly());
	}

	@Test
	public void mainbodyTypeByKeyAndText() {
		assertEquals(MainbodyType.TXT, MainbodyType.getEnumByKey(30));
		assertEquals(MainbodyType.HTML, MainbodyType.getEnumByText("标准正文"));
		assertEquals(MainbodyType.Pdf, MainbodyType.getEnumByText("PDF正文"));
		assertEquals(MainbodyType.FORM, MainbodyType.getEnumByText("表单格式正文"));
		assertEquals(MainbodyType.TXT, MainbodyType.getEnumByText("text正文"));
		// Key 21 and text "x" match no constant and must throw IllegalArgumentException. fail's
		// AssertionError is not caught by the IllegalArgumentException handler, so a lambda that
		// returns normally fails the test.
		for (Runnable r : new Runnable[] { () -> MainbodyType.getEnumByKey(21), () -> MainbodyType.getEnumByText("x") })
			try {
				r.run();
				fail();
			} catch (IllegalArgumentException e) {
			}
	}
}
