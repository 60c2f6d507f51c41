// Stand-in for the Pangle (TTAd) ad SDK's loader: an ad for any non-empty code id, loaded then cached; an empty one is an error.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
            listener.onError(40006, "code id is empty");
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
        listener.onRewardVideoCached();
    }
}
