/*
 * Runs the whole LibMain lifecycle on a plain Activity with a null first argument, which is
 * expected to set up Device without throwing. It then sets the active network through the
 * ConnectivityManager shadow to check what Connectivity reports.
 */
package com.pelvotia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LibMainTest {

    /**
     * Builds a connected, available NetworkInfo of the given connectivity type.
     */
    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void nonUnityStartRunsLifecycleAndAnswersNetworkState() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LibMain.init(null, activity);
        LibMain.onCreate(null, activity);
        LibMain.onStart(activity);
        LibMain.onResume(activity);
        LibMain.onPause(activity);
        LibMain.onStop(activity);
        LibMain.onRestart(activity);
        LibMain.onDestroy(activity);
        assertEquals("com.pelvotia.game", Device.getInstance().bundleIdentifier());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi counts as both connected and Wi-Fi.
        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        assertTrue(Connectivity.isNetworkConnected());
        assertTrue(Connectivity.isWifiConnected());

        // Mobile counts as connected but not Wi-Fi.
        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        assertTrue(Connectivity.isNetworkConnected());
        assertFalse(Connectivity.isWifiConnected());

        // With no active network, both checks return false.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Connectivity.isNetworkConnected());
        assertFalse(Connectivity.isWifiConnected());
    }
}
