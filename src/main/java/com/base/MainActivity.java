/*
 * Hosts the Unity game, registers the ad and analytics SDK objects with SDKCenter, and routes the
 * lifecycle callbacks shown here to LibMain after the superclass handles them. onCreate sets up
 * LibMain for Unity and locks the game to landscape. It then adds each SDK only when SDKCenter has
 * none of that class name, and finally asks for a runtime permission through PermissionHelper. The
 * full LibMain.onCreate runs only after requestPermissionsSuccess calls OnInit; a refused
 * permission closes the activity instead. Permission results go to PermissionHelper first, and
 * reach the superclass and LibMain only when the helper does not claim them.
 */
package com.base;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.UnityPlayerActivity;
import com.lib.sdk.reyun.ReYunAnalysis;
import com.lib.sdk.trackingio.TrackingAnalysis;
import com.lib.sdk.ttad.TTAd;
import com.pelvotia.lib.LibMain;
import com.pelvotia.lib.SDKCenter;

/**
 * unity活动主类。
 * 其他游戏可以继承自己的活动，然后重写一些方法。
 */
public class MainActivity extends UnityPlayerActivity implements PermissionInterface {
    PermissionHelper mPermissionHelper;

    /**
     * 初始化各SDK并请求权限。
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LibMain.initForUnity(savedInstanceState, this);
        SDKCenter.setIsPortrait(false);//只能是横屏游戏
        // The activity is passed twice: once as the Android context and once as the
        // PermissionInterface whose callbacks receive the outcome.
        mPermissionHelper = new PermissionHelper(this, this);

        // The class-name check keeps an already registered TTAd from being initialised or added
        // again. TTAd.init must run before initAdSDK, because initAdSDK calls
        // TTAdManagerHolder.get(), which throws until init has happened.
        if (SDKCenter.hasThisSDK(TTAd.class.getName()) == false) {
            TTAd.init(this, "YOUR_TTAD_APP_ID", "YOUR_TTAD_APP_NAME");
            TTAd ad = new TTAd();
            ad.prepare();
            ad.initAdSDK();
            SDKCenter.addGameAdSDK(ad);
        }

        // Both analytics blocks follow the same pattern, so SDKCenter receives at most one object
        // of each analytics class from this method.
        if (SDKCenter.hasThisSDK(ReYunAnalysis.class.getName()) == false) {
            ReYunAnalysis analysis = new ReYunAnalysis();
            analysis.initReYun("YOUR_REYUN_APP_KEY","TapTap");
            SDKCenter.addGameAnalysisSDK(analysis);
        }
        if (SDKCenter.hasThisSDK(TrackingAnalysis.class.getName()) == false) {
            TrackingAnalysis analysis = new TrackingAnalysis();
            analysis.initTracking("YOUR_TRACKING_APP_KEY","TapTap");
            SDKCenter.addGameAnalysisSDK(analysis);
        }
        // The request is made last, after every SDK is registered. Game-wide setup waits for its
        // result.
        mPermissionHelper.requestPermissions();
    }

    /**
     * Reached only from requestPermissionsSuccess. It passes the state that
     * LibMain.getsSavedInstanceState() returns, not a parameter of its own.
     */
    protected void OnInit() {
        LibMain.onCreate(LibMain.getsSavedInstanceState(), this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LibMain.onNewIntent(intent);
    }

    protected void onDestroy() {
        super.onDestroy();
        LibMain.onDestroy(this);
    }

    protected void onPause() {
        super.onPause();
        LibMain.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        LibMain.onResume(this);
    }

    protected void onStart() {
        super.onStart();
        LibMain.onStart(this);
    }

    protected void onRestart() {
        super.onRestart();
        LibMain.onRestart(this);
    }

    protected void onStop() {
        super.onStop();
        LibMain.onStop(this);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LibMain.onConfigurationChanged(newConfig, this);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LibMain.onWindowFocusChanged(hasFocus, this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LibMain.onActivityResult(requestCode, resultCode, data, this);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A true result means PermissionHelper has consumed this request code. Any other result
        // falls through, so LibMain still sees permission results for its own requests.
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限请求结果由PermissionHelper处理
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            LibMain.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Returns a single-element array, so the helper asks for READ_PHONE_STATE only.
     */
    public String[] getPermissions() {
        String[] arr = new String[1];
        arr[0] = Manifest.permission.READ_PHONE_STATE;
        return arr;
    }

    @Override
    public void requestPermissionsSuccess() {
        OnInit();
    }

    @Override
    public void requestPermissionsFail() {
        // A denied permission finishes the activity, so the game never runs without
        // LibMain.onCreate.
        finish();
    }

    @Override
    public int getPermissionsRequestCode() {
        // Fixed request code that this activity supplies to the permission helper through the
        // interface.
        return 10000;
    }
}
