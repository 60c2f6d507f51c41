/*
 * Turns Java networking exceptions into negative integer error codes and keeps the code, a
 * description and the exception that caused them. setException fills all three fields from one
 * exception. HttpDataTask reads getException to choose whether to retry a failed host lookup
 * through a candidate IP. The constant values themselves are not derived; they are fixed tags that
 * are compared by callers.
 */
package com.pelvotia.lib;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

public class HttpError
{
	public static final int HttpBadUrl                = -1000;
	public static final int HttpTimeout               = -1001;
	public static final int HttpUnsupportURL          = -1002;
	public static final int HttpCannotFindHost        = -1003;
	public static final int HttpCannotConnectToHost   = -1004;
	public static final int HttpNetworkConnectionLost = -1005;
	public static final int HttpDNSLookupFailed       = -1006;
	public static final int HttpSecureConnectionFailed= -1200;
	public static final int HttpServerCertificateUntrusted = -1202;
	public static final int HttpOtherError			  = -1999;
	
	public static final int HttpCannotParseResponse  = -1017;
	
	/**
	 * A null exception or any type not matched below maps to HttpOtherError.
	 */
	protected  static int getExceptionCode(Exception exception)
	{
		int code = HttpOtherError;
		
		if(exception instanceof MalformedURLException)
			code = HttpBadUrl;
		else if(exception instanceof ConnectException)
			code = HttpNetworkConnectionLost;
		else if(exception instanceof NoRouteToHostException)
			code = HttpCannotConnectToHost;
		else if(exception instanceof SocketTimeoutException)
			code = HttpTimeout;
		else if(exception instanceof UnknownHostException)
			code = HttpDNSLookupFailed;
		else if(exception instanceof SSLHandshakeException)
			code = HttpServerCertificateUntrusted;
		else if(exception instanceof SSLException)
			code = HttpSecureConnectionFailed;
		
		return code;
	}
	
	public int  getCode() { return m_code; }
	
	public void setCode(int code) { m_code = code; }
	
	public String getDescription() { return m_description; }
	
	public void   setDescription(String desp) { m_description = desp; }
	
	public Exception getException() { return m_exception; }
	
	/**
	 * The exception must not be null, since its message is read. This overwrites any code or
	 * description that was set earlier.
	 */
	public void setException(Exception exception) 
	{ 
		m_exception = exception; 
		m_code = getExceptionCode(exception);
		m_description = exception.getLocalizedMessage();
	}
	
	protected int       m_code;
	protected String    m_description;
	protected Exception m_exception;
}
