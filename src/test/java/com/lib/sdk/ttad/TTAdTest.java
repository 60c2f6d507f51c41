/*
 * Tests TTAd, the ad SDK that MainActivity registers. Each test configures the ad with a
 * landscape/portrait setting and a user id, then drives it by setting AdType and VideoCode and
 * calling commit. The outcome is read from GameAdSDK log lines and from Robolectric's latest
 * toast.
 */
package com.lib.sdk.ttad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.base.MainActivity;
import com.pelvotia.lib.GameAdInfo;
import com.pelvotia.lib.SDKCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TTAdTest {
    private TTAd mAd;

    @Before
    public void startGame() {
        Robolectric.setupActivity(MainActivity.class);
        // The ad is looked up in SDKCenter's ad map by its class name and cast back to TTAd.
        mAd = (TTAd) SDKCenter.gameAd().get(TTAd.class.getName());
        mAd.addOtherInfo(GameAdInfo.VideoOrientation, "2");
        mAd.addOtherInfo(GameAdInfo.UserID, "player1");
    }

    /**
     * The main looper is idled after commit so that callbacks and toasts posted to the main thread
     * appear before the asserts.
     */
    private void commit(String adType, String videoCode) {
        mAd.addOtherInfo(GameAdInfo.AdType, adType);
        mAd.addOtherInfo(GameAdInfo.VideoCode, videoCode);
        mAd.commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preloadedVideoTellsTheGameItFinished() {
        commit(GameAdInfo.AdInit, "945000001");
        assertTrue(ShadowLog.getLogsForTag("GameAdSDK").isEmpty());

        commit(GameAdInfo.Video, "945000001");
        assertEquals("didGameAdFinished null", ShadowLog.getLogsForTag("GameAdSDK").get(0).msg);
    }

    @Test
    public void loadErrorAndUnloadedCodeShowToasts() {
        // An empty video code fails the load, and the user sees the "code id is empty" toast.
        commit(GameAdInfo.Video, "");
        assertEquals("code id is empty", ShadowToast.getTextOfLatestToast());

        // Calling showVideoAd directly with a code that was never loaded shows only a toast and
        // reports no completion.
        mAd.showVideoAd("945000002");
        assertEquals("请先加载广告", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("GameAdSDK").isEmpty());
    }
}
