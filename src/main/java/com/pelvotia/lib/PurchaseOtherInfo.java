/*
 * Holds the key strings for purchase details: server, role, order, price and currency entries. The
 * fields are static but not final, so any code can reassign a key, and every later reader sees the
 * new string.
 */
package com.pelvotia.lib;

public class PurchaseOtherInfo {
	public static String ServerId = "serverId";
	public static String ServerName = "serverName";
	public static String RoleId = "roleId";
	public static String RoleName = "roleName";
	public static String RoleLv = "roleLv";
	public static String Vip = "vip";
	public static String OrderId = "orderId";
	public static String Price = "price";
	public static String Token = "token";
	public static String Explain = "explain";
	public static String OrderUrl = "orderUrl";
	public static String CurrencyType = "currenyUnit";
	public static String VirtualCurrencyType = "virtualCurrenyUnit";
	public static String FirstCurrency = "firstCurrency";
}
