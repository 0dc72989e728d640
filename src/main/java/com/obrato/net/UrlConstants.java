/*
 * Holds the server endpoint URLs, each built by putting NetEngine.getServicerUrl() in front of a
 * relative path. The constants are static final, so they are joined once when the class is
 * initialized. A server URL changed later does not reach them.
 */
package com.obrato.net;

import com.obrato.engine.NetEngine;

public class UrlConstants {

	/**
	 * No separator is added between the base and the path, so whatever getServicerUrl returns must
	 * already end where "mobile/..." can follow directly.
	 */
	public static final String VERSION_CHECK_URL 					= NetEngine.getServicerUrl()+"mobile/index/checkUpdate";//更新接口
	public static final String PUBLIC_VERIFICATION_CODE_GET_URL	= NetEngine.getServicerUrl()+"mobile/sms/send";//验证码获取接口
	public static final String PUBLIC_ADV_URL 					= NetEngine.getServicerUrl()+"mobile/index/startAdv";//启动页接口

	// 登录相关
	public static final String LOGIN_URL 			        = NetEngine.getServicerUrl()+"mobile/user/login";// 登录接口
	public static final String USER_ACCOUNT_LOGIN_OUT_URL	= NetEngine.getServicerUrl()+"mobile/user/logout";// 注销登陆
	public static final String SET_UPDATE_PW_URL 			= NetEngine.getServicerUrl()+"mobile/user/editpwd";// 修改密码接口
	public static final String RESET_PW_URL 				= NetEngine.getServicerUrl()+"mobile/user/resetpwd";// 重置密码接口
	// 账户管理
	public static final String USER_REGISTER_URL 	        = NetEngine.getServicerUrl()+"mobile/user/register";// 用户注册
	/**
	 * Each account entry names its backend path directly, and the trailing comments describe the
	 * feature it serves.
	 */
	public static final String USER_CUSTOMER_URL 	        = NetEngine.getServicerUrl()+"mobile/user/customer";// 充值记录
	public static final String USER_FRIEND_URL 	            = NetEngine.getServicerUrl()+"mobile/user/invite";// 好友邀请记录
	public static final String USER_PUBLICITY_URL 	        = NetEngine.getServicerUrl()+"mobile/promotion/index";// 推广
	public static final String USER_SHARE_URL               = NetEngine.getServicerUrl()+"mobile/share/index";// 分享信息
	public static final String USER_SHAREOK_URL             = NetEngine.getServicerUrl()+"mobile/share/callback";// 分享回调通知
	public static final String USER_VIP_ADD_URL             = NetEngine.getServicerUrl()+"mobile/card/recharge";// 充值
	
	//视频直播
	public static final String LIVE_P_LIST_URL 				= NetEngine.getServicerUrl()+"mobile/live/index";// 视频直播父类Tag获取
	public static final String LIVE_ROOM_LIST_URL 			= NetEngine.getServicerUrl()+"mobile/live/anchors";// 视频直播视频房间信息列表
	/**
	 * The home banner uses the index path, not the live path used by the entries around it.
	 */
	public static final String BANNER_URL 					= NetEngine.getServicerUrl()+"mobile/index/index";// 首页顶部Banner
	public static final String LIVE_JOIN_URL 				= NetEngine.getServicerUrl()+"mobile/index/checkUser";// 视频直播进入验证接口

	//云视频点播管理
	public static final String CLOUD_VIDEOES_QUERY_URL		= NetEngine.getServicerUrl()+"mobile/video/index";//点播列表
	//小说接口
	public static final String CLOUD_XS_LAB_QUERY_URL		= NetEngine.getServicerUrl()+"mobile/novel/cateList";// 小说分类列表
	public static final String CLOUD_XS_LIST_QUERY_URL		= NetEngine.getServicerUrl()+"mobile/novel/index";// 小说列表
	public static final String CLOUD_XS_CONTENT_QUERY_URL	= NetEngine.getServicerUrl()+"mobile/novel/info";//小说章节
	//影片电视剧接口
	public static final String VIDEO_WSLIVE_QUERY_URL		= NetEngine.getServicerUrl()+"mobile/tv/index";//直播电视列表
	/**
	 * Shares the mobile/tv prefix with the live TV list above.
	 */
	public static final String VIDEO_MOVIE_QUERY_URL		= NetEngine.getServicerUrl()+"mobile/tv/vip";// VIP节目

}
