/*
 * Holds only public static final String constants, grouped by comment into account, binding,
 * purchase, coin, mission, role, timestamp, action, analysis and download sets, with no methods or
 * state. Each value is distinct from every other in the class, so any mix of them can share one
 * key space without collisions. Each is a compile-time constant, so Java copies its value into
 * every class that uses it. Changing a value therefore needs those classes recompiled, while
 * renaming a constant only changes source references. Spelling styles differ from group to group,
 * so copy a value exactly rather than deriving it from the constant name.
 */
package com.pelvotia.lib;

public class GAOtherInfo
{
	// Account Param
	public static final String AccountParamGameUserId 	  = "AccountParamGameUserId";
	public static final String AccountParamGameServerId   = "AccountParamGameServerId";
	
	// Bingding Param
	public static final String BindingParamFacebookStr 	  = "BindingParamFacebookStr";
	public static final String BindingParamGoogleStr 	  = "BindingParamGoogleStr";
	
	// IAp Param
	public static final String IAPId        = "iapId";
	public static final String IAPDescp     = "iap_descp";
	public static final String IAPOrderId   = "orderId";
	public static final String IAPCurrencyType   = "currencyType";
	public static final String IAPCurrencyAmount = "currencyAmount";	
	public static final String IAPPaymentType    = "paymentType";
	public static final String IAPFirstPayExtra  = "firstPayExtra";
	public static final String IAPVirtualCurrencyAmount  = "virtualCurrencyAmount";
	
	// Gamecoin Param
	public static final String GameCoinChangeNum = "ChangeNum";     
	public static final String GameCoinChangeType = "ChangeType";	
	public static final String GameCoinActionID = "ActionID";
	public static final String GameCoinActionIDDes = "ActionIDDes";
		
	// MisstionParam
	public static final String MissionId = "MissionId";
	public static final String MissionType = "MissionType";
	public static final String MisstionStatus = "MisstionStatu";
	public static final String MisstionStar = "MisstionStar";
	public static final String MisstionCostTime = "MisstionCostTime";
	
	// RoleParam
	public static final String RoleServerId   = "server_id";
	public static final String RoleServerName = "server_name";

	public static final String RoleId       = "role_id";
	public static final String RoleName     = "role_name";
	public static final String RoleLevel    = "role_level";
	/**
	 * From RoleGold on, values drop the Role prefix and switch to a single word or camelCase. For
	 * example, RoleCurPower is "curPower" and RoleGuildName is "guild", while the three keys above
	 * stay snake_case.
	 */
	public static final String RoleGold     = "gold";
	public static final String RoleJob      = "job";
	public static final String RoleDiamond  = "diamond";
	public static final String RoleCurPower = "curPower";
	public static final String RoleVipExp   = "vipExp";
	public static final String RoleVipLevel   = "vipLevel";
	public static final String RoleGuildName  = "guild";
	public static final String RoleSex  	  = "sex";
	
	/**
	 * All five timestamp values follow one pattern: a lower camelCase event name followed by
	 * "Time", with no prefix.
	 */
	public static final String CreateTime 		 = "createTime";
	public static final String LoginTime 		 = "loginTime";
	public static final String LevelUpTime 		 = "levelUpTime";
	public static final String ChangeTime 		 = "changeTime";
	public static final String LogoutTime 		 = "logoutTime";
	
	// 行为分析的action
	public static final String NewGameStart = "NewGameStart";
	public static final String FacebookLogin = "FacebookLogin";
	public static final String GoogleLogin = "GoogleLogin";
	public static final String LevelUp = "level_up";
	
	// --------------------------------------------------
	
	// 分析Param
	public static final String AnalysisParamCommitType        = "AnalysisParamCommitType";
	
	public static final String AnalysisParamGameUserId        = "AnalysisParamGameUserId";
	public static final String AnalysisParamGameUserName      = "AnalysisParamGameUserName";
	public static final String AnalysisParamGameUserLv        = "AnalysisParamGameUserLv";
	public static final String AnalysisParamGameUserVipLv     = "AnalysisParamGameUserVipLv";
	public static final String AnalysisParamGameServerId      = "AnalysisParamGameServerId";
	public static final String AnalysisParamGameServerName    = "AnalysisParamGameServerName";
	public static final String AnalysisParamDeviceIP          = "AnalysisParamDeviceIP";
	
	public static final String AnalysisParamGameServerIP      = "AnalysisParamGameServerIP";
	public static final String AnalysisParamGameServerPort    = "AnalysisParamGameServerPort";
	public static final String AnalysisParamIsFirstPurchase   = "AnalysisParamIsFirstPurchase";
	public static final String AnalysisParamBuildCastleLv     = "AnalysisParamBuildCastleLv";
	public static final String AnalysisParamCurServerTime     = "AnalysisParamCurServerTime";
	public static final String AnalysisParamResCompareUrl     = "AnalysisParamResCompareUrl";
	public static final String AnalysisParamResCompareError   = "AnalysisParamResCompareError";
	public static final String AnalysisParamResDownloadUrl    = "AnalysisParamResDownloadUrl";
	public static final String AnalysisParamResDownloadError  = "AnalysisParamResDownloadError";
	public static final String AnalysisParamGetServerListUrl  = "AnalysisParamGetServerListUrl";
	public static final String AnalysisParamGetServerListError  = "AnalysisParamGetServerListError";
	
