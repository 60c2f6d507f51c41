/*
 * Answers whether the device has a connected network, and whether that network is Wi-Fi, by asking
 * the ConnectivityManager of LibMain.getsGameActivity() on every call, with nothing cached. The
 * singleton and its lifecycle hooks hold no state and do nothing, so the two static checks work
 * without them.
 */
package com.pelvotia.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态，从游戏活动的ConnectivityManager读取
 */
public class Connectivity {
	private static Connectivity sInstance;

	public static Connectivity getInstance() {
		if (sInstance == null) {
			sInstance = new Connectivity();
		}
		return sInstance;
	}

	public void init() {
	}

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onDestroy() {
	}

	private static NetworkInfo activeNetworkInfo() {
		ConnectivityManager manager = (ConnectivityManager) LibMain.getsGameActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected() {
		NetworkInfo info = activeNetworkInfo();
		// No active network (a null NetworkInfo) counts as not connected rather than failing.
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected() {
		NetworkInfo info = activeNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
