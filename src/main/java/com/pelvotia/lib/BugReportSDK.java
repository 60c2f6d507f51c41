package com.pelvotia.lib;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 崩溃上报SDK
 */
public class BugReportSDK extends ISDK {

    public String mAppKey;
    public String mAppId;

    public static void uploadToBugReport(String str){
        HashMap<String, ISDK> allBugReportSDKs = SDKCenter.bugReport();
        if (null != allBugReportSDKs) {
            Iterator ite = allBugReportSDKs.keySet().iterator();
            Exception e = new Exception(str);
            while (ite.hasNext()) {
                BugReportSDK sdk = (BugReportSDK) allBugReportSDKs.get(ite.next());
                sdk.reportException(e);
            }
        }

    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    //获取控制台的AppId
    public void setAppId(String appId) {
        mAppId = appId;
    }

    /**
     * 初始化
     */
    @Override
    public void prepare() {
    }

    //设置用户id
    public void setUserIdentifier(String userId) {
    }

    //用户自定义参数
    public void setUserValue(String key, String value) {
    }

    /**
     * 上报异常
     * @param throwable 传入需要上报的异常
     */
    public void reportException(Throwable throwable) {
    }

    /**
     * 按指定类型上报异常
     * @param type 自定义错误码
     * @param identifier 异常标识
     * @param reason 描述异常的原因
     * @param name 异常关联的类(方法).
     * @param stackTrace 堆栈信息.
     * @param terminateApp 是否让 app 崩溃.
     */
    public void reportExceptionWithCategory(int type, String identifier, String reason, String name, String stackTrace, boolean terminateApp) {
    }

    /**
     * 增加标签
     */
    public void setTag(int tag) {
    }
}
