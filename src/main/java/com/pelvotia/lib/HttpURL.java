/*
 * Splits a URL into host, port and host-with-port, and flags HTTPS and dotted-quad hosts. It can
 * also swap the host part in place. Run parse before replaceHostWithPort, which finds the old
 * host-with-port in the stored URL.
 */
package com.pelvotia.lib;

public class HttpURL {

	protected String m_url;
	protected String m_host;
	protected String m_hostWithPort;
	protected String m_port;
	protected boolean m_isHttps;
	protected boolean m_isIP;
	
	public HttpURL() {
		m_url = "";
		m_host = "";
		m_hostWithPort = "";
		m_port = "";
	}
	
	public void parse(String url) {
		
		m_url = url;
		String strStart1 = "https://";
		String strStart2 = "http://";
		String httpStartArray[] = {strStart1, strStart2};
		String strStart = null;
		int startPos = -1;
		for (int i = 0; i < httpStartArray.length; i++) {
			String start = httpStartArray[i];
			// indexOf finds the scheme anywhere in the string, trying https first.
			int pos = m_url.indexOf(start);
			if (-1 != pos) {
				strStart = start;
				startPos = pos;
				break;
			}
		}
		
		// Reference comparison works because strStart holds the same array element object as
		// strStart1.
		m_isHttps = strStart == strStart1;
		if (-1 == startPos) {
			m_hostWithPort = "";
			m_host = "";
			m_port = "";
			return;
		}
		
		startPos = startPos + strStart.length();
		int hostEndPos = m_url.indexOf("/", startPos);
		if (-1 == hostEndPos) {
			hostEndPos = m_url.length();
		}
		m_hostWithPort = m_url.substring(startPos, hostEndPos);
		int portStartPos = m_hostWithPort.indexOf(":");
		if (-1 != portStartPos) {
			m_host = m_hostWithPort.substring(0, portStartPos);
			m_port = m_hostWithPort.substring(portStartPos + 1);
		} else {
			m_host = m_hostWithPort;
			m_port = "";
		}
		m_isIP = m_host.matches("\\d{1,3}(\\.\\d{1,3}){3}");
	}
	
	public String getUrl() {
		return m_url;
	}

	public String getHost() {
		return m_host;
	}

	public String getPort() {
		return m_port;
	}
	
	public String getHostWithPort() {
		return m_hostWithPort;
	}
	
	public boolean getIsIP() {
		return m_isIP;
	}
	
	public boolean getIsHttps() {
		return m_isHttps;
	}
	
	public void replaceHostWithPort(String hostWithPort) {
		
		int portStartPos = hostWithPort.indexOf(":");
		if (-1 != portStartPos) {
			m_host = hostWithPort.substring(0, portStartPos);
			m_port = hostWithPort.substring(portStartPos + 1);
		} else {
			m_host = hostWithPort;
			m_port = "";
		}
		
		String oldHostWithPort = m_hostWithPort;
		if (m_port.length() != 0) {
			m_hostWithPort = m_host + ":" + m_port;
		} else {
			m_hostWithPort = m_host;
		}
		m_isIP = m_host.matches("\\d{1,3}(\\.\\d{1,3}){3}");
		if (oldHostWithPort.length() != 0) {
			int hostPos = m_url.indexOf(oldHostWithPort, m_url.indexOf("://") + 3);
			m_url = m_url.substring(0, hostPos) + m_hostWithPort + m_url.substring(hostPos + oldHostWithPort.length());
		}
	}
}
