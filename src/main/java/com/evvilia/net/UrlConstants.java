/*
 * Holds the full addresses of the server's mobile API endpoints, which the network code uses as
 * request urls.
 */
package com.evvilia.net;

import com.evvilia.engine.NetEngine;

/**
 * Each address is built by joining the value of NetEngine.getServicerUrl() with a relative path
 * that has no leading slash. The base must therefore end with its own separator: a base of "X/"
 * with "mobile/user/login" gives "X/mobile/user/login". These fields call a method, so they are
 * not compile-time constants. Java computes them once, when the class is initialised on first use.
 * A server address changed after that point is not seen by these fields, and the class must be
 * reloaded to pick up a new base.
 */
public class UrlConstants {


    //版本更新检测
    public static final String VERSION_CHECK_URL = NetEngine.getServicerUrl() + "mobile/index/checkUpdate";

    //获取短信验证码
    public static final String PUBLIC_VERIFICATION_CODE_GET_URL = NetEngine.getServicerUrl() + "mobile/sms/send";

    //广告界面
    public static final String PUBLIC_ADV_URL = NetEngine.getServicerUrl() + "mobile/index/startAdv";

    //账号密码登陆
    public static final String LOGIN_URL = NetEngine.getServicerUrl() + "mobile/user/login";

    //注销账号
    public static final String USER_ACCOUNT_LOGIN_OUT_URL = NetEngine.getServicerUrl() + "mobile/user/logout";

    //用户更新账号密码
    public static final String SET_UPDATE_PW_URL = NetEngine.getServicerUrl() + "mobile/user/editpwd";

    //用户重置账号密码
    public static final String RESET_PW_URL = NetEngine.getServicerUrl() + "mobile/user/resetpwd";

    //注册账号
    public static final String USER_REGISTER_URL = NetEngine.getServicerUrl() + "mobile/user/register";

    //客服沟通地址
    public static final String USER_CUSTOMER_URL = NetEngine.getServicerUrl() + "mobile/user/customer";

    //邀请好友返回参数
    public static final String USER_FRIEND_URL = NetEngine.getServicerUrl() + "mobile/user/invite";

    //获取推广开关参数
    public static final String USER_PUBLICITY_URL = NetEngine.getServicerUrl() + "mobile/promotion/index";

    //分享资源
    public static final String USER_SHARE_URL = NetEngine.getServicerUrl() + "mobile/share/index";


    //分享资源回调
    public static final String USER_SHAREOK_URL = NetEngine.getServicerUrl() + "mobile/share/callback";

    //vip充值卡
    public static final String USER_VIP_ADD_URL = NetEngine.getServicerUrl() + "mobile/card/recharge";

    //直播列表
    public static final String LIVE_P_LIST_URL = NetEngine.getServicerUrl() + "mobile/live/index";

    //直播的主播列表
    public static final String LIVE_ROOM_LIST_URL = NetEngine.getServicerUrl() + "mobile/live/anchors";

    //首页轮播图界面
    public static final String BANNER_URL = NetEngine.getServicerUrl() + "mobile/index/index";

    //加入直播的接口
    public static final String LIVE_JOIN_URL = NetEngine.getServicerUrl() + "mobile/index/checkUser";

    //视频列表接口
    public static final String CLOUD_VIDEOES_QUERY_URL = NetEngine.getServicerUrl() + "mobile/video/index";

    //小说的标签
    public static final String CLOUD_XS_LAB_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/cateList";

    //小说的列表
    public static final String CLOUD_XS_LIST_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/index";

    //小说的详情
    public static final String CLOUD_XS_CONTENT_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/info";

    //直播源列表地址
    public static final String VIDEO_WSLIVE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/index";

    //电影源列表地址
    public static final String VIDEO_MOVIE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/vip";


}
