/*
 * Shared string keys and values, plus int result codes, for account login and binding data; the
 * class holds only constants.
 */
package com.pelvotia.lib;

public class AccountOtherInfo {
	//登录类型
	public static final String LoginType = "login_type";
	public static final String VisitorLogin = "visitor";
	public static final String GoogleLogin = "google";
	public static final String FacebookLogin = "facebook";
	public static final String NaverLogin = "naver";
	//服务器
	public static final String AccountOtherInfoServerId = "server_id";
	//绑定类型 字段
	public static final String BindType = "bindType";
	//是否绑定
	public static final String IsBind = "is_bind";
	/**
	 * Bind result codes: 0 is success and the two error cases have distinct nonzero values.
	 */
	public static final int BindSuccess = 0;
	public static final int HasBindError = 1;
	public static final int OtherBindError = 2;
	public static final String HasBind = "1";
	public static final String NoneBind = "0";
}
