/*
 * Holds the server endpoints the app calls, each formed by appending a relative path to the base
 * address from NetEngine.getServicerUrl(). Because the fields are static final, each concatenation
 * runs once, when UrlConstants is first initialized, and a base address changed after that is not
 * seen by these constants.
 */
package com.beldavio.net;

import com.beldavio.engine.NetEngine;

/**
 * Every path is written without a leading slash, such as mobile/user/login, so a joined URL is
 * only well-formed when the base address ends with one: a base of x/ gives x/mobile/user/login.
 * The endpoints are grouped by area: update check, SMS codes and ads; account login, logout,
 * passwords, registration, support, invites and sharing; card recharge; live categories, rooms and
 * banners; and videos, novels and TV listings.
 */
public class UrlConstants {

	/**
	 * 更新版本地址
	 */
	public static final String VERSION_CHECK_URL = NetEngine.getServicerUrl() + "mobile/index/checkUpdate";
	/**
	 * 获取验证码
	 */
	public static final String PUBLIC_VERIFICATION_CODE_GET_URL = NetEngine.getServicerUrl() + "mobile/sms/send";
	/**
	 * 广告地址
	 */
	public static final String PUBLIC_ADV_URL = NetEngine.getServicerUrl() + "mobile/index/startAdv";
	

	/**
	 * 登录地址
	 */
	public static final String LOGIN_URL = NetEngine.getServicerUrl()  + "mobile/user/login"; // 账户-登录
	/**
	 * 账户-登出
	 */
	public static final String USER_ACCOUNT_LOGIN_OUT_URL = NetEngine.getServicerUrl()  + "mobile/user/logout";
	/**
	 * 账户-更新密码
	 */
	public static final String SET_UPDATE_PW_URL =  NetEngine.getServicerUrl()  + "mobile/user/editpwd";
	/**
	 * 账户-重置密码
	 */
	public static final String RESET_PW_URL =  NetEngine.getServicerUrl()  + "mobile/user/resetpwd";
	
	/**
	 * 账户-注册地址
	 */
	public static final String USER_REGISTER_URL = NetEngine.getServicerUrl() + "mobile/user/register"; // 账户-注册地址

	/**
	 * 账户-客服地址
	 */
	public static final String USER_CUSTOMER_URL = NetEngine.getServicerUrl()  + "mobile/user/customer";
	/**
	 * 账户-邀请地址
	 */
	public static final String USER_FRIEND_URL = NetEngine.getServicerUrl()  + "mobile/user/invite";
	/**
	 * 账户-推广地址
	 */
	public static final String USER_PUBLICITY_URL = NetEngine.getServicerUrl()  + "mobile/promotion/index"; 
	
	/**
	 * 账户-分享地址
	 */
	public static final String USER_SHARE_URL = NetEngine.getServicerUrl()  + "mobile/share/index";
	/**
	 * 分享回调 数据地址
	 */
	public static final String USER_SHAREOK_URL = NetEngine.getServicerUrl()  + "mobile/share/callback";
	/**
	 * 充值卡充值
	 */
	public static final String USER_VIP_ADD_URL = NetEngine.getServicerUrl()  + "mobile/card/recharge";
	
	/**
	 * 获取分类
	 */
	public static final String LIVE_P_LIST_URL =  NetEngine.getServicerUrl() + "mobile/live/index";
	/**
	 * 获取房间
	 */
	public static final String LIVE_ROOM_LIST_URL =  NetEngine.getServicerUrl() + "mobile/live/anchors";
	
	/**
	 *  获取首页 banner 
	 */
	public static final String BANNER_URL =  NetEngine.getServicerUrl() + "mobile/index/index";
	/**
	 * 直播 请求地址 
	 */
	public static final String LIVE_JOIN_URL = NetEngine.getServicerUrl() + "mobile/index/checkUser";
	
	/**
	 * 云课堂 url
	 */
	public static final String CLOUD_VIDEOES_QUERY_URL = NetEngine.getServicerUrl() + "mobile/video/index";
	/**
	 * 小说地址分类
	 */
	public static final String CLOUD_XS_LAB_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/cateList";
	
	/**
	 * 小说列表地址分类
	 */
	public static final String CLOUD_XS_LIST_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/index";
	/**
	 * 小说内容
	 */
	public static final String CLOUD_XS_CONTENT_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/info";
	
	/**
	 * 卫视直播
	 */
	public static final String VIDEO_WSLIVE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/index";
	/**
	 * 会员影视
	 */
	public static final String VIDEO_MOVIE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/vip";
	
}
