/*
 * Posts a system notification that opens the given Intent when tapped. Each shorter overload fills
 * one default and delegates: id NOTIFICATION_DEFAULT_ID, auto-cancel on, and no custom
 * RemoteViews. All of them reach the last overload, which builds and posts the notification.
 */
package com.pelvotia.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

public class NotificationHelper {

	/**
	 * Never assigned here, so it keeps Java's default of 0.
	 */
	private static int NOTIFICATION_DEFAULT_ID;
	private static final String NOTIFICATION_CHANNEL_ID = "default";

	public static void showNotification(Context context, int smallIconId, CharSequence title, CharSequence content, CharSequence tickerText,
			Intent intent) {
		showNotification(context, NOTIFICATION_DEFAULT_ID, smallIconId, title, content, tickerText, intent);
	}

	public static void showNotification(Context context, int notificationId, int smallIconId, CharSequence title, CharSequence content,
			CharSequence tickerText, Intent intent) {
		showNotification(context, notificationId, smallIconId, title, content, tickerText, intent, true);
	}

	public static void showNotification(Context context, int notificationId, int smallIconId, CharSequence title, CharSequence content,
			CharSequence tickerText, Intent intent, boolean autoCancel) {
		showNotification(context, notificationId, smallIconId, title, content, tickerText, null, intent, autoCancel);
	}

	public static void showNotification(Context context, int notificationId, int smallIconId, CharSequence title, CharSequence content,
			CharSequence tickerText, RemoteViews remoteView, Intent intent, boolean autoCancel) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Android 8.0 and later require a channel. This creates one named and identified by
		// "default" with default importance on every call, and binds the builder to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(smallIconId).setContentTitle(title).setContentText(content).setTicker(tickerText).setAutoCancel(autoCancel)
				.setContentIntent(PendingIntent.getActivity(context, notificationId, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		// A custom layout replaces the standard title and text view when one is given.
		if (remoteView != null) {
			builder.setContent(remoteView);
		}
		manager.notify(notificationId, builder.build());
	}
}
