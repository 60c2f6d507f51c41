/*
 * Forwards custom game events from the GameAnalysisSDK base class to the Tracking SDK, which
 * initTracking starts with the application context, a key and a channel. OnCustomEvent encodes
 * each progress event as one string of the form name:value and sends Register and Login to
 * dedicated calls. onDestroy shuts the SDK down through doLogout.
 */
package com.lib.sdk.trackingio;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.reyun.tracking.sdk.Tracking;
import com.pelvotia.lib.GameAnalysisSDK;

public class TrackingAnalysis extends GameAnalysisSDK {
    public static final String TAG = "TrackingAnalysis";
    public static final String Username = "user_name";

    public void onCreate(Bundle b, Activity act) {
    }

    public void initTracking(String key, String channel) {
        // Passes the Application object rather than the activity itself.
        Tracking.initWithKeyAndChannelId(getGameActivity().getApplication(), key, channel);
    }

    @Override
    public void onDestroy(Activity act) {
        doLogout();
    }

    @Override
    protected void OnCustomEvent(String strEventName, Bundle b) {
        if (strEventName.equals("MissionId")) {
            // For example, a MissionId bundle value of 12 sends MissionId:12; a missing key yields
            // MissionId:null, because Java string concatenation writes null.
            Tracking.setEvent("MissionId:" + b.getString("MissionId"));
        } else if (strEventName.equals("WeaponUnlock")) {
            Tracking.setEvent("WeaponUnlock:" + b.getString("WeaponUnlock"));
        } else if (strEventName.equals("TaskComplete")) {
            Tracking.setEvent("TaskComplete:" + b.getString("TaskComplete"));
        } else if (strEventName.equals("GetSupply")) {
            Tracking.setEvent("GetSupply:" + b.getString("GetSupply"));
        } else if (strEventName.equals("PlayAd")) {
            Tracking.setEvent("PlayAd:" + b.getString("PlayAd"));
        } else if (strEventName.equals("Register")) {
            // Unlike ReYunAnalysis, only the account id is passed here, with no channel.
            Tracking.setRegisterWithAccountID(b.getString("Register"));//用户成功注册时调用此方法
        } else if (strEventName.equals("Login")) {
            Tracking.setLoginSuccessBusiness(b.getString("Login"));//登录成功时调用此方法
        }
    }

    public void doLogout() {
        Log.e(TAG, "doLogout");
        Tracking.exitSdk();
    }
}
