/*
 * String constants for ad requests; GameAdSDK reads the AdType key and compares it against Video
 * and AdInit.
 */
package com.pelvotia.lib;

public class GameAdInfo
{
	// 用户ID
	public static final String UserID 			   = "UserID";
	public static final String AdType 			   = "AdType";
	
	// 视频广告类型
	public static final String Video               = "Video";
	public static final String VideoOrientation    = "VideoOrientation";
	
	// 广告初始化类型
	public static final String AdInit			   = "AdInit";
	
	// 视频播放结果
	public static final String VideoCode           = "VideoCode";
}
