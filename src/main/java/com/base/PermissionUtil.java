/*
 * Static helpers over Android's runtime permission API, which exists only from API 23. Below that
 * level, hasPermission and getDeniedPermissions treat every permission as granted and
 * requestPermissions does nothing, so older devices never see a prompt. getDeniedPermissions
 * filters an array through hasPermission, and its result is what gets passed to
 * requestPermissions.
 */
package com.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * 判断是否有某项权限
     * @param string_permission 权限
     * @return true-已经允许该权限; false-没有允许该权限
     */
    public static boolean hasPermission(Context ctx, String string_permission) {
        boolean flag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {/** 如果版本大于等于23, 即android6.0 */
            int ret = ctx.checkSelfPermission(string_permission);
            if (ret == PackageManager.PERMISSION_GRANTED) {
                flag = true;
            }
        } else {
            // Before API 23, permissions are granted at install time, so the check reports true.
            flag = true;
        }
        return flag;
    }

    /**
     * 申请多个权限
     * @param varargs 多个权限.
     */
    public static void requestPermissions(Activity act, String[] varargs, int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {/** 如果版本大于等于23, 即android6.0 */
            // The outcome arrives later through the activity's permission-result callback,
            // carrying the same code.
            act.requestPermissions(varargs, code);/** 则申请权限 */
        }
    }

    /**
     * 判断多个权限是否都已经允许了
     * @param permissions 权限字符串数组
     * @return 没有获取的权限
     */
    public static String[] getDeniedPermissions(Context ctx, String permissions[]) {
        // Returns null rather than an empty array, both below API 23 and when every permission is
        // held, so callers must check for null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /** 保存没有被允许的权限 */
            List<String> denied_list = new ArrayList();

            /** 检查每个权限 */
            for (String permission : permissions) {
                boolean has = hasPermission(ctx, permission);
                if (!has) {
                    denied_list.add(permission);
                }
            }

            /** 数组的转换 */
            if (denied_list.size() > 0) {
                // Keeps the input order, and a permission listed twice stays listed twice.
                return denied_list.toArray(new String[denied_list.size()]);
            }
        }
        return null;
    }
}
