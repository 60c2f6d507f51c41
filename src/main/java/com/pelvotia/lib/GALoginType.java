package com.pelvotia.lib;

public class GALoginType
{
	// Register
	public static final String Register = "register";
	
	// Login 登录
	public static final String Login 	  = "login";

	// Logout 登出
	public static final String Logout 	  = "logout";
	
	// LaunchGame 启动游戏
	public static final String LaunchGame = "launch_game";
	
	// DownloadRes 下载资源
	public static final String DownloadRes = "download_res";
	
	// GuideOver 引导结束
	public static final String GuideOver = "guide_over";
	
	// LevelUp 升级
	public static final String LevelUp = "level_up";
}
