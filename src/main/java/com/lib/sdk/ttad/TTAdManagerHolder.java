/*
 * Holds the ad SDK's one-time initialisation behind static methods. init builds the configuration
 * and calls TTAdSdk.init only on the first call. Later calls ignore their context, app id and
 * name. get refuses to hand out the manager until init has run.
 */
package com.lib.sdk.ttad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

    /**
     * Becomes true right after the first TTAdSdk.init call and is never reset.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            // Fails fast if the SDK was never initialised, instead of returning a manager for it.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId, String appName) {
        doInit(context, appId, appName);
    }

    //广告sdk的初始化操作，只执行一次
    private static void doInit(Context context, String appId, String appName) {
        // A second init with a different app id or name has no effect, because the first
        // configuration stays in place.
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appId, appName));
            sInit = true;
        }
    }

    /**
     * Video plays in a TextureView, debug logging is on, and multi-process support is off for
     * every app id passed here.
     */
    private static TTAdConfig buildConfig(Context context, String appId, String appName) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(appName)
                .titleBarTheme(1) //设置落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true) //打开调试日志
                .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程,true支持
                .build();
    }
}
