/*
 * Tests the analytics SDKs. Each event is built with addOtherInfo calls, the first of which names
 * the event type under AnalysisParamCommitType, and is then sent with commit. For ReYunAnalysis
 * and TrackingAnalysis, which MainActivity registers, the tests check the exact log line each one
 * writes for an event. A bare GameAnalysisSDK subclass shows how commit routes an event type to
 * one of its protected hooks.
 */
package com.lib.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.base.MainActivity;
import com.lib.sdk.reyun.ReYunAnalysis;
import com.lib.sdk.trackingio.TrackingAnalysis;
import com.pelvotia.lib.GAOtherInfo;
import com.pelvotia.lib.GameAnalysisSDK;
import com.pelvotia.lib.SDKCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Each hook appends its name, so the test can see which hook one commit reached. The custom
     * hook also records the type it was given.
     */
    static class RecordingAnalysis extends GameAnalysisSDK {
        List<String> hooks = new ArrayList<String>();

        protected void OnRegisterEvent(Bundle data) { hooks.add("register"); }
        protected void OnLoginEvent(Bundle data) { hooks.add("login"); }
        protected void OnLevelUpEvent(Bundle data) { hooks.add("levelUp"); }
        protected void OnVipLvUpEvent(Bundle data) { hooks.add("vipLvUp"); }
        protected void OnLogoutEvent(Bundle data) { hooks.add("logout"); }
        protected void OnCustomEvent(String type, Bundle data) { hooks.add("custom " + type); }
    }

    /**
     * A fresh MainActivity per test registers the ReYun and Tracking SDKs that the tests fetch
     * from SDKCenter.
     */
    @Before
    public void startGame() {
        Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Sets the commit type, then one key/value pair, then commits. The main looper is idled so
     * that any work posted to the main thread has run before the caller reads logs or hooks.
     */
    private static void commit(GameAnalysisSDK sdk, String type, String key, String value) {
        sdk.addOtherInfo(GAOtherInfo.AnalysisParamCommitType, type);
        sdk.addOtherInfo(key, value);
        sdk.commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the newest message under tag and throws if nothing has been logged under it.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void eventsReachReYunAndTrackingWithTheirValues() {
        // Each SDK gets the same two commits in turn. Each tag's last two lines are therefore the
        // MissionId event followed by the login.
        for (String name : new String[]{ReYunAnalysis.class.getName(), TrackingAnalysis.class.getName()}) {
            GameAnalysisSDK sdk = (GameAnalysisSDK) SDKCenter.gameAnalysis().get(name);
            commit(sdk, "MissionId", "MissionId", "7");
            commit(sdk, "Login", "Login", "player1");
        }

        List<ShadowLog.LogItem> reyun = ShadowLog.getLogsForTag("ReYunGame");
        assertEquals("setEvent MissionId {MissionId=7}", reyun.get(reyun.size() - 2).msg);
        // The login line carries the account id followed by fields that stay fixed in this setup.
        assertEquals("setLoginWithAccountID player1 0 TapTap null O null", reyun.get(reyun.size() - 1).msg);
        List<ShadowLog.LogItem> tracking = ShadowLog.getLogsForTag("Tracking");
        assertEquals("setEvent MissionId:7", tracking.get(tracking.size() - 2).msg);
        assertEquals("setLoginSuccessBusiness player1", tracking.get(tracking.size() - 1).msg);
    }

    @Test
    public void fixedTypesGoToTheirOwnHooks() {
        RecordingAnalysis sdk = new RecordingAnalysis();
        // The five predefined types each reach their own hook in this order. "PlayAd" matches none
        // of them, so it goes to the custom hook with its type.
        for (String type : new String[]{GAOtherInfo.AnalysisTypeRegister, GAOtherInfo.AnalysisTypeLogin,
                GAOtherInfo.AnalysisTypeRoleLvUp, GAOtherInfo.AnalysisTypeVipLvUp, GAOtherInfo.AnalysisTypeLogout, "PlayAd"}) {
            commit(sdk, type, "PlayAd", "1");
        }
        assertEquals(List.of("register", "login", "levelUp", "vipLvUp", "logout", "custom PlayAd"), sdk.hooks);
    }

    @Test
    public void reYunQuestFlagSetsTheStatus() {
        GameAnalysisSDK sdk = (GameAnalysisSDK) SDKCenter.gameAnalysis().get(ReYunAnalysis.class.getName());
        // Lv is added once, yet all three expected lines show level 3. Info added before a commit
        // therefore stays available for later commits.
        sdk.addOtherInfo("Lv", "3");
        commit(sdk, "setQuest", "Flag", "1");
        // The quest flag picks the status letter: 1 gives "c", 2 gives "f" and 0 gives "a". The
        // level comes from Lv, and "main" is the same in all three lines.
        assertEquals("setQuest 3 c main", lastLog("ReYunGame"));
        commit(sdk, "setQuest", "Flag", "2");
        assertEquals("setQuest 3 f main", lastLog("ReYunGame"));
        commit(sdk, "setQuest", "Flag", "0");
        assertEquals("setQuest 3 a main", lastLog("ReYunGame"));
    }
}
