/*
 * Runs one HTTP request through the task's JavaHttp connection, sends the body for POST, and
 * gathers the response in 8 KB reads into an in-memory buffer. When a host lookup fails and the
 * request offers a candidate IP, perform rewrites the URL to that IP and runs again. Otherwise
 * performEnd disconnects and posts a finish message to the handler. didTaskFinish then passes the
 * bytes, response and error either to a native hook or to a Java callback. The buffer and both
 * delivery targets are guarded by the task's own lock, so a cancel and a delivery cannot overlap.
 */
package com.pelvotia.lib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;

public class HttpDataTask extends HttpTask
{
	public interface Callback
	{
		public void didComlection(HttpDataTask task, byte[] data, HttpResponse response, HttpError error);
	};
	
	/**
	 * Marks the task so that didTaskFinish sends results to the native hook instead of the Java
	 * callback.
	 */
	public static HttpDataTask createForJni()
	{
		HttpDataTask task = new HttpDataTask();
		task.setIsForJni(true);
		
		return task;
	}
	
	public void setCallback(Callback call)
	{
		m_callback = call;
	}
	
	@Override
	public void perform()
	{
		// Reset on every pass, because performCandidate calls perform again.
		m_usingCandidate = false;
		
		JavaHttp javaHttp = getJavaHttp();
		if(javaHttp.startRequest())
		{
			if(null != m_request.getHttpBody() && m_request.getHttpMethod().equals("POST"))
				javaHttp.writeData(m_request.getHttpBody());
			
			if(javaHttp.queryResponse())
			{
				byte[] recvBuf = new byte[8 * 1024];
				int recvBytes;
				// Reading stops at the first count of zero or less.
				while(true)
				{
					recvBytes = javaHttp.readData(recvBuf);
					
					if(0 < recvBytes)
					{
						readData(recvBuf, recvBytes);
					}
					else
					{
						break;
					}
				}
			}
			else
			{
				// DNS failure: retry through a candidate host if one is available
				if(m_error.getException() instanceof UnknownHostException)
				{
					String ip = m_request.currentCandidate();
					if(null != ip && !ip.isEmpty())
						m_usingCandidate = true;
				}
			}
		}
		
		// A retry skips disconnect and the finish message, so only the last attempt reports.
		if(!m_usingCandidate)
			performEnd();
		else
			performCandidate();
	}
	
	@Override
	public void didTaskFinish() 
	{
		synchronized(this)
		{
			byte[] data = null;
			
			try
			{
				if(null != m_data)
				{
					data = m_data.toByteArray();
					m_data.close();
				}
			}
			catch (IOException e) 
			{
				
			}
			
			HttpLog.log(m_request, m_response, m_error);
			
			// didCancel clears both m_isForJni and m_callback under this lock, so a cancelled task
			// delivers to neither.
			if(m_isForJni)
			{
				didNativeComlection(m_taskId, data, m_response, m_error);
			}
			else
			{
				if(null != m_callback)
					m_callback.didComlection(this, data, m_response, m_error);
			}
		}
	}
	
	@Override
	public void didCancel()
	{
		synchronized(this)
		{
			m_callback = null;
			m_isForJni = false;
		}
	}
	
	@Override
	public void didProgress(long sendBytes, long totalBytes) 
	{
		
	}
	
	/**
	 * The buffer is created on first data, so a response with no body is delivered as null.
	 */
	public void readData(byte[] bytes, int size)
	{
		synchronized(this)
		{
			if(null == m_data)
				m_data = new ByteArrayOutputStream();
			
			m_data.write(bytes, 0, size);
		}
	}
	
	protected void performCandidate()
	{
		String candidateIP = m_request.currentCandidate();
		String url = m_request.getURL();
		
		String schema = "http://";
		if(url.indexOf("https://")==0)
			schema = "https://";
		
		int index = url.indexOf("/", schema.length());
		String newURL = schema + candidateIP;
		if(-1 != index)
		{
			newURL += url.substring(index);
		}
		
		m_request.setCurrentURL(newURL);
		
		// The error is cleared and the candidate advanced before re-entering perform. Retries end
		// once currentCandidate returns null or empty.
		m_error = null;
		m_request.nextCandidate();
		
		perform();
		
	}
	
	
	protected void performEnd()
	{
		JavaHttp javaHttp = getJavaHttp();
		javaHttp.disconnect();
		
		this.getHandler().sendFinishMsg(this);
	}
	
	protected static native void didNativeComlection(int nTaskId, byte[] data,  HttpResponse response, HttpError error);
	
	protected Callback m_callback;
	protected boolean  m_isTaskSuccess = false;
	protected int      m_nResultCode = -1;
	protected ByteArrayOutputStream m_data;
	private static final long serialVersionUID = 1L;
}
