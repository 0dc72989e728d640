/*
 * Collects the server endpoints used by the app as string constants, each built by appending a
 * path under mobile/ to the base address returned by NetEngine.getServicerUrl().
 */
package com.gallelin.net;

import com.gallelin.engine.NetEngine;

/**
 * Every field is static final and computed once when the class is first initialized, so each holds
 * the base address as it was at that moment; a later change to the base is not reflected here.
 */
public class UrlConstants {

    //版本检测
    public static final String VERSION_CHECK_URL = NetEngine.getServicerUrl() + "mobile/index/checkUpdate";
    //发送短信验证码
    public static final String PUBLIC_VERIFICATION_CODE_GET_URL = NetEngine.getServicerUrl() + "mobile/sms/send";
    //开机启动图
    public static final String PUBLIC_ADV_URL = NetEngine.getServicerUrl() + "mobile/index/startAdv";

    /**
     * Paths carry no leading slash, so the base must end with one; with a base of B/ this gives
     * B/mobile/user/login.
     */
    public static final String LOGIN_URL = NetEngine.getServicerUrl() + "mobile/user/login";
    public static final String USER_ACCOUNT_LOGIN_OUT_URL = NetEngine.getServicerUrl() + "mobile/user/logout";
    public static final String SET_UPDATE_PW_URL = NetEngine.getServicerUrl() + "mobile/user/editpwd";
    public static final String RESET_PW_URL = NetEngine.getServicerUrl() + "mobile/user/resetpwd";
    public static final String USER_REGISTER_URL = NetEngine.getServicerUrl() + "mobile/user/register";
    public static final String USER_CUSTOMER_URL = NetEngine.getServicerUrl() + "mobile/user/customer";
    public static final String USER_FRIEND_URL = NetEngine.getServicerUrl() + "mobile/user/invite";
    public static final String USER_PUBLICITY_URL = NetEngine.getServicerUrl() + "mobile/promotion/index";
    public static final String USER_SHARE_URL = NetEngine.getServicerUrl() + "mobile/share/index";
    public static final String USER_SHAREOK_URL = NetEngine.getServicerUrl() + "mobile/share/callback";
    public static final String USER_VIP_ADD_URL = NetEngine.getServicerUrl() + "mobile/card/recharge";

    //比赛列表
    public static final String LIVE_P_LIST_URL = NetEngine.getServicerUrl() + "mobile/live/index";
    //房间列表
    public static final String LIVE_ROOM_LIST_URL = NetEngine.getServicerUrl() + "mobile/live/anchors";
    //轮播图轮播公告
    public static final String BANNER_URL = NetEngine.getServicerUrl() + "mobile/index/index";

    /**
     * Lives under mobile/index alongside the version check and banner endpoints, not under
     * mobile/live with the match and room lists.
     */
    public static final String LIVE_JOIN_URL = NetEngine.getServicerUrl() + "mobile/index/checkUser";

    public static final String CLOUD_VIDEOES_QUERY_URL = NetEngine.getServicerUrl() + "mobile/video/index";
    public static final String CLOUD_XS_LAB_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/cateList";
    public static final String CLOUD_XS_LIST_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/index";
    public static final String CLOUD_XS_CONTENT_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/info";
    /**
     * Both TV endpoints share mobile/tv and differ only in the last segment, index or vip.
     */
    public static final String VIDEO_WSLIVE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/index";
    public static final String VIDEO_MOVIE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/vip";
}
