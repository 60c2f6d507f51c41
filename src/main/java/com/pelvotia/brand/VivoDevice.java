/*
 * Vivo notch support for BrandDevice. Detection finds isFeatureSupport on android.util.FtFeature
 * by reflection and calls it with a fixed flag. The notch size is taken to be the status bar
 * height.
 */
package com.pelvotia.brand;

import com.pelvotia.lib.LibMain;

import java.lang.reflect.Method;

public class VivoDevice extends BrandDevice {
    @Override
    protected boolean HasNotchInScreen() {

        boolean result = false;
        try {
            ClassLoader cl = LibMain.getsGameActivity().getClassLoader();  
            Class ftFeature = cl.loadClass("android.util.FtFeature");  
            // Methods are matched by case-insensitive name instead of getMethod, so no parameter
            // types are needed; only the first match is invoked.
            Method[] mMethods = ftFeature.getDeclaredMethods();  
            if (null != mMethods) {  
                for (int i = 0; i < mMethods.length; i++) {  
                    Method currentMethod = mMethods[i];  
                        
                    if (null != currentMethod) {  
                        if (currentMethod.getName().equalsIgnoreCase("isFeatureSupport")) {  
                            // A null or non-boolean return makes the cast throw; the exception is
                            // caught below and result stays false.
                            result = (boolean)currentMethod.invoke(ftFeature, 0x00000020);  
                            break; 
                        }  
                    }  
                }  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        }
        
        return result; 
       
    }

    @Override
    protected int[] GetNotchSize() {
        // 获取Vivo刘海尺寸：width、height
        int[] ret = new int[]{0, 0};

        // 获取顶部刘海高度
        int resourceId = LibMain.getsGameActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = LibMain.getsGameActivity().getResources().getDimensionPixelSize(resourceId);
        }
        // The width stays 0; the height is 0 when the dimen id is not found.
        ret[1] = statusBarHeight;
        return ret;
    }
}
