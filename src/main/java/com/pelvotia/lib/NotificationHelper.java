package com.pelvotia.lib;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class NotificationHelper {

	private static int NOTIFICATION_DEFAULT_ID;

	public static void showNotification(Context context, int smallIconId, CharSequence title, CharSequence content, CharSequence subCharSequence,
			Intent intent) {
		showNotification(context, NOTIFICATION_DEFAULT_ID, smallIconId, title, content, subCharSequence, intent);
	}

	public static void showNotification(Context context, int notificationId, int smallIconId, CharSequence title, CharSequence content,
			CharSequence subCharSequence, Intent intent) {
		showNotification(context, notificationId, smallIconId, title, content, subCharSequence, intent, true);
	}

	public static void showNotification(Context context, int notificationId, int smallIconId, CharSequence title, CharSequence content,
			CharSequence subCharSequence, Intent intent, boolean autoCancel) {
		showNotification(context, notificationId, smallIconId, title, content, subCharSequence, null, intent, autoCancel);
	}

	public static void showNotification(Context context, int notificationId, int smallIconId, CharSequence title, CharSequence content,
			CharSequence tickerText, RemoteViews remoteView, Intent intent, boolean autoCancel) {
	}
}
