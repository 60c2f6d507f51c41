/*
 * Supplies rewarded-video ads to the game as a GameAdSDK, loading them per slot code and caching
 * each loaded ad in a map keyed by that code. The static init must run before initAdSDK, which
 * builds the native loader that both load paths use. OnAdInit preloads silently through
 * initAdLoad. OnVideoAd either shows a cached ad at once or loads one and shows it when caching
 * completes. A shown ad is not reused, because showVideoAd leaves a null entry for its code. A
 * completed video is reported to the game through notifyGameAdFinish.
 */
package com.lib.sdk.ttad;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pelvotia.lib.GameAdSDK;

import java.util.HashMap;

/**
 * 激励视频广告，按广告位缓存已加载的广告
 */
public class TTAd extends GameAdSDK {
    /**
     * Stays null until initAdSDK runs, so initAdLoad and loadVideoAd depend on that call having
     * happened first.
     */
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Only ever flips to true on the first active-download callback, and back to false when the
     * download goes idle.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * A missing key and a key mapped to null both read as null through get, and every method here
     * treats them alike as "nothing ready to show".
     */
    private HashMap<String, TTRewardVideoAd> mMap = new HashMap<String, TTRewardVideoAd>();

    public static void init(Context context, String appId, String appName) {
        TTAdManagerHolder.init(context, appId, appName);
    }

    public void initAdSDK() {
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(getGameActivity());
        mTTAdNative = ttAdManager.createAdNative(getGameActivity());
    }

    /**
     * Reward name and amount (3) and the 1080x1920 image size are the same for every slot. Only
     * the code, orientation and user id change per call.
     */
    private AdSlot buildAdSlot(String videocode, int orien, String userID) {
        return new AdSlot.Builder()
                .setCodeId(videocode)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(userID)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orien) //期望视频的播放方向
                .build();
    }

    public void initAdLoad(String videocode, int orien, String userID) {
        AdSlot adSlot = buildAdSlot(videocode, orien, userID);
        // Load errors are ignored on this preload path, so a failed preload shows no message and
        // leaves the map unchanged.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stores the ad without showing it and replaces any earlier entry for the same
                // code.
                mMap.put(videocode, ad);
                setRewardAdInteractionListener(ad);
            }
            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    private void setRewardAdInteractionListener(TTRewardVideoAd ad) {
        if (null == ad)
            return;
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onVideoComplete() {
                // Only a completed video notifies the game, with null content. Closing, skipping
                // or reward verification sends nothing.
                notifyGameAdFinish(null);
            }

            @Override
            public void onVideoError() {
                TToast.show(TTAd.this.getGameActivity(), "rewardVideoAd error");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            }

            @Override
            public void onSkippedVideo() {
            }
        });

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                mHasShowDownloadActive = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }


    /**
     * For example, the first call with code "A" loads an ad, stores it and shows it once it is
     * cached, leaving A mapped to null. The next call with "A" finds null, so it loads a fresh ad
     * instead of reusing the old one.
     */
    public void loadVideoAd(final String videocode, int orien, String userID) {
        if (mMap.get(videocode) != null) {
            showVideoAd(videocode);
            return;
        }
        AdSlot adSlot = buildAdSlot(videocode, orien, userID);
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                TToast.show(TTAd.this.getGameActivity(), message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mMap.put(videocode, ad);
                setRewardAdInteractionListener(ad);
            }

            @Override
            public void onRewardVideoCached() {
                // The ad is shown on the cached callback rather than on load. showVideoAd looks it
                // up by code in the map, so it relies on the entry stored in onRewardVideoAdLoad.
                showVideoAd(videocode);
            }
        });
    }

    public void showVideoAd(String videocode) {
        if (mMap.get(videocode) != null) {
            mMap.get(videocode).showRewardVideoAd(getGameActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Removing and then putting null keeps the key but with no ad. Both OnAdInit and
            // loadVideoAd then treat the code as empty and load again.
            mMap.remove(videocode);
            mMap.put(videocode, null);

        } else {
            // Shown when no ad is cached for the code, for example when it was already played.
            TToast.show(getGameActivity(), "请先加载广告");
        }


    }

    @Override
    protected void OnVideoAd(Bundle content) {
        // Reads the slot code, orientation and user id from string entries. Integer.parseInt
        // throws NumberFormatException if VideoOrientation is absent or not numeric.
        loadVideoAd(content.getString("VideoCode"), Integer.parseInt(content.getString("VideoOrientation")), content.getString("UserID"));
    }

    @Override
    protected void OnAdInit(Bundle content) {
        String videocode = content.getString("VideoCode");
        int orien = Integer.parseInt(content.getString("VideoOrientation"));
        String userID = content.getString("UserID");
        // Returns early if an unshown ad is already cached, so a repeated preload does not replace
        // it.
        if (mMap.get(videocode) != null) {
            return;
        }
        initAdLoad(videocode, orien, userID);
    }
}
