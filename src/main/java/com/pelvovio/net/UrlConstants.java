/*
 * Holds the server's endpoint URLs, each formed by appending a fixed path under mobile/ to the
 * base address returned by NetEngine.getServicerUrl().
 */
package com.pelvovio.net;

import com.pelvovio.engine.NetEngine;

/**
 * The fields are static finals, computed once when the class is first initialised. A base address
 * changed in NetEngine later is not seen here. Paths are concatenated with no separator, so the
 * base must end with "/"; a base ending in "/" gives, for example, base + "mobile/user/login".
 */
public class UrlConstants {
    public final static String VERSION_CHECK_URL = NetEngine.getServicerUrl() + "mobile/index/checkUpdate";//app版本检测
    public final static String PUBLIC_VERIFICATION_CODE_GET_URL = NetEngine.getServicerUrl() + "mobile/sms/send";//获取验证码
    public final static String PUBLIC_ADV_URL = NetEngine.getServicerUrl() + "mobile/index/startAdv";//获取广告
    public final static String LOGIN_URL = NetEngine.getServicerUrl() + "mobile/user/login";//登录
    public final static String USER_ACCOUNT_LOGIN_OUT_URL = NetEngine.getServicerUrl() + "mobile/user/logout";//退出登录登出
    public final static String SET_UPDATE_PW_URL = NetEngine.getServicerUrl() + "mobile/user/editpwd";//修改密码
    public final static String RESET_PW_URL = NetEngine.getServicerUrl() + "mobile/user/resetpwd";//重置密码
    public final static String USER_REGISTER_URL = NetEngine.getServicerUrl() + "mobile/user/register";//会员注册
    public final static String USER_CUSTOMER_URL = NetEngine.getServicerUrl() + "mobile/user/customer";//客服
    public final static String USER_FRIEND_URL = NetEngine.getServicerUrl() + "mobile/user/invite";//邀请好友
    public final static String USER_PUBLICITY_URL = NetEngine.getServicerUrl() + "mobile/promotion/index";//宣传素材
    public final static String USER_SHARE_URL = NetEngine.getServicerUrl() + "mobile/share/index";//分享
    public final static String USER_SHAREOK_URL = NetEngine.getServicerUrl() + "mobile/share/callback";//分享完成
    public final static String USER_VIP_ADD_URL = NetEngine.getServicerUrl() + "mobile/card/recharge";
    /**
     * The two live paths share the mobile/live/ prefix and differ only in the last segment, index
     * versus anchors.
     */
    public final static String LIVE_P_LIST_URL = NetEngine.getServicerUrl() + "mobile/live/index";
    public final static String LIVE_ROOM_LIST_URL = NetEngine.getServicerUrl() + "mobile/live/anchors";
    public final static String BANNER_URL = NetEngine.getServicerUrl() + "mobile/index/index";
    public final static String LIVE_JOIN_URL = NetEngine.getServicerUrl() + "mobile/index/checkUser";
    public final static String CLOUD_VIDEOES_QUERY_URL = NetEngine.getServicerUrl() + "mobile/video/index";
    public final static String CLOUD_XS_LAB_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/cateList";
    public final static String CLOUD_XS_LIST_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/index";
    public final static String CLOUD_XS_CONTENT_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/info";
    /**
     * The two TV paths share the mobile/tv/ prefix and differ only in the last segment, index
     * versus vip.
     */
    public final static String VIDEO_WSLIVE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/index";
    public final static String VIDEO_MOVIE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/vip";
}
