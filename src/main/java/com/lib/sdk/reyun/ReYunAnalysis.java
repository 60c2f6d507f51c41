/*
 * Forwards game lifecycle and custom events from the GameAnalysisSDK base class to the ReYunGame
 * analytics library. initReYun must run before events are sent, since it starts the SDK and stores
 * the channel that Register and Login pass along. isActive records a trip to the background:
 * onStop clears it when the SDK reports the app is not in the foreground, and the next onResume
 * restarts the heartbeat. onDestroy shuts the SDK down through doLogout, and OnCustomEvent maps
 * each known event name to one SDK call.
 */
package com.lib.sdk.reyun;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.reyun.sdk.ReYunGame;
import com.pelvotia.lib.GameAnalysisSDK;

import java.util.HashMap;
import java.util.Map;

public class ReYunAnalysis extends GameAnalysisSDK {
    public static final String TAG = "REYUN";
    public static final String Username = "user_name";
    private String mChannel;
    /**
     * Starts true, so the first onResume does not restart the heartbeat; only onStop sets it
     * false.
     */
    boolean isActive = true;

    public void onCreate(Bundle b, Activity act) {
        super.onCreate(b, act);
    }

    public void onResume(Activity act) {
        super.onResume(act);
        if (!isActive) {
            ReYunGame.startHeartBeat(getGameActivity());//监听游戏在前台
            isActive = true;
        }
    }

    public void onStop(Activity act) {
        super.onStop(act);
        // If the SDK still reports the app in the foreground, the flag stays true and the next
        // onResume skips the restart.
        if (!ReYunGame.isAppOnForeground())
            isActive = false;
    }

    public void initReYun(String key, String channel) {
        Log.e(TAG, "initReYun: " + getGameActivity().toString());
        // Held for the Register and Login calls; it stays null if this method has not run.
        mChannel = channel;
        ReYunGame.initWithKeyAndChannelId(getGameActivity(), key, channel);//初始化
    }

    @Override
    public void onDestroy(Activity act) {
        doLogout();
    }

    @Override
    protected void OnCustomEvent(String strEventName, Bundle b) {
        // Five branches send an event whose name and single map key equal the event name; for
        // example, PlayAd with bundle value x sends setEvent("PlayAd", {PlayAd: x}). Names
        // matching no branch are ignored.
        if (strEventName.equals("MissionId")) {
            Map map = new HashMap();
            map.put("MissionId", b.getString("MissionId"));
            ReYunGame.setEvent("MissionId", map);
        } else if (strEventName.equals("WeaponUnlock")) {
            Map map = new HashMap();
            map.put("WeaponUnlock", b.getString("WeaponUnlock"));
            ReYunGame.setEvent("WeaponUnlock", map);
        } else if (strEventName.equals("TaskComplete")) {
            Map map = new HashMap();
            map.put("TaskComplete", b.getString("TaskComplete"));
            ReYunGame.setEvent("TaskComplete", map);
        } else if (strEventName.equals("GetSupply")) {
            Map map = new HashMap();
            map.put("GetSupply", b.getString("GetSupply"));
            ReYunGame.setEvent("GetSupply", map);
        } else if (strEventName.equals("PlayAd")) {
            Map map = new HashMap();
            map.put("PlayAd", b.getString("PlayAd"));
            ReYunGame.setEvent("PlayAd", map);
        } else if (strEventName.equals("Register")) {
            // The account id is read from the bundle key Register; the channel comes from
            // initReYun.
            ReYunGame.setRegisterWithAccountID(b.getString("Register"), null, ReYunGame.Gender.O, null, mChannel, null);//用户成功注册时调用此方法
        } else if (strEventName.equals("Login")) {
            ReYunGame.setLoginWithAccountID(b.getString("Login"), 0, mChannel, null, ReYunGame.Gender.O, null);//登录成功时调用此方法
        } else if (strEventName.equals("setQuest")) {
            // The level comes from Lv and the path is fixed to main. Flag 1 or 2 overrides the
            // default status, and any other value keeps it; for example, Lv 5 with Flag 2 calls
            // setQuest("5", f, "main").
            String quest_id = b.getString("Lv");
            String quest_path = "main";
            ReYunGame.QuestStatus status = ReYunGame.QuestStatus.a;
            if (b.getString("Flag").equals("1")) {
                status = ReYunGame.QuestStatus.c;
            }
            if (b.getString("Flag").equals("2")) {
                status = ReYunGame.QuestStatus.f;
            }
          /*  status 取值如下：
            失败：ReYunGame.QuestStatus.f
            开始：ReYunGame.QuestStatus.a
            完成：ReYunGame.QuestStatus.c*/
            ReYunGame.setQuest(quest_id, status, quest_path);
        }
    }

    public void doLogout() {
        Log.e(TAG, "doLogout");
        ReYunGame.exitSdk();
    }
}
