/*
 * Holds one HTTP request: base URL, headers, URL-encoded parameters, method (GET by default),
 * optional body, a timeout and a '#'-separated candidate host list with a cursor. Parameters are
 * encoded when added and joined by toParamsUrl. getFinalURL then either appends them to the URL
 * or, for a POST with no body yet, turns them into a form body and sets Content-Type and
 * Content-Length. Because of that, read headers and body only after calling getFinalURL.
 */
package com.pelvotia.lib;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class HttpRequest {

    protected String m_URL;
    protected HashMap<String, String> m_headers;
    protected HashMap<String, String> m_mapParams;
    protected String m_httpMethod;
    protected byte[] m_httpBody;

    /**
     * Non-empty pieces of the candidate string; m_candidateIndex points at the current one.
     */
    protected ArrayList<String> m_candidateArray;
    protected String m_candidateHost;
    protected int m_candidateIndex = 0;
    
    /**
     * When set, getFinalURL uses this instead of m_URL; setURL updates both.
     */
    protected String m_currentURL;
    
    protected int m_timeout;
    
    public HttpRequest(String strURL) {
    	m_URL = strURL;
    	m_headers = new HashMap<String, String>();
    	m_mapParams = new HashMap<String, String>(); 
    	m_httpMethod = "GET";
    	m_timeout = 30; 
    }
    
    public static HttpRequest create(String url, String possibleHosts) {
    	HttpRequest request = new HttpRequest(url);
    	request.setCandidateURL(possibleHosts);
    	return request;
    }
    
    /**
     * Name and value are URL-encoded as UTF-8 before storage, so toParamsUrl joins them unchanged;
     * ("a b", "x&y") is stored as "a+b" -> "x%26y". A repeated name replaces the old value, and a
     * null name or value is ignored.
     */
    public void addParam(String name, String value) {    	
    	if (name != null && value != null) {
	    	try {
	    		name = URLEncoder.encode(name, "UTF8");
	    		value = URLEncoder.encode(value, "UTF8");
	    		m_mapParams.put(name, value);
	    	} catch (UnsupportedEncodingException e) {
	    	}
    	}
    }
    
    /**
     * Numeric overloads format with the wrapper's toString and go through the string overload, so
     * 1.5 becomes "1.5".
     */
    public void addParam(String name, int n) {
    	if (name != null) {
    		String strValue = Integer.toString(n);
    		addParam(name, strValue);
    	}
    }
    
    public void addParam(String name, double n) {
    	if (name != null) {
    		String strValue = Double.toString(n);
    		addParam(name, strValue);
    	}
    }
    
    public void addParam(String name, float n) {
    	if (name != null) {
    		String strValue = Float.toString(n);
    		addParam(name, strValue);
    	}
    }
    
    public void addParam(String name, long n) {
    	if (name != null) {
    		String strValue = Long.toString(n);
    		addParam(name, strValue);
    	}
    }
    
    public int getTimeout() {
    	return m_timeout;
    }
    
    public void setTimeout(int timeout) {
    	m_timeout = timeout;
    }
    
    public String getURL() {
    	return m_URL;
    }
    
    public void setURL(String strURL) {
    	m_URL = strURL;
    	setCurrentURL(strURL);
    }
    
    /**
     * Empty pieces are dropped, so "a.com#b.com##c.com" gives [a.com, b.com, c.com], and the
     * cursor goes back to the first entry.
     */
    public void setCandidateURL(String candidateHost) {
    	m_candidateHost = candidateHost;
    	String splitSign = "#";
    	String[] hosts = candidateHost.split(splitSign);
    	m_candidateArray = new ArrayList<String>();
    	for (int i = 0; i < hosts.length; i++) {
    		String host = hosts[i];
    		if (!host.isEmpty()) {
    			m_candidateArray.add(host);
    		}
    	}
    	m_candidateIndex = 0;
    }
    
    public String getCandidateHost() {
    	return m_candidateHost;
    }
    
    /**
     * Null when no list was set or the cursor has passed the end.
     */
    public String currentCandidate() {
    	if (m_candidateArray != null) {
    		if (m_candidateIndex < m_candidateArray.size()) {
    			return m_candidateArray.get(m_candidateIndex);
    		}
    	}
    	return null;
    }
    
    /**
     * With two hosts, the first call returns the second host. The next call moves the index to 2
     * and returns null, and later calls return null without advancing.
     */
    public String nextCandidate() {
    	if (m_candidateArray != null) {
    		if (m_candidateIndex < m_candidateArray.size()) {
    			m_candidateIndex++;
    			return currentCandidate();
    		}
    	}
    	return null;
    }
    
    public String getCurrentURL() {
    	return m_currentURL;
    }
    
    public void setCurrentURL(String url) {
    	m_currentURL = url;
    }
    
    /**
     * Starts from the current URL, or m_URL if none is set. A second call on a POST finds the body
     * already set and so appends the params to the URL.
     */
    public String getFinalURL() {
    	String finalUrl = m_currentURL;
    	if (finalUrl == null) {
    		finalUrl = m_URL;
    	}
    	String paramsUrl = this.toParamsUrl();
    	boolean isAppend = true;
    	if (m_httpMethod.equals("POST")) {
    		// Only a POST with no body and at least one param turns the params into a form body
    		// instead of a query string.
    		if (m_httpBody == null && paramsUrl.length() != 0) {
    			String contentType = "application/x-www-form-urlencoded;charset=utf-8";
    			this.setHttpHeader("Content-Type", contentType);
    			this.setHttpBody(paramsUrl.getBytes());
    			isAppend = false;
    		}
    	}
    	if (isAppend) {	       	
	    	if (finalUrl.indexOf("?") != -1) {
	    		finalUrl = finalUrl + "&" + paramsUrl;
	    	} else {
	    		finalUrl = finalUrl + "?" + paramsUrl;
	    	}
    	}
    	return finalUrl;
    }
    
    public String getHttpMethod() {
    	return m_httpMethod;
    }
    
    public void setHttpMethod(String strMethod) {
    	m_httpMethod = strMethod;
    }
    
    public void setHttpHeader(String strName, String strValue) {
    	if (strName != null && strValue != null) {
    		m_headers.put(strName, strValue);
    	}
    }
    
    public String getHttpHeader(String strName) {
        return m_headers.get(strName);
    }
    
    public void setXmlHttpBody(byte[] xml) {
    	String contentType = "text/xml";
    	this.setHttpHeader("Content-Type", contentType);
    	this.setHttpBody(xml);
    }
    
    public void setJsonHttpBody(byte[] json) {
    	String contentType = "application/json;charset=utf-8";
    	this.setHttpHeader("Content-Type", contentType);
    	this.setHttpBody(json);
    }
    
    public void setPlainHttpBody(byte[] text) {
    	String contentType = "text/plain";
    	this.setHttpHeader("Content-Type", contentType);
    	this.setHttpBody(text);
    }
    
    public byte[] getHttpBody() {
    	return m_httpBody;
    }
    
    /**
     * Content-Length follows the byte count, so a body set here always has a matching header.
     */
    public void setHttpBody(byte[] body) {
    	m_httpBody = body;
    	this.setHttpHeader("Content-Length", String.valueOf(m_httpBody.length));
    }
    
    public HashMap<String, String> allHeaders() {
    	return m_headers;
    }
    
    /**
     * Pairs are joined as name=value with '&'. Order follows HashMap iteration and is not fixed,
     * and an empty map yields "".
     */
    protected String toParamsUrl() {
    	String str = "";
        Set<String> keys = m_mapParams.keySet();
        boolean bFirst = true;
        for (String key : keys) {
        	if (!bFirst) {
        		str += "&";
        	}
        	else {
        		bFirst = false;
        	} 
        	String value = m_mapParams.get(key); 
        	str += key;
        	str += "=";
        	str += value;
        }
        return str;
    }
}
