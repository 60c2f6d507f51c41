/*
 * Huawei notch support for BrandDevice. Both overrides load HwNotchSizeUtil through the game
 * activity's class loader and call it by reflection, so the code still runs on devices that lack
 * that class. Any failure is logged or swallowed, and the method then returns the no-notch
 * default.
 */
package com.pelvotia.brand;

import android.util.Log;

import com.pelvotia.lib.LibMain;

import java.lang.reflect.Method;

public class HuaweiDevice extends BrandDevice {
	@Override
	protected boolean HasNotchInScreen() {
		// 判断华为是否有刘海(全面屏)
		boolean ret = false;
		try {
			ClassLoader cl = LibMain.getsGameActivity().getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			// The unboxing cast throws if the call returns null; that is caught by the Exception
			// branch and the method returns false.
			ret = (boolean) get.invoke(HwNotchSizeUtil);
			return ret;
		} catch (ClassNotFoundException e) {
			Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException");
		}catch (NoSuchMethodException e) {
			Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException");
		}catch (Exception e) {
			Log.e("Notch", "hasNotchAtHuawei Exception");
		}catch (Throwable e) {
			// 其他错误一律视为无刘海
		}
		return false;
	}

    @Override
    protected int[] GetNotchSize() {
        // 获取华为刘海尺寸：width、height
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = LibMain.getsGameActivity().getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The platform's array is returned as it is; ret's {0, 0} is used only when a lookup
            // or the call fails.
            return (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        }catch (Throwable e) {
			// 其他错误一律返回默认尺寸
		}
		return ret;
    }
}
