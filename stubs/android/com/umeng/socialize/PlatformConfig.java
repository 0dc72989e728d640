/*
 * Stand-in for the share SDK's com.umeng.socialize.PlatformConfig (the Umeng share SDK is not
 * served by any Maven repository). Android's own share needs no platform keys, so the keys are
 * accepted and not used.
 */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setQQZone(String appId, String appKey) {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
