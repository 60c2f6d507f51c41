/*
 * Base SDK whose update, resource-extraction and full-download hooks have empty bodies here, so
 * they do nothing unless a subclass overrides them. The private helpers post each hook as a
 * Runnable to the game activity's UI thread.
 */
package com.pelvotia.lib;

import android.app.Activity;

public class PackageProcessingSDK extends ISDK {

	public void queuryUpdate() {
	}
	
	public void setResExtracting(boolean isFinish) {
	}
	
	public void downloadFullRes() {
		
	}
	
	private void queuryUpdateInGLThread() {
		Activity activity = getGameActivity();
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				queuryUpdate();
			}
		});
	}
	
	private void downloadFullResInGLThread() {
		Activity activity = getGameActivity();

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				downloadFullRes();
			}
		});
	}
	/**
	 * isFinish is final so the anonymous Runnable can capture it.
	 */
	private void setResExtractingInGLThread(final boolean isFinish) {
		Activity activity = getGameActivity();

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setResExtracting(isFinish);
			}
		});
	}
}
