/*
 * Holds the result of an HTTP exchange: a status code, a description and a header map keyed by the
 * exact header name.
 */
package com.pelvotia.lib;

import java.util.HashMap;

public class HttpResponse {

	protected int m_statusCode;
	protected String m_description;
	/**
	 * A later add with the same name replaces the earlier value, and lookups are case-sensitive.
	 */
	protected HashMap<String, String> m_allHeaders;
	
	public HttpResponse() {
		m_allHeaders = new HashMap<String, String>();
	}
	
	public int getStatusCode() {
		return m_statusCode;
	}
	
	public void setStatusCode(int statusCode) {
		m_statusCode = statusCode;
	}
	
	public String getDescription() {
		return m_description;
	}
	
	public void setDescription(String description) {
		m_description = description;
	}
	
	public String getHttpHeader(String name) {
	    return m_allHeaders.get(name);
	}
	
	public void addHttpHader(String name, String value) {
		m_allHeaders.put(name, value);
	}
	
	/**
	 * Returns the live map, so any change a caller makes also changes this response.
	 */
	public HashMap<String, String> allHeaders() {
		return m_allHeaders;
	}
}
