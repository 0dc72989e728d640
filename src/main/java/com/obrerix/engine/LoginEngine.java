/*
 * Sends account requests as JSON bodies built by NetEngine.json, with keys in argument order,
 * through HttpManager.callRequest and the caller's Handler. Login and register replies parse as
 * LoginEntity and the others as the bare ResponseEntity, so a handler tells them apart by reply
 * id.
 */
package com.obrerix.engine;

import android.os.Handler;

import com.obrerix.entity.ResponseEntity;
import com.obrerix.entity.login.LoginEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.net.UrlConstants;

/**
 * Account actions: login, register, logout, password reset and change. All are POSTs with a JSON
 * body.
 */
public class LoginEngine {

    /**
     * 密码登录，回复 id 300
     */
    public void loginPWRequest(String mobile, String password, Handler handler) {
        // For ("a", "b") the body is {"mobile":"a","password":"b"}.
        HttpManager.getInstance().callRequest(true, 300, UrlConstants.LOGIN_URL,
                NetEngine.json("mobile", mobile, "password", password),
                HttpManager.POST, LoginEntity.class, handler);
    }

    /**
     * 注册，回复 id 312
     */
    public void registerAccount(String mobile, String password, String inviteCode, String code, Handler handler) {
        // code is the SMS code requested through PublicEngine with type "register" for the same
        // mobile.
        HttpManager.getInstance().callRequest(true, 312, UrlConstants.USER_REGISTER_URL,
                NetEngine.json("mobile", mobile, "password", password, "invite_code", inviteCode, "code", code),
                HttpManager.POST, LoginEntity.class, handler);
    }

    /**
     * 退出登录，回复 id 306
     */
    public void logOutAccount(Handler handler) {
        // NetEngine.json() with no pairs yields {}, so the POST still carries an empty object.
        HttpManager.getInstance().callRequest(true, 306, UrlConstants.USER_ACCOUNT_LOGIN_OUT_URL,
                NetEngine.json(), HttpManager.POST, ResponseEntity.class, handler);
    }

    /**
     * 找回密码（短信验证码），回复 id 307
     */
    public void pwResetrequest(String mobile, String password, String code, Handler handler) {
        // Here the SMS code comes from a request with type "resetpwd".
        HttpManager.getInstance().callRequest(true, 307, UrlConstants.RESET_PW_URL,
                NetEngine.json("mobile", mobile, "password", password, "code", code),
                HttpManager.POST, ResponseEntity.class, handler);
    }

    /**
     * 修改密码，回复 id 308
     */
    public void pwUpDateRequest(String oldPassword, String password, String repassword, Handler handler) {
        // All three values are sent as given; nothing here compares password with repassword.
        HttpManager.getInstance().callRequest(true, 308, UrlConstants.SET_UPDATE_PW_URL,
                NetEngine.json("old_password", oldPassword, "password", password, "repassword", repassword),
                HttpManager.POST, ResponseEntity.class, handler);
    }
}
