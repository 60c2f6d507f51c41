/*
 * Checks that Device reports app and device facts taken from the manifest, the display metrics and
 * Build, and that openURL starts a VIEW activity for the URL. It also checks that OppoDevice
 * reports a notch only when the package manager has the notch feature.
 */
package com.pelvotia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.base.MainActivity;
import com.pelvotia.brand.OppoDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void deviceFactsComeFromManifestAndOpenUrlStartsBrowser() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Device device = Device.getInstance();
        // Package name, label, version name and version code are all expected to come back as
        // strings from the test app's manifest.
        assertEquals("com.pelvotia.game", device.bundleIdentifier());
        assertEquals("Pelvotia", device.displayName());
        assertEquals("1.0", device.GetAppVersion());
        assertEquals("1", device.GetAppBuild());
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, device.screenWidth());
        assertEquals(metrics.heightPixels, device.screenHeight());
        assertEquals(Build.VERSION.RELEASE, device.sytstemVersion());
        assertEquals(Build.MODEL, device.deviceName());

        // With no browser registered, the first call is expected to target the explicit browser
        // component. The looper is idled in case the start is posted to the main thread.
        device.openURL("https://example.com/news");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/news"), intent.getData());
        assertEquals("com.android.browser.BrowserActivity", intent.getComponent().getClassName());

        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // This registers a browser that handles https VIEW intents. checkActivities(true) then
        // makes Robolectric reject any started intent that no installed activity resolves, so the
        // second openURL has to produce a resolvable intent.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        shadowOf(activity.getApplication()).checkActivities(true);
        device.openURL("https://example.com/other");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("https://example.com/other"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void oppoNotchIsTheStatusBarHeightOnlyWithTheScreenFeature() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The status bar height must be positive for the notch comparison below to mean anything.
        assertTrue(statusBar > 0);

        OppoDevice plain = new OppoDevice();
        // Init is called before any getter. Without the feature flag, the device reports no notch
        // and a height of 0.
        plain.Init();
        assertFalse(plain.GetHasNotch());
        assertEquals(0, plain.GetNotchHeight());

        // The flag is set before the second instance's Init, which is where the test expects the
        // feature to be read. With the flag set, the notch height equals the status bar height and
        // the width stays 0.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        OppoDevice notched = new OppoDevice();
        notched.Init();
        assertTrue(notched.GetHasNotch());
        assertEquals(statusBar, notched.GetNotchHeight());
        assertEquals(0, notched.GetNotchWidth());
    }
}
