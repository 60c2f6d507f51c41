// Stand-in for the ReYun game analytics SDK, which can't be had here: each call is recorded with its values to the
// Android log under the tag "ReYunGame"; isAppOnForeground answers from the app's real process state.
package com.reyun.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ReYunGame {
    public static final String TAG = "ReYunGame";
    private static Context sContext;

    public enum Gender {
        O
    }

    public enum QuestStatus {
        a, c, f
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        sContext = context.getApplicationContext();
        Log.i(TAG, "initWithKeyAndChannelId " + appKey + " " + channelId);
    }

    public static void startHeartBeat(Context context) {
        Log.i(TAG, "startHeartBeat");
    }

    public static boolean isAppOnForeground() {
        ActivityManager manager = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.processName.equals(sContext.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * This and the other setters only log here, whereas ReYun's SDK reports them to its analytics
     * service.
     */
    public static void setEvent(String eventName, Map extra) {
        Log.i(TAG, "setEvent " + eventName + " " + extra);
    }

    public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender, String age,
                                                String serverId, String campaignId) {
        Log.i(TAG, "setRegisterWithAccountID " + accountId + " " + accountType + " " + gender + " " + age + " " + serverId
                + " " + campaignId);
    }

    public static void setLoginWithAccountID(String accountId, int level, String serverId, String campaignId,
                                             Gender gender, String age) {
        Log.i(TAG, "setLoginWithAccountID " + accountId + " " + level + " " + serverId + " " + campaignId + " " + gender
                + " " + age);
    }

    public static void setQuest(String questId, QuestStatus status, String questType) {
        Log.i(TAG, "setQuest " + questId + " " + status + " " + questType);
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }
}
