/*
 * Coordinates a runtime permission request for one activity. requestPermissions asks
 * PermissionUtil which of the interface's permissions are still missing, then either requests them
 * under the interface's request code or reports success at once. The activity must forward its
 * permission-result callback to requestPermissionsResult, which matches the request code and turns
 * the grant array into a success or failure callback.
 */
package com.base;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public class PermissionHelper {

    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(@NonNull Activity activity, @NonNull PermissionInterface permissionInterface) {
        mActivity = activity;
        mPermissionInterface = permissionInterface;
    }

    /**
     * 请求权限
     */
    public void requestPermissions() {
        // A null or empty result means nothing is missing, which includes devices below API 23, so
        // success is reported without any prompt.
        String[] deniedPermissions = PermissionUtil.getDeniedPermissions(mActivity,
                mPermissionInterface.getPermissions());
        if (deniedPermissions != null && deniedPermissions.length > 0) {
            PermissionUtil.requestPermissions(mActivity, deniedPermissions,
                    mPermissionInterface.getPermissionsRequestCode());
        } else {
            mPermissionInterface.requestPermissionsSuccess();
        }
    }


    /**
     * 返回值标识是否是权限申请返回
     */
    public boolean requestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        // Results with any other request code return false, so the caller can pass them to other
        // handlers.
        if (requestCode == mPermissionInterface.getPermissionsRequestCode()) {
            // An empty grantResults array leaves this true and is reported as success.
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                // 所有的权限都授予了, 通知请求成功
                mPermissionInterface.requestPermissionsSuccess();
            } else {
                // 有权限被拒绝, 通知请求失败
                mPermissionInterface.requestPermissionsFail();
            }
            // True tells the caller that this helper consumed the result.
            return true;
        }
        return false;
    }
}
