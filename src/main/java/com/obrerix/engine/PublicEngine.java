/*
 * Builds the version-check, start-ad and SMS-code requests and passes each to
 * HttpManager.callRequest with its reply id, entity class and the caller's Handler. The first two
 * are GETs and the SMS code is a JSON POST.
 */
package com.obrerix.engine;

import android.os.Handler;

import com.obrerix.entity.ResponseEntity;
import com.obrerix.entity.banner.AdvEntity;
import com.obrerix.entity.version.VersionEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.net.UrlConstants;

/**
 * Requests that need no login: version check, start ad and SMS codes.
 */
public class PublicEngine {

    /**
     * 版本检查，回复 id 22
     */
    public void versionCheckRequest(Handler handler, String versionCode) {
        // Unlike the other methods, this one takes the Handler first; a versionCode of "12" is
        // sent as version_code=12.
        HttpManager.getInstance().callRequest(true, 22, UrlConstants.VERSION_CHECK_URL,
                NetEngine.query("version_code", versionCode), HttpManager.GET, VersionEntity.class, handler);
    }

    /**
     * 启动广告，回复 id 21
     */
    public void queryAdvRequest(Handler handler) {
        HttpManager.getInstance().callRequest(true, 21, UrlConstants.PUBLIC_ADV_URL,
                null, HttpManager.GET, AdvEntity.class, handler);
    }

    /**
     * 获取短信验证码，回复 id 100；type 为 "register" 或 "resetpwd"，verify 为图形验证码，d_id 为取图时的设备号
     */
    public void verificationCodeGetRequest(String mobile, String type, String verify, String dId, Handler handler) {
        // The SMS code sent to this mobile is what the register or reset request later passes as
        // code.
        HttpManager.getInstance().callRequest(true, 100, UrlConstants.PUBLIC_VERIFICATION_CODE_GET_URL,
                NetEngine.json("mobile", mobile, "type", type, "verify", verify, "d_id", dId),
                HttpManager.POST, ResponseEntity.class, handler);
    }
}
