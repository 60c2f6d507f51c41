/*
 * Downloads an HTTP resource to a file with resume support, writing into a sibling ".download"
 * file whose last 20 bytes hold a tail: a marker, the total size and the bytes written. perform()
 * resolves the paths, deletes any existing target, and keeps the partial file only if isMidFile
 * validates its tail, which also restores the counters used for the Range header.
 * adjustFilesizeFromResponse checks the status and size, readData streams chunks with a fresh tail
 * after each, and endDownload cuts the tail off and renames the file. Progress and completion go
 * through the handler to native callbacks or a Delegate, picked by m_isForJni under the task's
 * lock.
 */
package com.pelvotia.lib;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class HttpDownloadTask extends HttpTask
{	
	/**
	 * Callbacks used only when the task is not routed to the native side; didCancel detaches the
	 * delegate.
	 */
	public interface Delegate
	{
		public void didComlection(HttpDownloadTask task, HttpResponse response,  HttpError error);
		
		public void didProgress(HttpDownloadTask task, long writedBytes, long totalBytes);
	};
	
	/**
	 * Marks the task so didTaskFinish and didProgress call the static native methods with m_taskId
	 * instead of a Delegate.
	 */
	public static HttpDownloadTask createForJni(String filePath)
	{
		HttpDownloadTask task = new HttpDownloadTask();
		task.setSavePath(filePath);
		task.setIsForJni(true);
		
		return task;
	}
	
	
	public String getSavePath()
	{
		return m_filePath;
	}
	
	public void setSavePath(String path)
	{
		m_filePath = path;
	}
	
	public String getFileName()
	{
		return m_fileName;
	}
	
	public void setDelegate(Delegate deleg)
	{
		m_delegate = deleg;
	}
	
	
	
	@Override
	public void perform()
	{
		// Reset on every attempt, because performCandidate re-enters perform().
		m_usingCandidate = false;
		
		if(initNamesAndPaths())
		{
			// Must run before the Range header is built: isMidFile loads m_writedBytes from a
			// valid partial file or zeroes it. For example, a partial with 1000 bytes written
			// yields "bytes=1000-", and no valid partial yields "bytes=0-".
			clearInterferenceFile();
			
			JavaHttp javaHttp = getJavaHttp();
			HttpRequest request = getRequest();
			request.setHttpMethod("GET");
			request.setHttpHeader("Range","bytes=" + m_writedBytes + "-");
			
			if(javaHttp.startRequest())
			{
				if(javaHttp.queryResponse())
				{
					if(adjustFilesizeFromResponse())
						readData(javaHttp);
				}
				else
				{
					String candidateIP = m_request.getCandidateHost();
					// A candidate retry happens only when this attempt recorded an error and a
					// non-empty candidate host exists.
					if(null != m_error && null != candidateIP && !candidateIP.isEmpty())
					{
						String url = m_request.getCurrentURL();
						if( null == url )
							url = m_request.getURL();
						
						String schema = "http://";
						if(url.indexOf("https://")==0)
							schema = "https://";
						
						// switch only if the current URL does not already use the candidate host
						if( schema.length() != url.indexOf(candidateIP) )
							m_usingCandidate = true;
					}
				}
			}
			
			javaHttp.disconnect();
		}
		
		try 
		{
			if(null != m_midFile)
				m_midFile.close();
		} 
		catch (IOException e) 
		{
			recordHttpError(e);
		}
		
		// The retry path recurses into perform(), so the finish message is sent once, by the last
		// attempt.
		if( m_usingCandidate )
			performCandidate();
		else
			this.getHandler().sendFinishMsg(this);
	}
	
	protected void performCandidate()
	{
		String candidateIP = m_request.getCandidateHost();
		String url = m_request.getURL();
		String schema = "http://";
		if (url.indexOf("https://")==0)
			schema = "https://";

		int index = url.indexOf("/", schema.length());

		String newURL = schema + candidateIP;
		if (-1 != index)
		{
			newURL += url.substring(index);
		}

		m_request.setCurrentURL(newURL);

		m_error = null;
		m_request.nextCandidate();

		perform();

	}
	
	public void readData(JavaHttp javaHttp)
	{
		// Extra FileTailLength bytes let the chunk and its tail go out in a single write.
		byte[] bytes = new byte[FileTailLength + 8*1024];
		int readBytes;
		
		while(true)
		{
			readBytes = javaHttp.readData(bytes, 8*1024);
			if(0 < readBytes)
			{
				try 
				{
					if(null == m_midFile)
						m_midFile = new RandomAccessFile(m_midFilePath, "rw");
					
					// Seeking to the old written count overwrites the previous tail. The count is
					// raised before appendTail so the tail records this chunk, keeping the file
					// length at written + 20, which isMidFile checks.
					m_midFile.seek(m_writedBytes);
					m_writedBytes += readBytes;
					
					appendTail(bytes, readBytes);
					
					// the tail is overwritten by the next chunk and cut off when the download ends
					m_midFile.write(bytes, 0, readBytes + FileTailLength);
					
					caculProcess();
				}
				catch (FileNotFoundException e)
				{
					recordHttpError(e);
					return;
				} 
				catch (IOException ioe)
				{
					recordHttpError(ioe);
					return;
				}
			}
			else
			{
				// A read of zero or fewer bytes is treated as end of stream.
				endDownload();
				return;
			}
		}
	}
	
	/**
	 * Guarded by m_isPathInit so repeated attempts don't append ".download" twice. Backslashes
	 * become "/". With no slash, m_fileName stays "", and the mid paths are the target names plus
	 * ".download".
	 */
	protected boolean initNamesAndPaths()
	{
		if(null == m_filePath)
		{
			recordHttpError(-1, "File path is null");
			return false;
		}
		
		if(m_isPathInit)
			return true;
		
		m_filePath = m_filePath.replace("\\", "/");
		
		int index = m_filePath.lastIndexOf("/");
		if(-1 != index)
		{
			m_fileName = m_filePath.substring(index+1);
		}
		
		m_midFileName += (m_fileName + ".download");
		
		m_midFilePath += (m_filePath + ".download");
		
		m_isPathInit = true;
		
		return true;
	}
	
	protected void clearInterferenceFile()
	{
		if( null == m_filePath )
			return;
		
		
		File file = new File(m_filePath);
		if(file.exists())
			file.delete();
		
		if( !isMidFile(m_midFilePath) )
		{
			file = new File(m_midFilePath);
			if(file.exists())
				file.delete();
		}
	}
	
	/**
	 * A partial file is valid when its length is at least 20, the marker matches, written < total,
	 * and written == length − 20. For example, total 5000, written 1000 and length 1020 is valid.
	 * On failure both counters are zeroed.
	 */
	protected boolean isMidFile(String filepath)
	{
		try (RandomAccessFile file = new RandomAccessFile(filepath, "r"))
		{
			long filesize = file.length();
			
			boolean bOK = (filesize >= FileTailLength);
			
			if(bOK)
			{
				file.seek(filesize - FileTailLength);
				
				byte[] tail = new byte[FileTailLength];
				
				file.read(tail);
				
				bOK = hasVerifyCode(tail);
				
				if(bOK)
				{
					m_totalBytes = getTotalBytes(tail);
					m_writedBytes = getWritedBytes(tail);
					
					bOK = (m_writedBytes < m_totalBytes);
					
					if(bOK)
						bOK = (m_writedBytes == filesize - FileTailLength);
				}
			}
			
			if(!bOK)
			{
				m_totalBytes = 0;
				m_writedBytes = 0;
			}
			
			return bOK;
		}
		catch (FileNotFoundException e) 
		{
			return false;
		} 
		catch (IOException e) 
		{
			return false;
		}
	}
	
	protected boolean hasVerifyCode(byte[] bytes)
	{
		// ByteBuffer.equals compares only the remaining bytes, so just the first VerifyCode.length
		// bytes of the tail are checked.
		ByteBuffer sourceBuf = ByteBuffer.wrap(bytes, 0, VerifyCode.length);
		ByteBuffer verifyBuf = ByteBuffer.wrap(VerifyCode);
		
		return sourceBuf.equals(verifyBuf);
	}
	
	protected long getTotalBytes(byte[] bytes)
	{
		// The tail holds big-endian longs, ByteBuffer's default order: total at offset 4, written
		// at offset 12.
		ByteBuffer buffer = ByteBuffer.wrap(bytes, VerifyCode.length, 8);
		return buffer.getLong();
	}
	
	protected long getWritedBytes(byte[] bytes)
	{
		ByteBuffer buffer = ByteBuffer.wrap(bytes, VerifyCode.length + 8, 8);
		return buffer.getLong();
	}
	
	// tail layout: verify code, total bytes, written bytes
	protected void appendTail(byte[] bytes, int offset)
	{
		// offset is the chunk length, so the tail starts right after the data.
		System.arraycopy(VerifyCode, 0, bytes, offset, VerifyCode.length);
		
		ByteBuffer buffer1 = ByteBuffer.allocate(8);
		buffer1.putLong(m_totalBytes);
		System.arraycopy(buffer1.array(), 0, bytes, offset + VerifyCode.length, 8);
		
		ByteBuffer buffer2 = ByteBuffer.allocate(8);
		buffer2.putLong(m_writedBytes);
		System.arraycopy(buffer2.array(), 0, bytes, offset + VerifyCode.length + 8, 8);
	}
	
	protected boolean adjustFilesizeFromResponse()
	{
		HttpResponse response = getResponse();
		
		int code = response.getStatusCode();
		
		// For 206, the total is the part after "/" in Content-Range, e.g. "bytes 1000-4999/5000"
		// gives 5000. For 200 the server sends the whole body, so writing restarts at 0.
		if( (200 == code) || (206 == code) )
		{
			long totalBytes = 0;
			
			if(206 == code)
			{
				String range = response.getHttpHeader("Content-Range");
				if(null == range)
				{
					recordHttpError(-1, "Content-Range is null");
					return false;
				}
				
				String[] values = range.split("/");
				if(2 != values.length)
				{
					recordHttpError(-1, "Content-Range is null");
					return false;
				}
				
				try
				{
					totalBytes = Long.parseLong(values[1]);
				}
				catch (NumberFormatException e)
				{
					recordHttpError(e);
					return false;
				}
			}
			else
			{
				m_writedBytes = 0;
				String length = response.getHttpHeader("Content-Length");
				if( null == length || length.equals("") )
				{
					recordHttpError(-1, "Content-Length is null");
					return false;
				}
				else 
				{
					totalBytes = Long.parseLong(length);
				}
			}
				
			// A different total means the partial belongs to other content, so it is discarded and
			// writing starts over.
			if(totalBytes != m_totalBytes)
			{
				File file = new File(m_midFilePath);
				if(file.exists())
				{
					m_writedBytes = 0;
					file.delete();
				}
					
				m_totalBytes = totalBytes;
			}
				
			caculProcess();
				
			return true;
		}
		else 
		{
			if(416 == code)
			{
				// 416 means the requested range is unsatisfiable, so the partial file is removed.
				File file = new File(m_midFilePath);
				if(file.exists())
					file.delete();
			}
			
			recordHttpError(code, response.getDescription());
			
			return false;
		}
	}
	
	protected void endDownload()
	{
		File file, newFile;
		
		try 
		{
			// setLength strips the trailing tail before the rename. If the counts differ, the
			// partial with its tail stays on disk for a later resume.
			if(m_writedBytes == m_totalBytes)
			{
				if(null != m_midFile)
				{
					m_midFile.setLength(m_totalBytes);
					m_midFile.close();
				}
				
				file = new File(m_midFilePath);
				newFile = new File(m_filePath);
				
				if( !file.renameTo(newFile) )
				{
					recordHttpError(-1, "File rename failed");
				}
			}
			else 
			{
				recordHttpError(-1, "Server disconnect");
			}
		} 
		catch (IOException e)
		{
			recordHttpError(e);
		}
	}
	
	protected void caculProcess()
	{
		synchronized(this)
		{
			// Integer percent, e.g. 1234 of 5000 gives 24. A message is sent only when this value
			// changes.
			int curProcess = (int) (1.0 * m_writedBytes / m_totalBytes * 100);
			if(curProcess != m_curProcess)
			{
				m_curProcess = curProcess; 
				this.getHandler().sendProgressMsg(this, m_writedBytes, m_totalBytes);
			}
		}
	}
	
	@Override
	public void didCancel()
	{
		// Clears both routes, so later finish and progress calls reach no one.
		synchronized(this)
		{
			m_delegate = null;
			m_isForJni = false;
		}
	}
	
	@Override
	public void didTaskFinish()
	{
		// Shares the lock with didCancel, so a cancel can't race a callback dispatch.
		synchronized(this)
		{
			if(m_isForJni)
			{
				didNativeComlection(m_taskId, m_response, m_error);
			}
			else
			{
				if(null != m_delegate)
					m_delegate.didComlection(this, m_response, m_error);
			}
		}
	}
	
	@Override
	public void didProgress(long writedBytes, long totalBytes)
	{
		synchronized(this)
		{
			if(m_isForJni)
			{
				didNativeProgress(m_taskId, writedBytes, totalBytes);
			}
			else
			{
				if(null != m_delegate)
					m_delegate.didProgress(this, writedBytes, totalBytes);
			}
		}
	}
	
	protected static native void didNativeComlection(int nTaskId, HttpResponse response, HttpError error);
	
	protected static native void didNativeProgress(int nTaskId, long writedBytes, long totalBytes);
	
	
	protected Delegate 	m_delegate;
	protected String    m_filePath = "";
	protected String    m_fileName = "";
	protected String	m_midFileName = "";
	protected String	m_midFilePath = "";
	/**
	 * Both counters are saved in the tail and restored by isMidFile; m_writedBytes is also the
	 * resume offset.
	 */
	protected long      m_totalBytes = 0;
	protected long      m_writedBytes = 0;
	protected int       m_curProcess = 0;
	protected boolean	m_isPathInit = false;
	/**
	 * Opened lazily by readData and closed by endDownload on success and again at the end of
	 * perform.
	 */
	protected RandomAccessFile m_midFile = null;
	
	/**
	 * Marker placed at the start of every tail to recognise a partial file.
	 */
	protected static byte[] VerifyCode = { 'b', 'o', 'y', 'i' };
	
	/**
	 * 4 marker bytes + 8 + 8 = 20.
	 */
	protected static int    FileTailLength = VerifyCode.length + 8 + 8;
	
	private static final long serialVersionUID = 1L;
}
