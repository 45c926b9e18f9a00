/*
 * Wraps a Properties table of string name/value pairs.
 */
package com.rentedex.ctp.services;

import java.util.Properties;

public class ServiceParameter {

	private Properties params = new Properties();
	public String getValue(String name) {
		return params.getProperty(name);
	}
	
	/**
	 * Returns the previous value, or null when the name was unset; a null name or value throws
	 * NullPointerException, because Properties is a Hashtable.
	 */
	public String setValue(String name, String value) {
		String oldValue = params.getProperty(name);
		params.setProperty(name, value);
		return oldValue;
	}
}
