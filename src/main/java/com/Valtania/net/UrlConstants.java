/*
 * Holds the mobile API endpoint addresses, each built by appending a relative path to the base
 * address from NetEngine.getServicerUrl(). These static final fields are set when the class is
 * first loaded, so the base address is read once at that moment, and a later change to it does not
 * reach them. No path begins with a slash, so the base must end with one: a base ending in "api/"
 * makes LOGIN_URL end in "api/mobile/user/login".
 */
package com.Valtania.net;

import com.Valtania.engine.NetEngine;

public class UrlConstants {
    /**
     * version information
     * */
    public static final String VERSION_CHECK_URL = NetEngine.getServicerUrl() + "mobile/index/checkUpdate";

    /**
     * Public interface
     * */
    public static final String PUBLIC_VERIFICATION_CODE_GET_URL = NetEngine.getServicerUrl() + "mobile/sms/send";
    public static final String PUBLIC_ADV_URL = NetEngine.getServicerUrl() + "mobile/index/startAdv";

    /**
     * login about interface
     * */
    public static final String LOGIN_URL = NetEngine.getServicerUrl() + "mobile/user/login";
    /**
     * Logout shares the user path with login and register, while password changes use separate
     * editpwd and resetpwd paths.
     */
    public static final String USER_ACCOUNT_LOGIN_OUT_URL = NetEngine.getServicerUrl() + "mobile/user/logout";// user logout
    public static final String SET_UPDATE_PW_URL =  NetEngine.getServicerUrl() + "mobile/user/editpwd";// edit the password
    public static final String RESET_PW_URL = NetEngine.getServicerUrl() + "mobile/user/resetpwd";// reset the password

    /**
     * user interface
     */
    public static final String USER_REGISTER_URL = NetEngine.getServicerUrl() + "mobile/user/register";// register
    public static final String USER_CUSTOMER_URL = NetEngine.getServicerUrl() + "mobile/user/customer";
    public static final String USER_FRIEND_URL = NetEngine.getServicerUrl() + "mobile/user/invite";
    public static final String USER_PUBLICITY_URL = NetEngine.getServicerUrl() + "mobile/promotion/index";
    public static final String USER_SHARE_URL = NetEngine.getServicerUrl() + "mobile/share/index";
    /**
     * Shares the share path with USER_SHARE_URL and differs only in its final callback segment.
     */
    public static final String USER_SHAREOK_URL = NetEngine.getServicerUrl() + "mobile/share/callback";
    public static final String USER_VIP_ADD_URL = NetEngine.getServicerUrl() + "mobile/card/recharge";

    /**
     * live interface
     */
    public static final String LIVE_P_LIST_URL = NetEngine.getServicerUrl() + "mobile/live/index";
    public static final String LIVE_ROOM_LIST_URL = NetEngine.getServicerUrl() + "mobile/live/anchors";

    /**
     * The banner address uses the same index path as VERSION_CHECK_URL and PUBLIC_ADV_URL, not the
     * live path.
     */
    public static final String BANNER_URL = NetEngine.getServicerUrl() + "mobile/index/index";

    /**
     * Joining a live room goes through the index checkUser path rather than the live path used by
     * the two lists above.
     */
    public static final String LIVE_JOIN_URL = NetEngine.getServicerUrl() + "mobile/index/checkUser";

    /**
     * cloud Video interface
     */
    public static final String CLOUD_VIDEOES_QUERY_URL = NetEngine.getServicerUrl() + "mobile/video/index";

    /**
     * cloud novel interface
     */
    public static final String CLOUD_XS_LAB_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/cateList";
    /**
     * The novel endpoints come in order of use: category list, then list, then single-item info.
     */
    public static final String CLOUD_XS_LIST_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/index";
    public static final String CLOUD_XS_CONTENT_QUERY_URL = NetEngine.getServicerUrl() + "mobile/novel/info";

    /**
     * video interface
     */
    public static final String VIDEO_WSLIVE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/index";
    /**
     * Both addresses share the tv path; the second differs only in its vip segment.
     */
    public static final String VIDEO_MOVIE_QUERY_URL = NetEngine.getServicerUrl() + "mobile/tv/vip";
}
