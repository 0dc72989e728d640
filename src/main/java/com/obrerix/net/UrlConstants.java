/*
 * Holds the server endpoint addresses the client calls. Each one appends a fixed relative path to
 * the base returned by NetEngine.getServicerUrl(). These fields are static final but not
 * compile-time constants, so the concatenation runs once, when the class is first initialized. A
 * base address changed after that point is not reflected in any of these strings.
 */
package com.obrerix.net;

import com.obrerix.engine.NetEngine;

public class UrlConstants {

    /**
     * None of the paths starts with a slash, so the base must end with one for the two parts to
     * join correctly. If getServicerUrl() returns null, Java string concatenation yields the text
     * null followed by the path.
     */
    public static final String VERSION_CHECK_URL = NetEngine.getServicerUrl() + "mobile/index/checkUpdate";
    public static final String PUBLIC_VERIFICATION_CODE_GET_URL = NetEngine.getServicerUrl() + "mobile/sms/send";
    public static final String PUBLIC_ADV_URL = NetEngine.getServicerUrl() + "mobile/index/startAdv";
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
    public static final String LIVE_P_LIST_URL = NetEngine.getServicerUrl() + "mobile/live/index";
    public static final String LIVE_ROOM_LIST_URL = NetEngine.getServicerUrl() + "mobile/live/anchors";
    public static final String BANNER_URL = NetEngine.getServicerUrl() + "mobile/index/index";
    public static final String LIVE_JOIN_URL = NetEngine.getServicerUrl() + "mobile/index/checkUser";
    public static final String CLOUD_VIDEOES_QUERY_URL = NetEngine.getServicerUrl() + "mobile/video/index";
    /**
     * These three novel endpoints share the mobile/novel prefix and differ only in their final
     * segment.
     */
    public static final String CLOUD_XS_LAB_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/cateList";
    public static final String CLOUD_XS_LIST_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/index";
    public static final String CLOUD_XS_CONTENT_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/info";
    /**
     * Both tv queries share the mobile/tv prefix; only the last segment, index versus vip, tells
     * them apart.
     */
    public static final String VIDEO_WSLIVE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/index";
    public static final String VIDEO_MOVIE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/vip";
}
