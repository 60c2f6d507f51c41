/*
 * Collects device and app facts once and serves them through getters on one shared instance. init
 * must run before the getters, openURL or the notch queries: it takes the game activity from
 * LibMain, fills package metadata, screen size and a non-loopback IP, picks a brand notch helper
 * and builds the URL handler. System version and model are read lazily from Build, while the obb
 * path and Android ID are only stored when callers pass them in.
 */
package com.pelvotia.lib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.pelvotia.brand.BrandDevice;
import com.pelvotia.brand.HuaweiDevice;
import com.pelvotia.brand.OppoDevice;
import com.pelvotia.brand.VivoDevice;
import com.pelvotia.brand.XiaomiDevice;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

/*
 * 设备相关 - android版本
 * 
 */
public class Device
{

	/**
	 * Shared instance, created on the first getInstance call and returned by every later one.
	 */
	private static Device s_Instance;
	
	private Device() { }
	
	public static Device getInstance()
	{
		if (null == s_Instance)
			s_Instance = new Device();
		return s_Instance;
	}
	
	//生成随机UUID
	public static String genUUID() {
        return UUID.randomUUID().toString();
    }

	//初始化设备信息
	public void init()
	{
		//获取一些应用程序相关属性
		Activity activity = LibMain.getsGameActivity();
		
		//初始化包信息
		initPackageInfo(activity);
		
		//初始化屏幕分辨率
		initScreenInfo(activity);
		
		//初始化设备IP
		initIP(activity);

		// 初始化设备类型
		initBrandDevice(activity);

		// 初始化处理器
		m_handler = new DeviceHandler(activity);
	}
	
	// 调用c++渲染纹理
	public static native String renderTexture(String textName);

	//唯一识别ID
	public String uniqueIdentifier()
	{
		return m_uniqueIdentifier;
	}
	
	//获取应用程序的包名
	public String bundleIdentifier()
	{
		return m_bundleIdentifier;
	}

	//获取系统版本
	@TargetApi(7)
	public String sytstemVersion()
	{
		// Filled from Build.VERSION.RELEASE while the field still holds its initial empty literal;
		// later calls return the cached value.
		if (m_systemName == "")
			m_systemName = Build.VERSION.RELEASE;
		return m_systemName;
	}
	
	//获取设备型号
	@TargetApi(7)
	public String deviceName()
	{
		if (m_deviceName == "")
			m_deviceName = Build.MODEL;
		return m_deviceName;
	}
	
	//获取用户设备的IP
	public String ip()
	{
		return m_ip;
	}
	
	//获取屏幕宽度
	public int screenWidth()
	{
		return m_nScreenWidth;
	}
	
	//获取屏幕高度
	public int screenHeight()
	{
		return m_nScreenHeight;
	}
	
	//应用程序显示名称
	public String displayName()
	{
		return m_displayName;
	}
	
	public void openURL(String url)
	{
		// The URL travels as the message object; m_handler is created in init, so calling this
		// before init throws a NullPointerException.
		Message msg = new Message();
		msg.obj = url;
		m_handler.sendMessage(msg);
	}
	
	public boolean GetHasNotch()
	{
		// Notch queries delegate to the helper chosen in initBrandDevice, so init must have run
		// first.
		return m_brandDevice.GetHasNotch();
	}

	public int GetNotchWidth()
	{
		return m_brandDevice.GetNotchWidth();
	}

	public int GetNotchHeight()
	{
		return m_brandDevice.GetNotchHeight();
	}

	//获取版本号
	public String GetAppVersion() { return m_appVersion; }

	//获取构建号
	public String GetAppBuild() { return m_appBuild; }

	//获取obb数据路径
	public String GetObbPath() { return m_obbPath; }

	public void SetObbPath(String obbPath) { m_obbPath = obbPath; }

	public void SetAndroidId(String androidId) { m_androidId = androidId; }
	public String GetAndroidId() { return m_androidId; }
	
	/**
	 * Read from Settings.Secure.ANDROID_ID in initPackageInfo, independently of m_androidId below.
	 */
	private String m_uniqueIdentifier = "";
	
	private String m_bundleIdentifier = "";
	
	private String m_systemName = "";
	
	private String m_deviceName = "";
	
	private String m_displayName = "";
	
	private String m_ip = "";
	
