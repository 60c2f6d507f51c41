/*
 * Holds the setup values for an SDK: the class name is fixed by the constructor, the other fields
 * start as null or false until their setters run, and extra key-value pairs gather in a map that
 * is created on demand.
 */
package com.pelvotia.lib;

import java.util.HashMap;

public class SDKConfig {

    protected String mClassName;// SDK className
    protected String mAppKey;// SDK AppKey
    protected String mAppid;// SDK Appid
    protected String mChannelId;// SDK 渠道编号
    protected boolean mDebugOption;// 调试选项， 默认为false
    /**
     * Defaults to false until setExceptionReportEnabled is called.
     */
    protected boolean mExceptionReportEnabled;
    /**
     * Stays null until the first addOtherInfo call, so code reading it must allow for null.
     */
    protected HashMap<String,String> mOtherInfo;

    /**
     * Stores className as given, null included; no setter exists, so it cannot change afterwards.
     */
    public SDKConfig(String className)
    {
        mClassName = className;
    }

    public String getClassName()
    {
        return mClassName;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public void setAppKey(String mAppKey) {
        this.mAppKey = mAppKey;
    }

    public String getAppid() {
        return mAppid;
    }

    public void setAppid(String mAppid) {
        this.mAppid = mAppid;
    }

    public boolean getDebugOption() { return mDebugOption; }

    public void setDebugOption(boolean debugOption) { this.mDebugOption = debugOption; }

    public boolean getExceptionReportEnabled() { return mExceptionReportEnabled; }

    public void setExceptionReportEnabled(boolean exceptionReportEnabled) { this.mExceptionReportEnabled = exceptionReportEnabled; }

    public String getChannelId() { return mChannelId; }

    public void setChannelId(String channelId) { this.mChannelId = channelId; }

    public void addOtherInfo(String key,String value){
        // Creates the map on first use; a repeated key replaces its earlier value, as HashMap.put
        // does.
        if(mOtherInfo == null){
            mOtherInfo = new HashMap<>();
        }
        mOtherInfo.put(key,value);
    }
}
