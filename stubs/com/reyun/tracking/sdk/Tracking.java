// Stand-in for the TrackingIO analytics SDK, which can't be had here: each call is recorded with its values to the
// Android log under the tag "Tracking".
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {
    public static final String TAG = "Tracking";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "initWithKeyAndChannelId " + appKey + " " + channelId);
    }

    public static void setEvent(String eventName) {
        Log.i(TAG, "setEvent " + eventName);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "setRegisterWithAccountID " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "setLoginSuccessBusiness " + accountId);
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }
}