	private int m_nScreenWidth = 0;
	
	private int m_nScreenHeight = 0;

	private String m_appVersion = "";
	private String m_appBuild = "";
	private String m_obbPath = "";

	/**
	 * Only set from outside through SetAndroidId; init never writes it.
	 */
	private String m_androidId = "";

	private DeviceHandler m_handler;
	
	// 应用包信息处理
	private void initPackageInfo(Activity activity)
	{
		PackageManager packageManager = activity.getPackageManager();
		
		try {
			
			PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
			m_appVersion = packageInfo.versionName;
			// versionCode is stored as its decimal text, e.g. 37 becomes "37".
			m_appBuild = String.valueOf(packageInfo.versionCode);
			m_bundleIdentifier = packageInfo.packageName;
			m_displayName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
			
		} catch (PackageManager.NameNotFoundException e) {
			// On failure the package fields keep their empty defaults, but the unique identifier
			// below is still read.
			e.printStackTrace();
		}
	
		//唯一识别ID
		m_uniqueIdentifier = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	// 屏幕信息处理
	private void initScreenInfo(Activity activity)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		m_nScreenWidth = metrics.widthPixels;
		m_nScreenHeight = metrics.heightPixels;
	}
	
	// ip处理
	private void initIP(Activity activity)
	{
		// A SocketException is swallowed, leaving m_ip with whatever it held when the exception
		// arose.
		try 
		{
			// Scans every address of every interface; each non-loopback hit overwrites m_ip, so
			// the last one found wins and may be IPv4 or IPv6.
			for (Enumeration<NetworkInterface> enumNetworki = NetworkInterface.getNetworkInterfaces(); enumNetworki.hasMoreElements();) 
			{
				NetworkInterface childNetwork = enumNetworki.nextElement();
	            for(Enumeration<InetAddress> enumipAddr = childNetwork.getInetAddresses(); enumipAddr.hasMoreElements();) 
	            {
	                InetAddress ipAddr = enumipAddr.nextElement();                
	                if (!ipAddr.isLoopbackAddress()) 
	                {
	                	m_ip = ipAddr.getHostAddress();
	                }
	            }
			}
		} catch (SocketException ex) { }		
	}

	//设备处理器
	private BrandDevice m_brandDevice = null;
	private void initBrandDevice(Activity activity)
	{
		// The helper is chosen and initialised only once; later init calls keep the first one.
		if(m_brandDevice != null) {
			return;
		}
		// Upper-casing with Locale.ROOT matches regardless of device locale, e.g. "Honor" becomes
		// "HONOR" and selects HuaweiDevice; unknown brands get the base BrandDevice.
		String brand = Build.BRAND.toUpperCase(Locale.ROOT);
		if(brand.equals("VIVO")) { 
			m_brandDevice = new VivoDevice();
		} else if(brand.equals("HUAWEI") || brand.equals("HONOR")) { 
			m_brandDevice = new HuaweiDevice();
		}  else if(brand.equals("OPPO")) { 
			m_brandDevice = new OppoDevice();
		} else if(brand.equals("XIAOMI")) { 
			m_brandDevice = new XiaomiDevice();
		} else { 
			m_brandDevice = new BrandDevice();
		}
		System.out.println("设备型号" + brand);
		m_brandDevice.Init();
	}
	
	// 在主线程中打开URL
	private class DeviceHandler extends Handler
	{
		/**
		 * The implicit no-argument Handler constructor binds to the looper of the thread that runs
		 * init, which is where handleMessage then runs.
		 */
		public DeviceHandler(Activity activity)
		{
			m_handlerActivity = activity;
		}
		
		public void setUrl(String url)
		{
			m_url = url;
		}
		
		public void handleMessage(Message msg)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);  
	        intent.setData(Uri.parse((String) msg.obj));  
	        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");  
	        try {
	        	m_handlerActivity.startActivity(intent);
	        } catch (ActivityNotFoundException e) {
	        	// If the stock browser activity is absent, clearing the component lets the system
	        	// pick any ACTION_VIEW handler; a second failure is not caught here.
	        	intent.setComponent(null);
	        	m_handlerActivity.startActivity(intent);
	        }
		}
		
		protected Activity m_handlerActivity = null;
		protected String m_url = null;
	}
}
