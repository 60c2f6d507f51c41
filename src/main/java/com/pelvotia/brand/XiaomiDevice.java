/*
 * Detects a notch from the "ro.miui.notch" system property, read by reflection, and takes its size
 * from the platform status bar dimensions. Both overrides need LibMain's game activity. A failed
 * property lookup is logged and reported as no notch.
 */
package com.pelvotia.brand;

import android.content.res.Resources;
import android.util.Log;

import com.pelvotia.lib.LibMain;

import java.lang.reflect.Method;

public class XiaomiDevice extends BrandDevice {

    private static final String LogTag = "Xiaomi_Adapt";

    @Override
    protected boolean HasNotchInScreen() {
        // 判断小米是否有刘海(全面屏)
        boolean ret = false;
        Object invoke;
        try {
            ClassLoader cl = LibMain.getsGameActivity().getClassLoader();
        Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            // The receiver argument is ignored because get is static; any result other than "1",
            // including null, means no notch.
            invoke = get.invoke(SystemProperties, "ro.miui.notch");
            if(invoke!=null) {
                ret = invoke.equals("1");
            } else{
                ret = false;
            }
            Log.e(LogTag,"curResult:"+ret);
            return ret;
        } catch (ClassNotFoundException e) {
            Log.e(LogTag, "error hasNotchInScreen_Xiaomi ClassNotFoundException");
        }catch (NoSuchMethodException e) {
            Log.e(LogTag, "error hasNotchInScreen_Xiaomi NoSuchMethodException");
        }catch (Exception e) {
            Log.e(LogTag, "error hasNotchInScreen_Xiaomi Exception:"+e.getMessage());
        }catch (Throwable e) {
            // 其他错误沿用当前结果
        }
        // Reached only after a caught exception, with ret still holding its value from before the
        // failure.
        return ret;
    }
    
    @Override
    protected int[] GetNotchSize(){
        // 获取小米刘海尺寸：width、height
        int[] ret = new int[]{0, 0};
        Resources res = LibMain.getsGameActivity().getResources();
        // getIdentifier returns 0 for an unknown resource, so the height then stays 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        ret[1] = statusBarHeight;

        // The same lookup gives the width; if it is missing, the width stays 0 while Init still
        // stores the height.
        resourceId = res.getIdentifier("status_bar_width", "dimen", "android");
        int statusBarWidth = 0;
        if (resourceId > 0) {
            statusBarWidth = res.getDimensionPixelSize(resourceId);
        }
        ret[0] = statusBarWidth;

        return ret;
    }
}
