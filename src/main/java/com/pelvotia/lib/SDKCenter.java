/*
 * Keeps the integrated SDKs keyed by class name in three category maps (ads, analytics, bug
 * reports) and one combined map, and forwards each Activity lifecycle event to every registered
 * SDK. init must run before anything else. All state is static.
 */
package com.pelvotia.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 已接入SDK的注册表，按类名保存，并把生命周期转发给每个SDK
 */
public class SDKCenter {
	private static SDKCenter sInstance;
	private static HashMap<String, ISDK> sAllSDKs;
	private static HashMap<String, ISDK> sGameAdSDKs;
	private static HashMap<String, ISDK> sGameAnalysisSDKs;
	private static HashMap<String, ISDK> sBugReportSDKs;
	private static boolean sIsPortrait = true;

	public static SDKCenter getInstance() {
		if (sInstance == null) {
			sInstance = new SDKCenter();
		}
		return sInstance;
	}

	/**
	 * Until this runs every map is null. Calling it again drops all registrations. The combined
	 * map is a LinkedHashMap so forwarding follows registration order, while category maps are
	 * unordered.
	 */
	public void init() {
		sAllSDKs = new LinkedHashMap<String, ISDK>();
		sGameAdSDKs = new HashMap<String, ISDK>();
		sGameAnalysisSDKs = new HashMap<String, ISDK>();
		sBugReportSDKs = new HashMap<String, ISDK>();
	}

	public static void setIsPortrait(boolean isPortrait) {
		sIsPortrait = isPortrait;
	}

	/**
	 * Expects the fully qualified name that getClass().getName() gives, such as
	 * "com.pelvotia.lib.Foo" or "Outer$Inner" for a nested class; a simple name never matches.
	 */
	public static boolean hasThisSDK(String className) {
		return sAllSDKs.containsKey(className);
	}

	/**
	 * A second instance of the same class replaces the first in both maps but keeps the first
	 * one's place in forwarding order. An SDK added under two categories sits in sAllSDKs once, so
	 * it gets each lifecycle call once.
	 */
	private static void addSDK(HashMap<String, ISDK> map, ISDK sdk) {
		String className = sdk.getClass().getName();
		map.put(className, sdk);
		sAllSDKs.put(className, sdk);
	}

	public static void addGameAdSDK(ISDK sdk) {
		addSDK(sGameAdSDKs, sdk);
	}

	public static void addGameAnalysisSDK(ISDK sdk) {
		addSDK(sGameAnalysisSDKs, sdk);
	}

	public static void addBugReportSDK(ISDK sdk) {
		addSDK(sBugReportSDKs, sdk);
	}

	/**
	 * Returns the live map. An SDK put into it directly never enters sAllSDKs and gets no
	 * lifecycle calls.
	 */
	public static HashMap<String, ISDK> gameAd() {
		return sGameAdSDKs;
	}

	public static HashMap<String, ISDK> gameAnalysis() {
		return sGameAnalysisSDKs;
	}

	public static HashMap<String, ISDK> bugReport() {
		return sBugReportSDKs;
	}

	/**
	 * Each forwarder walks sAllSDKs in registration order. An exception thrown by one SDK ends the
	 * loop, so SDKs after it miss that call.
	 */
	public static void onCreate(Bundle savedInstanceState, Activity activity) {
		for (ISDK sdk : sAllSDKs.values())
			sdk.onCreate(savedInstanceState, activity);
	}

	public static void onStart(Activity activity) {
		for (ISDK sdk : sAllSDKs.values())
			sdk.onStart(activity);
	}

	public static void onResume(Activity activity) {
		for (ISDK sdk : sAllSDKs.values())
			sdk.onResume(activity);
	}

	public static void onPause(Activity activity) {
		for (ISDK sdk : sAllSDKs.values())
			sdk.onPause(activity);
	}

	public static void onStop(Activity activity) {
		for (ISDK sdk : sAllSDKs.values())
			sdk.onStop(activity);
	}

	/**
	 * Spelled onReStart here but calls each SDK's onRestart.
	 */
	public static void onReStart(Activity activity) {
		for (ISDK sdk : sAllSDKs.values())
			sdk.onRestart(activity);
	}

	public static void onDestroy(Activity activity) {
		for (ISDK sdk : sAllSDKs.values())
			sdk.onDestroy(activity);
	}

	public static void finish(Activity activity) {
		for (ISDK sdk : sAllSDKs.values())
			sdk.finish(activity);
	}

	public static void onNewIntent(Intent intent) {
		for (ISDK sdk : sAllSDKs.values())
			sdk.onNewIntent(intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
		for (ISDK sdk : sAllSDKs.values())
			sdk.onActivityResult(requestCode, resultCode, data, activity);
	}

	public static void onWindowFocusChanged(boolean hasFocus, Activity activity) {
		for (ISDK sdk : sAllSDKs.values())
			sdk.onWindowFocusChanged(hasFocus, activity);
	}

	public static void onConfigurationChanged(Configuration newConfig, Activity activity) {
		for (ISDK sdk : sAllSDKs.values())
			sdk.onConfigurationChanged(newConfig, activity);
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
		for (ISDK sdk : sAllSDKs.values())
			sdk.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
	}
}
