/*
 * Static helpers over one private SharedPreferences file holding the token, the user and start ad
 * as Gson JSON, and the ad image path. Token writes also update HttpManager, so the stored token
 * and the in-memory one change together. Every write uses commit, which returns only after the
 * file is written.
 */
package com.obrerix.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrerix.entity.banner.AdvEntity;
import com.obrerix.entity.user.UserEntity;
import com.obrerix.net.HttpManager;

/**
 * 本地保存：token、用户信息、启动广告
 */
public class SPUtils {
    private static final String SP_NAME = "box_sp";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_ADV_INFO = "adv_info";
    private static final String KEY_ADV_LOC_PATH = "adv_loc_path";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存 token，之后的请求都带上它
     */
    public static void saveToken(String token, Context context) {
        getSp(context).edit().putString(KEY_TOKEN, token).commit();
        // Disk first, memory second: once HttpManager has the token, a restart will find it too.
        HttpManager.getInstance().setToken(token);
    }

    public static String getToken(Context context) {
        // A missing key gives "", which isEmptyToken counts as logged out.
        return getSp(context).getString(KEY_TOKEN, "");
    }

    /**
     * 删除 token，之后的请求带空 token
     */
    public static void delToken(Context context) {
        getSp(context).edit().remove(KEY_TOKEN).commit();
        // An empty string, not null, matching getToken's default.
        HttpManager.getInstance().setToken("");
    }

    public static boolean isEmptyToken(Context context) {
        // TextUtils.isEmpty is true for both null and "".
        return TextUtils.isEmpty(getToken(context));
    }

    /**
     * 用户信息以 JSON 保存
     */
    public static void saveUserInfo(UserEntity userEntity, Context context) {
        getSp(context).edit().putString(KEY_USER_INFO, new Gson().toJson(userEntity)).commit();
    }

    /**
     * 没有保存过时返回 null
     */
    public static UserEntity getUserInfo(Context context) {
        String json = getSp(context).getString(KEY_USER_INFO, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // A stored value that is not valid JSON for UserEntity makes fromJson throw rather than
        // return null.
        return new Gson().fromJson(json, UserEntity.class);
    }

    /**
     * Only the user entry is removed; the token stays until delToken, and isEmptyToken reads only
     * the token.
     */
    public static void delUserInfo(Context context) {
        getSp(context).edit().remove(KEY_USER_INFO).commit();
    }

    /**
     * 缓存启动广告，下次启动时显示
     */
    public static void saveAdvInfo(AdvEntity advEntity, Context context) {
        getSp(context).edit().putString(KEY_ADV_INFO, new Gson().toJson(advEntity)).commit();
    }

    /**
     * 缓存的启动广告；没有缓存时返回空的 AdvEntity（link 为 null），
     * 因为广告图不论是否显示都可以点击
     */
    public static AdvEntity getAdvInfo(Context context) {
        String json = getSp(context).getString(KEY_ADV_INFO, null);
        if (TextUtils.isEmpty(json)) {
            return new AdvEntity();
        }
        return new Gson().fromJson(json, AdvEntity.class);
    }

    /**
     * 广告图片的本地路径；没有时返回 null
     */
    public static String getAdvLocPath(Context context) {
        // Unlike getAdvInfo, a missing entry gives null here, so callers must check.
        return getSp(context).getString(KEY_ADV_LOC_PATH, null);
    }

    public static void saveAdvLocPath(String path, Context context) {
        getSp(context).edit().putString(KEY_ADV_LOC_PATH, path).commit();
    }
}
