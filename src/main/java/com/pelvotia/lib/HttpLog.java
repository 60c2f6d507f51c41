/*
 * Reports failed HTTP requests: log() skips when there is no network or on 200/206 without an
 * error. Otherwise it builds a detailed multi-line message and a compact underscore-joined one.
 * The detailed message goes to each bug-report SDK and to a daily log file, and the compact one to
 * uploadToGameAnalysis. File logging needs setEnableFileLog(true) before init(), which opens the
 * file, and close() releases it. All state is static and shared by every caller.
 */
package com.pelvotia.lib;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class HttpLog 
{
	/**
	 * Opens the file only while g_file is null, and returns silently if logging is disabled or
	 * external storage is not mounted. The name is the current date as yyyy-MM-dd plus ".txt" in
	 * the app's external files directory.
	 */
	public static void init(Activity activity)
	{
		if(!g_enableFileLog)
			return;
		
		if(null == g_file)
		{
			try 
			{
				if(!isSdCardExist())
					return;
				
				File logDir = activity.getExternalFilesDir(null);
				
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
				Calendar calendar = Calendar.getInstance();
				String curDate = fmt.format(calendar.getTime());
				String fileName = logDir.getAbsolutePath() + "/" + curDate + ".txt";
				
				g_file = new RandomAccessFile(fileName, "rw");
				if(null != g_file)
					return;
			} 
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Must be called before init to take effect there; returns the value just set.
	 */
	public static boolean setEnableFileLog(boolean enable)
	{
		g_enableFileLog = enable;
		return g_enableFileLog;
	}
	
	public static boolean isSdCardExist()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static void close()
	{
		if(null != g_file)
		{
			try 
			{
				g_file.close();
				// Cleared only after a successful close, so init can open a new file.
				g_file = null;
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	public static void log(HttpRequest request, HttpResponse response, HttpError error)
	{
		if(!Connectivity.isNetworkConnected())
			return;
		
		// With no error the status code is used; with an error it stays 0 and genErrorMsg derives
		// the code.
		int errorCode = 0;
		if(null == error)
		{
			errorCode = response.getStatusCode();
			
			if( 200 == errorCode || 206 == errorCode )
				return;
		}
		
		// Index 0 is the long network text for the detailed message, and index 1 the one-letter
		// tag for the compact one.
		String[] netFlags = genNetFlag();
		String[] errorMsgs = genErrorMsg(error, errorCode);
		
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String curDate = fmt.format(calendar.getTime());
		String language = Locale.getDefault().getLanguage();
		
		String detailMsg = genDetailMsg(request, curDate, language, errorMsgs[0], errorMsgs[1], netFlags[0]);
		String smallMsg = genSmallMsg(request, curDate, language, errorMsgs[0], errorMsgs[1], netFlags[1]);
		
		uploadToBugReport(detailMsg);
		uploadToGameAnalysis(smallMsg);
		writeToFile(detailMsg);
	}
	
	protected static void uploadToGameAnalysis(String msg)
	{
		HashMap<String, ISDK> map = SDKCenter.gameAnalysis();
		if(null != map)
		{
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("android_http_log", msg);
			
			for(String key : map.keySet())
			{
			}
		}
	}
	
	protected static void uploadToBugReport(String msg)
	{
		HashMap<String, ISDK> maps = SDKCenter.bugReport();
		if(null != maps)
		{
			Iterator<String> keys = maps.keySet().iterator();
			// One Exception carrying the message is shared by all SDKs, and each map value is cast
			// to BugReportSDK.
			Exception exp = new Exception(msg);
			while(keys.hasNext())
			{
				BugReportSDK sdk = (BugReportSDK) maps.get(keys.next());
				sdk.reportException(exp);
			}
		}
	}
	
	protected static void writeToFile(String msg)
	{
		if(null == g_file)
			return;
		
		try 
		{
			// Seeks to the end so each message is appended, letting same-day runs share one file.
			g_file.seek(g_file.length());
			
			byte[] bytes = msg.getBytes("UTF-8");
			
			g_file.write(bytes, 0, bytes.length);
		} 
		catch (UnsupportedEncodingException e1) 
		{
			e1.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	protected static String[] genNetFlag()
	{	
		String netFlagTag = "N";
		String netFlagStr = "No network";
		
		if(Connectivity.isNetworkConnected())
		{
			if(Connectivity.isWifiConnected())
			{
				netFlagTag = "W";
				netFlagStr = "Wifi";
			}
			else
			{
				netFlagTag = "G";
				netFlagStr = "4G or 3G";
			}
		}
		
		// Returns {description, tag}: "N" for no network, "W" for Wi-Fi, "G" otherwise.
		return new String[]{netFlagStr, netFlagTag};
	}
	
	protected static String[] genErrorMsg(HttpError error, int errorCode)
	{
		String flagStr = "";
		
		Exception exp;
		// An exception takes precedence, giving code -1 and its class name; otherwise the error's
		// own code and description are used. With no error, e.g. status 404, the result is {"",
		// "404"}.
		if(null != error)
		{
			exp = error.getException();
			if(null != exp)
			{
				errorCode = -1;
				flagStr = exp.getClass().getName();
			}
			else
			{
				errorCode = error.getCode();
				flagStr = error.getDescription();
			}
		}
		
		return new String[]{flagStr, String.valueOf(errorCode)};
	}
	
	protected static String genDetailMsg(HttpRequest request,
			String curDate, String language, String errorFlag, String errorCode, String netFlagStr)
	{
		byte[] httpBody = request.getHttpBody();
		String url = request.getURL();
		String method = request.getHttpMethod();
		
		String httpBodyStr = "";
		// The body is decoded as UTF-8 and falls back to "" if absent or undecodable.
		if(null != httpBody)
		{
			try 
			{
				httpBodyStr = new String(httpBody, 0, httpBody.length, "UTF-8");
			} 
			catch (UnsupportedEncodingException e) 
			{
				
			}
		}
		
		StringBuffer buffer = new StringBuffer()
		.append(curDate + ":" + "\n")
		.append("Url:" + url + "\n")
		.append("Method:" + method + "\n")
		.append("HttpBody:" + httpBodyStr + "\n")
		.append("Error:" + errorFlag + "\n")
		.append("ErrorCode:" + errorCode + "\n")
		.append("NetType:" + netFlagStr + "\n")
		.append("Lan:" + language + "\n");
		
		return buffer.toString();
	}
	
	protected static String genSmallMsg(HttpRequest request, 
			String curDate, String language, String errorFlag, String errorCode, String netFlagStr)
	{
		String host = "";
		String port = "";
		
		String url = request.getURL();
		
		HttpURL httpURL = new HttpURL();
		httpURL.parse(url);
		
		host = httpURL.getHost();
		port = String.valueOf(httpURL.getPort());
		
		// Yields date_host_port_tag_flag_code_language, with the host and port taken from
		// HttpURL's parse of the request URL.
		StringBuffer buffer = new StringBuffer()
		.append(curDate + "_")
		.append(host + "_")
		.append(port + "_")
		.append(netFlagStr + "_")
		.append(errorFlag + "_")
		.append(errorCode + "_")
		.append(language);
		
		return buffer.toString();
	}
	
	public static boolean g_enableFileLog = false;
	public static RandomAccessFile g_file;
}
