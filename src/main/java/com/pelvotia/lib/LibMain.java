/*
 * Static facade that sets up networking, device, SDK and log components once and forwards an
 * activity's lifecycle callbacks to them. init and initForUnity store the activity on every call
 * but set up components only on the first call. The Unity path also keeps the bundle and leaves
 * Connectivity out, and sIsForUnity then makes each forwarder skip Connectivity. HttpLog is
 * reopened on create, start and resume and closed on pause, stop and destroy.
 */
package com.pelvotia.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class LibMain {
	private static Activity	sGameActivity;
	/**
	 * Set only by the first initForUnity and never cleared, so a later init call does not undo it.
	 */
	private static boolean	sIsForUnity	= false;
	private static boolean	sIsInit		= false;
	private static Bundle	sSavedInstanceState;

	public static void init(Bundle bundle, Activity activity) {
		// Assigned before the guard, so a repeat call swaps in the new activity without setting
		// components up again.
		sGameActivity = activity;
		if (sIsInit)
			return;
		Connectivity.getInstance().init();
		HttpSession.getInstance().init();
		Device.getInstance().init();
		SDKCenter.getInstance().init();
		HttpLog.init(activity);
		// Set last, so if a setup call throws, the flag stays false and the next call runs every
		// step again.
		sIsInit = true;
	}

	public static void initForUnity(Bundle bundle, Activity activity) {
		sGameActivity = activity;
		sSavedInstanceState = bundle;
		if (sIsInit)
			return;
		// Reached only on the first call, so if init ran first, Connectivity forwarding stays on.
		sIsForUnity = true;
		HttpSession.getInstance().init();
		SDKCenter.getInstance().init();
		Device.getInstance().init();
		HttpLog.init(activity);
		sIsInit = true;
	}

	public static Activity getsGameActivity() {
		return sGameActivity;
	}
	
	public static Bundle getsSavedInstanceState() {
		return sSavedInstanceState;
	}


	/**
	 * Not gated by sIsInit, so it reaches Connectivity and SDKCenter even before either init
	 * method has run.
	 */
	public static void onCreate(Bundle savedInstanceState, Activity activity) {
		if (!sIsForUnity) {
			Connectivity.getInstance().onCreate();
		}
		HttpLog.init(activity);
		SDKCenter.onCreate(savedInstanceState, activity);
	}

	public static void onDestroy(Activity activity) {
		if (!sIsInit)
			return;
		if (!sIsForUnity) {
			Connectivity.getInstance().onDestroy();
		}
		HttpLog.close();
		SDKCenter.onDestroy(activity);
	}

	public static void onResume(Activity activity) {
		if (!sIsInit)
			return;
		if (!sIsForUnity) {
			Connectivity.getInstance().onResume();
		}
		HttpLog.init(activity);
		SDKCenter.onResume(activity);
	}

	public static void onPause(Activity activity) {
		if (!sIsInit)
			return;
		if (!sIsForUnity) {
			Connectivity.getInstance().onPause();
		}
		HttpLog.close();
		SDKCenter.onPause(activity);
	}

	public static void onStart(Activity activity)
	{
		if (!sIsInit)
			return;
		if (!sIsForUnity) {
			Connectivity.getInstance().onStart();
		}
		HttpLog.init(activity);
		SDKCenter.onStart(activity);
	}

	public static void onRestart(Activity activity)
	{
		if (!sIsInit)
			return;
		if (!sIsForUnity) {
			Connectivity.getInstance().onRestart();
		}
		// Unlike the other forwarders, this one does not open or close HttpLog.
		SDKCenter.onReStart(activity);
	}

	public static void onStop(Activity activity) {
		if (!sIsInit)
			return;
		if (!sIsForUnity) {
			Connectivity.getInstance().onStop();
		}
		HttpLog.close();
		SDKCenter.onStop(activity);
	}

	/**
	 * This method and the last three forward to SDKCenter with no sIsInit check.
	 */
	public static void finish(Activity activity) {
		SDKCenter.finish(activity);
	}

	public static void onNewIntent(Intent intent){
		if (!sIsInit)
			return;
		SDKCenter.onNewIntent(intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
		if (!sIsInit)
			return;
		SDKCenter.onActivityResult(requestCode, resultCode, data, activity);
	}
	
	public static void onWindowFocusChanged(boolean hasFocus, Activity activity)
	{
		SDKCenter.onWindowFocusChanged(hasFocus, activity);
	}

	public static void onConfigurationChanged(Configuration newConfig, Activity activity) {
		SDKCenter.onConfigurationChanged(newConfig, activity); 
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity){
		SDKCenter.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
	}
}