	// 分析Type
	public static final String AnalysisTypeLogin      		= "analysis_type_login";
	public static final String AnalysisTypeLoginFail  		= "AnalysisTypeLoginFail";
	public static final String AnalysisTypeLoginServerBefore  = "AnalysisTypeLoginServerBefore";
	public static final String AnalysisTypeLoginServerSuccess  = "AnalysisTypeLoginServerSuccess";
	public static final String AnalysisTypeCastleLvUp 		= "AnalysisTypeCastleLvUp";
	public static final String AnalysisTypeGameGuideFinish 	= "AnalysisTypeGameGuideFinish";
	public static final String AnalysisTypeGameResCompareBegin  = "AnalysisTypeGameResCompareBegin";
	public static final String AnalysisTypeGameResCompareSuccess  = "AnalysisTypeGameResCompareSuccess";
	public static final String AnalysisTypeGameResCompareError  = "AnalysisTypeGameResCompareError";
	public static final String AnalysisTypeGameResDownloadBegin = "AnalysisTypeGameResDownloadBegin";
	public static final String AnalysisTypeGameResDownloadSuccess = "AnalysisTypeGameResDownloadSuccess";
	public static final String AnalysisTypeGameResDownloadError = "AnalysisTypeGameResDownloadError";
	public static final String AnalysisTypeGetServerListSuccess = "AnalysisTypeGetServerListSuccess";
	public static final String AnalysisTypeGetServerListError = "AnalysisTypeGetServerListError";
	public static final String AnalysisTypeGetServerListBegin = "AnalysisTypeGetServerListBegin";
	public static final String AnalysisTypeLogout = "AnalysisTypeLogout";
	public static final String AnalysisTypeUserJoinGuild = "AnalysisTypeUserJoinGuild";
	public static final String AnalysisTypeUserCreateGuild = "AnalysisTypeUserCreateGuild";
	public static final String AnalysisTypeGetNewGuideBegin = "AnalysisTypeGetNewGuideBegin";
	public static final String AnalysisTypeGetNewGuideComplete = "AnalysisTypeGetNewGuideComplete";
	
	public static final String AnalysisTypeRoleLvUp = "AnalysisTypeRoleLvUp";
	public static final String AnalysisTypeVipLvUp  = "AnalysisTypeVipLvUp";
	
	//发生动作
	public static final String AnalysisTypeRegister = "AnalysisTypeRegister";
	public static final String AnalysisTypePurchaseSuccess = "AnalysisTypePurchaseSuccess";
	
	// Binding Type
	public static final String BindingTypeFacebookBinding = "BindingTypeFacebookBinding";
	public static final String BindingTypeGoogleBinding   = "BindingTypeGoogleBinding";
	public static final String BindingTypeFacebookUnbind = "BindingTypeFacebookUnbind";
	public static final String BindingTypeGoogleUnbind = "BindingTypeGoogleUnbind";
	
	// 购买相关
	public static final String PurchaseParamGameUserLv      = "PurchaseParamGameUserLv";
	public static final String PurchaseParamGameUserName    = "PurchaseParamGameUserName";
	public static final String PurchaseParamGameUserId      = "PurchaseParamGameUserId";
	public static final String PurchaseParamGameServerId    = "PurchaseParamGameServerId";
	public static final String PurchaseParamGameServerName  = "PurchaseParamGameServerName";
	public static final String PurchaseParamGameOrderStr    = "PurchaseParamGameOrderStr";
	public static final String PurchaseParamGameProductId   = "PurchaseParamGameProductId";
	public static final String PurchaseParamGameProductName = "PurchaseParamGameProductName";
	public static final String PurchaseParamGameProductDes  = "PurchaseParamGameProductDes";
	public static final String PurchaseParamGameProductNum  = "PurchaseParamGameProductNum";
	public static final String PurchaseParamGameProductPrice       = "PurchaseParamGameProductPrice";
	public static final String PurchaseParamGameGoodsName          = "PurchaseParamGameGoodsName";
	public static final String PurchaseParamGameCurrencyNum = "PurchaseParamGameCurrencyNum";
	public static final String PurchaseParamGameUserVipLv      = "PurchaseParamGameUserVipLv";
	public static final String PurchaseParamGameExtraStr         = "PurchaseParamGameExtraStr";
	
	/**
	 * All four download values equal their constant names.
	 */
	public static final String DownloadResState            = "DownloadResState";
	public static final String DownloadResStart            = "DownloadResStart";
	public static final String DownloadResComplete         = "DownloadResComplete";
	public static final String DownloadResFail             = "DownloadResFail";
	
	// order_url
	public static final String OrderUrl = "order_url";
	
	// Login type
	public static final String Login 	  = "login";
	
	// 登录类型
	public static final String LoginType  = "analysisType";
	
	// Logout 登出
	public static final String Logout 	  = "logout";
	
	// Register
	public static final String Register   = "register";

}
