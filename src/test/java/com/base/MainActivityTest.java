/*
 * Robolectric tests for how MainActivity starts the game SDKs, answers the phone-state permission
 * request and forwards its lifecycle to registered SDKs. Each test starts the activity so that it
 * fills SDKCenter. Some tests then add a RecordingSDK of their own and read its ordered call list
 * to see which callbacks reached it. Initialisation and shutdown are checked by counting exact Log
 * messages that ShadowLog captured under the analytics tags.
 */
package com.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lib.sdk.reyun.ReYunAnalysis;
import com.lib.sdk.trackingio.TrackingAnalysis;
import com.lib.sdk.ttad.TTAd;
import com.pelvotia.lib.Device;
import com.pelvotia.lib.ISDK;
import com.pelvotia.lib.SDKCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Records a name for each callback it receives, in arrival order, so an assertion can compare
     * the whole forwarded sequence at once.
     */
    static class RecordingSDK extends ISDK {
        List<String> calls = new ArrayList<String>();

        public void onCreate(Bundle b, Activity act) { calls.add("onCreate"); }
        public void onResume(Activity act) { calls.add("onResume"); }
        public void onPause(Activity act) { calls.add("onPause"); }
        public void onStop(Activity act) { calls.add("onStop"); }
        public void onDestroy(Activity act) { calls.add("onDestroy"); }
        /**
         * The request code is part of the entry, so a forwarded answer such as code 7 shows up as
         * "permission 7".
         */
        public void onRequestPermissionsResult(int code, String[] p, int[] g, Activity act) { calls.add("permission " + code); }
    }

    /**
     * Counts only messages equal to msg under tag, so other lines under the same tag do not change
     * the result.
     */
    private static int logCount(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg))
                n++;
        }
        return n;
    }

    @Test
    public void startRegistersEachSdkOnceAndAsksPhoneState() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Starting a second MainActivity must not register or initialise anything twice. The two
        // analysis entries and the single init line per analytics tag below confirm this.
        Robolectric.setupActivity(MainActivity.class);

        assertTrue(SDKCenter.gameAd().get(TTAd.class.getName()) instanceof TTAd);
        assertEquals(2, SDKCenter.gameAnalysis().size());
        assertTrue(SDKCenter.hasThisSDK(ReYunAnalysis.class.getName()));
        assertTrue(SDKCenter.hasThisSDK(TrackingAnalysis.class.getName()));
        assertEquals(1, logCount("ReYunGame", "initWithKeyAndChannelId YOUR_REYUN_APP_KEY TapTap"));
        assertEquals(1, logCount("Tracking", "initWithKeyAndChannelId YOUR_TRACKING_APP_KEY TapTap"));

        // Starting the activity is expected to request READ_PHONE_STATE under request code 10000.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10000, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // The package name comes from the running app, which shows that MainActivity set up Device
        // during start.
        assertEquals("com.pelvotia.game", Device.getInstance().bundleIdentifier());
    }

    @Test
    public void permissionAnswerReachesSdksOrFinishes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The recorder is added after the activity has started, so its list holds only what the
        // permission answers below forward.
        RecordingSDK sdk = new RecordingSDK();
        SDKCenter.addGameAnalysisSDK(sdk);
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};

        // A granted answer to code 10000 is expected to run onCreate on every registered SDK, this
        // late one included, and to leave the activity running.
        activity.onRequestPermissionsResult(10000, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList("onCreate"), sdk.calls);
        assertFalse(activity.isFinishing());

        // An answer to any other code is passed through to the SDKs unchanged.
        activity.onRequestPermissionsResult(7, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("permission 7", sdk.calls.get(1));

        // A denial of code 10000 finishes the activity and forwards nothing, so the list stays at
        // the two earlier entries.
        activity.onRequestPermissionsResult(10000, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals(2, sdk.calls.size());
    }

    @Test
    public void lifecycleReachesSdksAndAnalyticsExitOnDestroy() {
        // setup() has already run create, start and resume before the recorder is added, so the
        // recorder's list begins with the pause below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecordingSDK sdk = new RecordingSDK();
        SDKCenter.addGameAnalysisSDK(sdk);

        // The activity manager reports the app's process as cached, which counts as background, so
        // the activity sees the app as in the background during the stops below.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.processName = "com.pelvotia.game";
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));

        // Restart and start add no entry because RecordingSDK only records pause, stop, resume,
        // destroy, create and permission answers. That yields the six expected entries for this
        // run.
        controller.pause().stop().restart().start().resume().pause().stop().destroy();

        assertEquals(List.of("onPause", "onStop", "onResume", "onPause", "onStop", "onDestroy"), sdk.calls);
        // Across the whole run the heartbeat is expected to start exactly once, even with the
        // process reported as cached.
        assertEquals(1, logCount("ReYunGame", "startHeartBeat"));
        // Destroying the activity makes each analytics SDK log exitSdk once.
        assertEquals(1, logCount("ReYunGame", "exitSdk"));
        assertEquals(1, logCount("Tracking", "exitSdk"));
    }
}
