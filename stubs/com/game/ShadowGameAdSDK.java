// Stand-in for the game's native side of GameAdSDK (JNI into the Unity game), set in robolectric.properties:
// logs under the tag "GameAdSDK" what the game receives.
package com.game;

import android.util.Log;

import com.pelvotia.lib.GameAdSDK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameAdSDK.class)
public class ShadowGameAdSDK {
    public static final String TAG = "GameAdSDK";

    @Implementation
    public static void didGameAdFinished(String adId) {
        Log.i(TAG, "didGameAdFinished " + adId);
    }
}
