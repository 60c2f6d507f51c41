/*
 * Base class for each integrated SDK: empty hooks matching the Activity lifecycle, which
 * subclasses override and SDKCenter calls on every registered SDK. It extends Handler so any
 * message sent to an SDK is handled on the main thread. isDefault answers false unless a subclass
 * says otherwise.
 */
package com.pelvotia.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 各SDK的基类，消息在主线程处理
 */
public class ISDK extends Handler {
	protected HashMap<String, String> mOtherInfo = new HashMap<String, String>();

	/**
	 * Tying the Handler to the main looper lets the SDK be built on any thread while its
	 * handleMessage still runs on the UI thread.
	 */
	public ISDK() {
		super(Looper.getMainLooper());
	}

	public Activity getGameActivity() {
		return LibMain.getsGameActivity();
	}

	/**
	 * A repeated key replaces the earlier value; this class never reads the map, so it serves
	 * subclasses only.
	 */
	public void addOtherInfo(String key, String value) {
		mOtherInfo.put(key, value);
	}

	public void prepare() {
	}

	public boolean isDefault() {
		return false;
	}

	public void onCreate(Bundle savedInstanceState, Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void finish(Activity activity) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
	}

	public void onWindowFocusChanged(boolean hasFocus, Activity activity) {
	}

	public void onConfigurationChanged(Configuration newConfig, Activity activity) {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
	}
}
