/*
 * Stand-in for the share SDK's com.umeng.socialize.bean.SHARE_MEDIA (the Umeng share SDK is not
 * served by any Maven repository). Only the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
