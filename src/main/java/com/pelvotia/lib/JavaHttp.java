/*
 * Runs one HTTP exchange over HttpURLConnection on behalf of an HttpTask, reporting failures to it
 * through recordHttpError instead of throwing. startRequest must run first, because it builds and
 * stores the connection that every other method uses. The output and input streams are opened on
 * first write or read and kept in fields. Those fields and the connection are shared under the
 * object's lock with disconnect, which can tear everything down once.
 */
package com.pelvotia.lib;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.regex.Pattern;

public class JavaHttp {
	
	protected HttpURLConnection		m_httpConnection;
	protected InputStream			m_reader;
	protected OutputStream			m_writer;
	protected HttpTask				m_task;
	protected boolean				m_isDisconnect;
	protected int					m_chunkedSize;

	private static boolean isIp(URL url) {
		String hostname = url.getHost();
		Pattern pattern = Pattern
				.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
		return pattern.matcher(hostname).matches();
	}

	public JavaHttp(HttpTask task) {
		m_task = task;
		m_isDisconnect = false;
		m_chunkedSize = 0;
	}

	public void setChunkedSize(int size) {
		m_chunkedSize = size;
	}

	/**
	 * openConnection does not connect yet, so chunked mode, method, timeout and headers can still
	 * be set here. The request's timeout is in seconds and is scaled to milliseconds, so 30
	 * becomes 30000.
	 */
	public boolean startRequest() {
		HttpRequest request = m_task.getRequest();
		if (request == null) {
			m_task.recordHttpError(-1, "Request is null");
			return false;
		}

		try {
			URL url = new URL(request.getFinalURL());
			URLConnection connection = url.openConnection();

			synchronized (this) {
				m_httpConnection = (HttpURLConnection) connection;
				// Zero means no chunked streaming.
				if (m_chunkedSize != 0) {
					m_httpConnection.setChunkedStreamingMode(m_chunkedSize);
				}
			}

			m_httpConnection.setRequestMethod(request.getHttpMethod());
			m_httpConnection.setConnectTimeout(request.getTimeout() * 1000);
			// Only POST enables a request body, so writeData on other methods cannot get an output
			// stream.
			if (request.getHttpMethod().equals("POST")) {
				m_httpConnection.setDoOutput(true);
			}
			m_httpConnection.setDoInput(true);

			setRequestHeader(request);
		} catch (MalformedURLException e) {
			m_task.recordHttpError(e);
			return false;
		} catch (IOException e) {
			m_task.recordHttpError(e);
			return false;
		}

		return true;
	}

	protected void setRequestHeader(HttpRequest request) {
		HashMap<String, String> headers = request.allHeaders();
		if (headers != null) {
			for (String key : headers.keySet()) {
				String value = headers.get(key);
				m_httpConnection.setRequestProperty(key, value);
			}
		}
	}

	/**
	 * Starts at index 1 because HttpURLConnection keeps the status line at index 0. Collection
	 * stops at the first index with no key.
	 */
	public boolean queryResponse() {
		try {
			int statusCode = m_httpConnection.getResponseCode();
			HttpResponse httpResponse = new HttpResponse();
			httpResponse.setStatusCode(statusCode);
			httpResponse.setDescription(m_httpConnection.getResponseMessage());

			int index = 1;
			String key = "";
			while (true) {
				key = m_httpConnection.getHeaderFieldKey(index);
				if (key == null) {
					break;
				}
				httpResponse.addHttpHader(key, m_httpConnection.getHeaderField(key));
				++index;
			}

			m_task.setResponse(httpResponse);

		} catch (UnknownHostException e) {
			m_task.recordHttpError(e);
			return false;
		} catch (IOException e) {
			m_task.recordHttpError(e);
			return false;
		}

		return true;
	}

	/**
	 * Sends the whole array.
	 */
	public boolean writeData(byte[] buffer) {
		return writeData(buffer, buffer.length);
	}

	/**
	 * Each call flushes at once. A failure is recorded on the task and tears down the connection.
	 */
	public boolean writeData(byte[] buffer, int length) {
		try {
			synchronized (this) {
				if (m_writer == null) {
					m_writer = this.m_httpConnection.getOutputStream();
				}
			}
			m_writer.write(buffer, 0, length);
			m_writer.flush();
			return true;
		} catch (IOException e) {
			m_task.recordHttpError(e);
			disconnect();
			return false;
		}
	}

	public void endWriteData() {
		synchronized (this) {
			if (m_writer != null) {
				try {
					m_writer.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public void endReadData() {
		synchronized (this) {
			if (m_reader != null) {
				try {
					m_reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Returns -1 at end of stream and 0 after an I/O error. The error disconnects the connection
	 * but is not recorded on the task.
	 */
	public int readData(byte[] buffer) {
		int length;
		try {
			synchronized (this) {
				if (m_reader == null) {
					m_reader = m_httpConnection.getInputStream();
				}
			}
			length = m_reader.read(buffer);
		} catch (IOException e) {
			length = 0;
			disconnect();
		}
		return length;
	}

	/**
	 * Reads at most size bytes into the start of buffer, with the same error result as the
	 * overload above.
	 */
	public int readData(byte[] buffer, int size) {
		int length = 0;
		try {
			synchronized (this) {
				if (m_reader == null) {
					m_reader = m_httpConnection.getInputStream();
				}
			}
			length = m_reader.read(buffer, 0, size);
		} catch (IOException e) {
			disconnect();
		}
		return length;
	}

	/**
	 * The flag makes repeat calls no-ops. It is set even when no connection exists yet.
	 */
	public void disconnect() {
		synchronized (this) {
			if (m_httpConnection != null && m_isDisconnect == false) {
				try {
					if (m_reader != null) {
						m_reader.close();
					}
					if (m_writer != null) {
						m_writer.close();
					}
				} catch (IOException e) {
				}
				m_httpConnection.disconnect();
			}
			m_isDisconnect = true;
		}
	}
}
