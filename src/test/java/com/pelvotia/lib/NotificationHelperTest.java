/*
 * Checks that the short showNotification overload posts through NotificationManager under id 0.
 * The posted notification should carry the given title, text, ticker and small icon, be set to
 * auto-cancel and open the given intent's component.
 */
package com.pelvotia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void shortOverloadPostsUnderTheDefaultId() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Intent intent = new Intent(activity, MainActivity.class);
        NotificationHelper.showNotification(activity, android.R.drawable.stat_notify_chat, "Energy full", "Come back and play",
                "Energy", intent);

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The short overload takes no id argument and is expected to post under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Energy full", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come back and play", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Energy", notification.tickerText.toString());
        assertEquals(android.R.drawable.stat_notify_chat, notification.getSmallIcon().getResId());
        // FLAG_AUTO_CANCEL is one bit of the flags field, so it is checked with a mask.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The PendingIntent shadow returns the saved intent, whose component must be the activity
        // passed in.
        assertEquals(intent.getComponent(), shadowOf(notification.contentIntent).getSavedIntent().getComponent());
    }
}
