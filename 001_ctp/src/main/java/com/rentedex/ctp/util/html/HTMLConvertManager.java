/*
 * Declares saving a map of template values as an HTML file.
 */
package com.rentedex.ctp.util.html;

import java.util.Map;

public interface HTMLConvertManager {

	boolean saveHTML(Map<String, String> data, String destFilename);

}
