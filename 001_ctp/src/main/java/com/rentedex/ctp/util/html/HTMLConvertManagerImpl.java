/*
 * Fills one HTML template with key-value data and writes each result as a named .html file inside
 * one destination folder. setHtmlTemplatePath loads the template text once and setHtmlDestPath
 * fixes the folder; every saveHTML call then shares both fields, so both setters must run before
 * any save. Each save substitutes the data into the template, refuses names that resolve outside
 * the folder, and reports failure as false rather than throwing.
 */
package com.rentedex.ctp.util.html;

import com.rentedex.ctp.common.constants.SystemProperties;
import com.rentedex.ctp.util.Strings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class HTMLConvertManagerImpl implements HTMLConvertManager {

	private final static Log log = LogFactory.getLog(HTMLConvertManagerImpl.class);

	private String htmlTemplate = null;
	private String path = null;

	public void setHtmlTemplatePath(String htmlTemplatePath) {
		StringBuilder sb = new StringBuilder();
		InputStream input = null;
		try {
			input = new FileInputStream(htmlTemplatePath);
			InputStreamReader reader = new InputStreamReader(input, "UTF-8");
			BufferedReader breader = new BufferedReader(reader);

			// readLine drops line breaks, so each template line gets its line break back.
			String line = breader.readLine();
			while (line != null) {
				sb.append(line).append('\n');
				line = breader.readLine();
			}
		} catch (Exception e) {
			// A read failure clears the template, so saveHTML returns false instead of writing a
			// wrong page.
			log.error("", e);
			htmlTemplate = null;
			return;
		} finally {
			IOUtils.closeQuietly(input);
		}

		htmlTemplate = sb.toString();
	}

	public void setHtmlDestPath(String path) {
		this.path = Strings.getCanonicalPathAndCreate(path);
	}

	@Override
	public boolean saveHTML(Map<String, String> data, String destFilename) {
		OutputStream output = null;
		try {
			Properties props = new Properties();
			// Properties rejects null keys and values; such data ends in the catch and returns false.
			props.putAll(data);

			String html = SystemProperties.interpolateHelper(htmlTemplate, props);
			// The name gets .html appended, so callers pass it without an extension.
			File destFile = new File(path + File.separator + destFilename + ".html");
			if (!isInsideFolder(new File(String.valueOf(path)), destFile)) {
				log.error("Invalid HTML destination file name: " + destFilename);
				return false;
			}
			output = new FileOutputStream(destFile);

			IOUtils.write(html, output, "UTF-8");
		} catch (Exception e) {
			log.error("", e);
			return false;
		} finally {
			IOUtils.closeQuietly(output);
		}

		return true;
	}

	/**
	 * The trailing separator keeps a sibling such as /data/outer from matching /data/out; a name
	 * like ../x resolves to /data/x.html and fails the check.
	 */
	private static boolean isInsideFolder(File folder, File file) throws java.io.IOException {
		String base = folder.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

}
