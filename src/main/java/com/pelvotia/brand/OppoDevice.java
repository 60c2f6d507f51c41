/*
 * Oppo notch support for BrandDevice, using a system feature flag and the status bar height.
 */
package com.pelvotia.brand;

import android.content.pm.PackageManager;

import com.pelvotia.lib.LibMain;

public class OppoDevice extends BrandDevice {
    @Override
    protected boolean HasNotchInScreen() {
        // 判断Oppo是否有刘海(全面屏)
        PackageManager pm = LibMain.getsGameActivity().getPackageManager();
        // No reflection is used here, so nothing is caught.
        return pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @Override
    protected int[] GetNotchSize() {
        // 获取Oppo刘海尺寸：width、height
        int[] ret = new int[]{0, 0};

        int resourceId = LibMain.getsGameActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the dimen is missing, so the height then stays 0; the width
        // is always 0.
        if (resourceId > 0) {
            statusBarHeight = LibMain.getsGameActivity().getResources().getDimensionPixelSize(resourceId);
        }
        ret[1] = statusBarHeight;
        return ret;
    }
}
