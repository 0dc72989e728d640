/*
 * Registration screen with two server requests that share one Handler: a text-message code
 * request, gated by an image verification code, and the account registration itself. The image is
 * loaded from the server with the device id in its URL and caching turned off, and tapping it
 * loads a new one. A successful code request starts a 60-second countdown on the TimerButton,
 * during which send taps are ignored. A successful registration stores the token and user info the
 * same way the login screen does, closes the login screen found in the activity stack, then closes
 * itself.
 */
package com.gallelin.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gallelin.R;
import com.gallelin.base.BaseActivity;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.ResponseEntity;
import com.gallelin.entity.login.LoginEntity;
import com.gallelin.entity.user.UserEntity;
import com.gallelin.manger.ActivitySatckManager;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.SPUtils;
import com.gallelin.tools.ToastUtils;
import com.gallelin.tools.Tool;
import com.gallelin.widget.TimerButton;

/**
 * 注册
 */
public class ActivityRegister extends BaseActivity implements View.OnClickListener {

    private EditText et_tel;
    private EditText et_code;
    private EditText et_pw;
    private EditText et_invite_code;
    private TimerButton bt_send_code;
    private Button bt_register;
    /**
     * 图形验证码
     */
    private EditText et_img_code;
    private ImageView iv_img_code;

    /**
     * arg2 tells the two replies apart: 100 for the code request and 312 for registration. Both
     * paths first dismiss the loading dialog raised in onClick, and an arg1 other than 99 only
     * shows the network error.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // verification code response
                    case 100:
                        ResponseEntity entity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // The stop time is set to 60000 ms, 60 seconds, before the timer
                            // starts. On failure only the toast is shown, so the button can be
                            // tapped again at once.
                            bt_send_code.setStopeTime(60000L);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityRegister.this, entity.msg);
                        } else {
                            ToastUtils.showToastCenter(ActivityRegister.this, entity.msg);
                        }
                        break;
                    // register response
                    case 312:
                        LoginEntity loginEntity = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(loginEntity)) {
                            SPUtils.saveToken(loginEntity.data.token, ActivityRegister.this);
                            UserEntity userEntity = new UserEntity();
                            userEntity.uid = loginEntity.data.uid;
                            userEntity.username = loginEntity.data.username;
                            userEntity.avatar = loginEntity.data.avatar;
                            userEntity.nickname_code = loginEntity.data.nickname_code;
                            userEntity.nickname = loginEntity.data.nickname;
                            userEntity.is_ever = loginEntity.data.is_ever;
                            userEntity.end_time = loginEntity.data.end_time;
                            userEntity.is_end = loginEntity.data.is_end;
                            SPUtils.saveUserInfo(userEntity, ActivityRegister.this);
                            // The login screen is looked up in the activity stack and finished as
                            // well, so after registering neither screen stays open.
                            ActivitySatckManager.getInstace().getActivityByClassName(ActivityLogin.class).finish();
                            ToastUtils.showToast(ActivityRegister.this, loginEntity.msg);
                            finish();
                        } else {
                            ToastUtils.showToastCenter(ActivityRegister.this, loginEntity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_net_err);
            }
        }
    };


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        et_tel = $(R.id.et_tel);
        et_code = $(R.id.et_code);
        et_pw = $(R.id.et_pw);
        et_invite_code = $(R.id.et_invite_code);
        bt_send_code = $(R.id.bt_send_code);
        bt_register = $(R.id.bt_register);


        et_img_code = $(R.id.et_img_code);
        iv_img_code = $(R.id.iv_img_code);

        // Memory and disk caching are both turned off, so each load of this URL fetches a new
        // image instead of reusing an earlier one. The same Tool.getDID value is sent later with
        // the code request.
        Glide.with(this).load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" + Tool.getDID(this) + "/").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);

        // The image gets its click listener here rather than in bindEvent. A tap goes to the
        // iv_img_code case of onClick, which reloads the image.
        iv_img_code.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        bt_send_code.setOnClickListener(this);
        bt_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send_code:
                // While the countdown runs, a tap returns before any check, so no new code request
                // is sent until it ends.
                if (bt_send_code.getTimerRuning()) return;
                String tel = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }

                String imgCode = et_img_code.getText().toString().trim();
                if (TextUtils.isEmpty(imgCode)) {
                    ToastUtils.showToastCenter(this, R.string.hint_imgcode_error);
                    return;
                }
                showLoadingDialog(false);
                // "register" gives the purpose of the code. The typed image code and the device id
                // used in the image URL are sent with it.
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(tel, "register", imgCode, Tool.getDID(this), handler);
                break;
            case R.id.bt_register:
                String tel1 = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String inviteCode = et_invite_code.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();
                // Fields are checked in order: phone, text code, invite code, password. The invite
                // code is required. The first failure toasts and returns before the dialog is
                // shown.
                if (!Tool.checkPhoneNum(tel1)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                if (code == null || "".equals(code)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_code);
                    return;
                }
                if (inviteCode == null || "".equals(inviteCode)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_invite_code);
                    return;
                }
                if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }
                showLoadingDialog(false);
                // The image code is not sent with the registration; it only gates the code
                // request.
                NetEngine.getInstance().getLoginEngine().registerAccount(tel1, pw, inviteCode, code, handler);
                break;
            case R.id.iv_img_code:
                Glide.with(this).load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" + Tool.getDID(this) + "/").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the send-code countdown that a successful code request started.
        bt_send_code.stopTimer();
    }
}
