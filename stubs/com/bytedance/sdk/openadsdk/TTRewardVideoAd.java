// Stand-in for the Pangle (TTAd) ad SDK's rewarded video: showing it plays it through and grants the slot's reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final AdSlot mAdSlot;
    private RewardAdInteractionListener mListener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot adSlot) {
        mAdSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Fires show, complete, a verified reward and close at once with no video; Pangle plays the
     * video first and calls back as it goes.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        mListener.onAdShow();
        mListener.onVideoComplete();
        mListener.onRewardVerify(true, mAdSlot.getRewardAmount(), mAdSlot.getRewardName());
        mListener.onAdClose();
    }
}
