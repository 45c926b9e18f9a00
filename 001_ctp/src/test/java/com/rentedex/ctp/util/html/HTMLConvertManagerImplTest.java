/*
 * Checks that HTMLConvertManagerImpl fills ${name} placeholders from the data map and leaves
 * unmatched ones as written. It also checks that a trailing newline is added, that missing
 * destination folders are created and that page.html is saved there.
 */
package com.rentedex.ctp.util.html;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HTMLConvertManagerImplTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fillsTemplateIntoDestFolder() throws Exception {
		File template = tmp.newFile("t.html");
		Files.write(template.toPath(), "<p>${name}</p>\n<i>${other}</i>".getBytes(StandardCharsets.UTF_8));
		File dest = new File(tmp.getRoot(), "out/html");
		HTMLConvertManagerImpl m = new HTMLConvertManagerImpl();
		m.setHtmlTemplatePath(template.getPath());
		m.setHtmlDestPath(dest.getPath());
		Map<String, String> data = Collections.singletonMap("name", "新闻");
		assertTrue(m.saveHTML(data, "page"));
		assertEquals("<p>新闻</p>\n<i>${other}</i>\n", new String(Files.readAllBytes(new File(dest, "page.html").toPath()), StandardCharsets.UTF_8));
		// A name that climbs out of the destination folder is refused and writes no file.
		assertFalse(m.saveHTML(data, "../x"));
		assertFalse(new File(dest.getParentFile(), "x.html").exists());
	}
}
