/*
 * Uploads one file as a multipart/form-data POST. Progress and completion go to a Java Delegate,
 * or, for tasks made by createForJni, to native callbacks keyed by task id. perform runs init to
 * check the file and build the multipart header and trailer. It then opens the request, streams
 * header, file bytes and trailer, and reads the response only if every step succeeded. The
 * connection is always closed and a finish message always sent.
 */
package com.pelvotia.lib;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

public class HttpUploadTask extends HttpTask {
	
	private static final long serialVersionUID = 1L;
	
	public interface Delegate {
		public void didComlection(HttpUploadTask task, HttpResponse response, HttpError error);
		public void didProgress(HttpUploadTask task, long curBytes, long totalBytes);
	}
	
	protected long m_totalBytes = 0;
	protected long m_readBytes = 0;
	protected int m_curProcess = 0;
    protected String m_filePath = "";
    
    protected byte[] m_beginPart;
    protected byte[] m_endPart;
    protected long m_contentLength;
    
    protected Delegate m_delegate;
    
	public static HttpUploadTask createForJni(String filePath) {
		HttpUploadTask task = new HttpUploadTask();
		task.setFilePath(filePath);
		task.setIsForJni(true);
		return task;
	}
	
	public void setDelegate(Delegate delegate) {
		m_delegate = delegate;
	}
	
	@Override
	public void perform() {
		JavaHttp javaHttp = this.getJavaHttp();
		int chunkedSize = 8192;
		javaHttp.setChunkedSize(chunkedSize);
		// Short-circuit order: the request opens only after init succeeds, and the response is
		// read only after the whole body was written.
		if (init() && javaHttp.startRequest() && this.upload(m_filePath, javaHttp)) {
			javaHttp.queryResponse();
		}
		javaHttp.disconnect();
		this.getHandler().sendFinishMsg(this);
	}

	public String getFilePath() {
		return m_filePath;
	}

	public void setFilePath(String filePath) {
		this.m_filePath = filePath;
	}

	protected boolean init() {
		
		HttpRequest request = getRequest();
		if (request == null) {
			recordHttpError(-1, "Request is null");
			return false;
		}
		
		if (m_filePath == null) {
			recordHttpError(-1, "File path is null");
			return false;
		}
		
		File file = new File(m_filePath);
		if (file.exists() == false) {
			recordHttpError(-1, "File not exists");
			return false;
		}
		
		String fileName = m_filePath;
		// Only the part after the last '/' goes in the filename field, so "/sdcard/a.png" gives
		// "a.png".
		int fileNamePos = m_filePath.lastIndexOf("/");
		if (-1 != fileNamePos) {
			fileName = m_filePath.substring(fileNamePos + 1);
		}
		
		m_readBytes = 0;
		m_totalBytes = file.length();
		
		String boundary = "---------" + UUID.randomUUID().toString();
		request.setHttpHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
		request.setHttpMethod("POST");
		
		String contentDisposition = "Content-Disposition: form-data;name=\"file\";filename=\"" + fileName + "\"\r\n";
		String beginPartString = "--" + boundary + "\r\n" + contentDisposition + "Content-Type:application/octet-stream\r\n\r\n";
		m_beginPart = beginPartString.getBytes();
		
		String endPartString = "\r\n--" + boundary + "--\r\n";
		m_endPart = endPartString.getBytes();
		
		// Content-Length covers the whole stream: a 1000-byte file with a 150-byte header and a
		// 50-byte trailer declares 1200.
		m_contentLength = m_beginPart.length + m_endPart.length + m_totalBytes;
		request.setHttpHeader("Content-Length", String.valueOf(m_contentLength));
		
		return true;
	}
	
	protected boolean upload(String filePath, JavaHttp javaHttp) {
		try {
		
			if (javaHttp.writeData(m_beginPart)) {
				DataInputStream in = new DataInputStream(new FileInputStream(filePath));
		        int bufferSize = 8196;
		        byte[] buffer = new byte[bufferSize]; 
		        int size = 0;
				try {
					// Each successful write adds to m_readBytes and may send progress. A failed
					// write stops reading, but the trailer is still attempted.
					while ((size = in.read(buffer)) != -1) {					
						if (javaHttp.writeData(buffer, size)) {
							m_readBytes += size;
							caculProcess();
						} else {
							break;
						}
					}
				} finally {
					in.close();
				}
				
				if (javaHttp.writeData(m_endPart)) {
			    		javaHttp.endWriteData();
			    } else {
			    		return false;
			    }
				
				return true;
			}
			
		} catch(FileNotFoundException ex) {
			recordHttpError(ex);
	     } catch (IOException ex) {
	    	   recordHttpError(ex);
	     }
		
		return false;
	}
	
	protected void caculProcess() {
		synchronized (this) {
			// Integer percent, truncated: 4096 of 10000 bytes gives 40. A message is sent only
			// when the percent changes.
			int process = (int)((m_readBytes * 1.0) / m_totalBytes * 100);
			if (process != m_curProcess) {
				m_curProcess = process;
				this.getHandler().sendProgressMsg(this, m_readBytes, m_totalBytes);
			}
		}
	}
	
	@Override
	public void didCancel() {
		// Both targets are cleared under the same lock as the callbacks, so a finish or progress
		// arriving after cancel goes nowhere.
		synchronized (this) {
			m_delegate = null;
			m_isForJni = false;
		}
	}

	@Override
	public void didTaskFinish() {
		synchronized (this) {
			if (m_isForJni) {
				didNativeComlection(m_taskId, m_response, m_error);
			} else {
				if (m_delegate != null) {
					m_delegate.didComlection(this, m_response, m_error);
				}
			}
		}
	}

	@Override
	public void didProgress(long curBytes, long totalBytes) {
		synchronized (this) {
			if (m_isForJni) {
				didNativeProgress(m_taskId, curBytes, totalBytes);
			} else {
				if (m_delegate != null) {
					m_delegate.didProgress(this, curBytes, totalBytes);
				}
			}
		}
	}
	
    protected native static void didNativeComlection(int taskId,
    		HttpResponse response, HttpError error);
    protected native static void didNativeProgress(int taskId,
    		long curBytes, long totalBytes);
}
