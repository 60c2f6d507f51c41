// Stand-in for the Pangle (TTAd) ad SDK, which can't be had here: serves a rewarded video for any non-empty code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager sManager;

    public static void init(Context context, TTAdConfig config) {
        sManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
