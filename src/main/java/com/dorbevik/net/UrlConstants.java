package com.dorbevik.net;

import com.dorbevik.engine.NetEngine;

/**
 * 接口地址
 */
public class UrlConstants {


    /**
     * 版本地址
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
    public static final String LOGIN_URL = NetEngine.getServicerUrl() + "mobile/user/login";

    /**
     * 注销
     */
    public static final String USER_ACCOUNT_LOGIN_OUT_URL = NetEngine.getServicerUrl() + "mobile/user/logout";
    /**
     * 修改登录密码
     */
    public static final String SET_UPDATE_PW_URL = NetEngine.getServicerUrl() + "mobile/user/editpwd";
    /**
     * 找回密码
     */
    public static final String RESET_PW_URL = NetEngine.getServicerUrl() + "mobile/user/resetpwd";
    /**
     * 注册
     */
    public static final String USER_REGISTER_URL = NetEngine.getServicerUrl() + "mobile/user/register";
    /**
     * 客服
     */
    public static final String USER_CUSTOMER_URL = NetEngine.getServicerUrl() + "mobile/user/customer";
    /**
     * 朋友推荐
     */
    public static final String USER_FRIEND_URL = NetEngine.getServicerUrl() + "mobile/user/invite";
    /**
     * 优惠活动
     */
    public static final String USER_PUBLICITY_URL = NetEngine.getServicerUrl() + "mobile/promotion/index";
    /**
     * 分享
     */

    public static final String USER_SHARE_URL = NetEngine.getServicerUrl() + "mobile/share/index";
    /**
     * 分享成功回调
     */
    public static final String USER_SHAREOK_URL = NetEngine.getServicerUrl() + "mobile/share/callback";

    /**
     * VIP充值
     */
    public static final String USER_VIP_ADD_URL = NetEngine.getServicerUrl() + "mobile/card/recharge";
    /**
     * 直播列表查询
     */
    public static final String LIVE_P_LIST_URL = NetEngine.getServicerUrl() + "mobile/live/index";

    /**
     * 直播间列表查询
     */
    public static final String LIVE_ROOM_LIST_URL = NetEngine.getServicerUrl() + "mobile/live/anchors";

    /**
     * banner查询
     */
    public static final String BANNER_URL = NetEngine.getServicerUrl() + "mobile/index/index";


    /**
     * 加入前校验用户
     */
    public static final String LIVE_JOIN_URL = NetEngine.getServicerUrl() + "mobile/index/checkUser";

    /**
     * 影视视频查询
     */
    public static final String CLOUD_VIDEOES_QUERY_URL = NetEngine.getServicerUrl() + "mobile/video/index";
    /**
     * 有声小说分类查询
     */
    public static final String CLOUD_XS_LAB_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/cateList";
    /**
     * 有声小说列表查询
     */
    public static final String CLOUD_XS_LIST_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/index";
    /**
     * 有声小说章节内容查询
     */
    public static final String CLOUD_XS_CONTENT_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/info";

    /**
     * 卫视直播列表查询
     */
    public static final String VIDEO_WSLIVE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/index";
    /**
     * 电影信息查询
     */
    public static final String VIDEO_MOVIE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/vip";

}
