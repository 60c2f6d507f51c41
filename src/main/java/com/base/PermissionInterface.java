package com.base;

public interface PermissionInterface {

    /**
     * 权限请求失败
     */
    void requestPermissionsFail();

    /**
     * 权限请求成功
     */
    void requestPermissionsSuccess();

    /**
     * 设置请求权限的请求码
     * @return 请求码
     */
    int getPermissionsRequestCode();

    /**
     * 设置请求的权限
     * @return 权限字符串数组
     */
    String[] getPermissions();
}
