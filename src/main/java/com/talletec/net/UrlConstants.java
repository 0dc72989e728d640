/*
 * Holds the HTTP endpoint URLs the app calls, each made by appending a relative path such as
 * "mobile/user/login" to NetEngine.getServicerUrl(). These strings are the url argument passed to
 * HttpManager.callRequest. Because the paths have no leading slash, the base URL must end with "/"
 * for them to join correctly.
 */
package com.talletec.net;

import com.talletec.engine.NetEngine;

public class UrlConstants {
    /**
     * 版本升级
     */
    public static final String VERSION_CHECK_URL = NetEngine.getServicerUrl() + "mobile/index/checkUpdate";

    /**
     * 获取验证码
     */
    public static final String PUBLIC_VERIFICATION_CODE_GET_URL = NetEngine.getServicerUrl() + "mobile/sms/send";

    /**
     * 获取广告
     */
    public static final String PUBLIC_ADV_URL = NetEngine.getServicerUrl() + "mobile/index/startAdv";

    /**
     * 登陆
     */
    public static final String LOGIN_URL = NetEngine.getServicerUrl() + "mobile/user/login";
    /**
     * 退出登录
     */
    public static final String USER_ACCOUNT_LOGIN_OUT_URL = NetEngine.getServicerUrl() + "mobile/user/logout";

    /**
     * 修改密码
     */
    public static final String SET_UPDATE_PW_URL = NetEngine.getServicerUrl() + "mobile/user/editpwd";

    /**
     * 重置密码
     */
    public static final String RESET_PW_URL = NetEngine.getServicerUrl() + "mobile/user/resetpwd";

    /**
     * 注册
     */
    public static final String USER_REGISTER_URL = NetEngine.getServicerUrl() + "mobile/user/register";
    /**
     * 我的客户
     */
    public static final String USER_CUSTOMER_URL = NetEngine.getServicerUrl() + "mobile/user/customer";
    /**
     * 推广好友明细
     */
    public static final String USER_FRIEND_URL = NetEngine.getServicerUrl() + "mobile/user/invite";
    /**
     * 推广
     */
    public static final String USER_PUBLICITY_URL = NetEngine.getServicerUrl() + "mobile/promotion/index";
    /**
     * 获取分享页面
     */
    public static final String USER_SHARE_URL = NetEngine.getServicerUrl() + "mobile/share/index";
    /**
     * 分享完成上报
     */
    public static final String USER_SHAREOK_URL = NetEngine.getServicerUrl() + "mobile/share/callback";
    /**
     * 添加vip
     */
    public static final String USER_VIP_ADD_URL = NetEngine.getServicerUrl() + "mobile/card/recharge";
    /**
     * 获取直播列表
     */
    public static final String LIVE_P_LIST_URL = NetEngine.getServicerUrl() + "mobile/live/index";
    /**
     * 获取主播列表
     */
    public static final String LIVE_ROOM_LIST_URL = NetEngine.getServicerUrl() + "mobile/live/anchors";
    /**
     * 首页
     */
    public static final String BANNER_URL = NetEngine.getServicerUrl() + "mobile/index/index";
    /**
     * 进入直播间
     */
    public static final String LIVE_JOIN_URL = NetEngine.getServicerUrl() + "mobile/index/checkUser";
    /**
     * 获取点播列表
     */
    public static final String CLOUD_VIDEOES_QUERY_URL = NetEngine.getServicerUrl() + "mobile/video/index";


    /**
     * 小说分类
     */
    public static final String CLOUD_XS_LAB_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/cateList";
    /**
     * 小说列表
     */
    public static final String CLOUD_XS_LIST_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/index";
    /**
     * 小说内容
     */
    public static final String CLOUD_XS_CONTENT_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/info";
    /**
     * 卫视直播列表
     */
    public static final String VIDEO_WSLIVE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/index";

    /**
     * 电影列表
     */
    public static final String VIDEO_MOVIE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/vip";

}
