/*
 * Creates an account from a phone number, SMS code, invite code and password. A captcha image tied
 * to the device ID is loaded when the views are set up and reloaded on tap. Requesting an SMS code
 * needs a valid phone number and a typed captcha; a confirmed send starts a one-minute countdown
 * on the TimerButton. The register reply, tag 312, is handled like a login: the token and user
 * profile are saved, then both the login screen and this one are closed. Both requests report to
 * the same handler and are told apart by arg2.
 */
package com.Valtania.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.Valtania.R;
import com.Valtania.base.BaseActivity;
import com.Valtania.engine.NetEngine;
import com.Valtania.entity.ResponseEntity;
import com.Valtania.entity.login.LoginEntity;
import com.Valtania.entity.user.UserEntity;
import com.Valtania.manger.ActivitySatckManager;
import com.Valtania.net.HttpManager;
import com.Valtania.tools.SPUtils;
import com.Valtania.tools.ToastUtils;
import com.Valtania.tools.Tool;
import com.Valtania.widget.TimerButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 注册
 */
public class ActivityRegister extends BaseActivity implements View
        .OnClickListener {


    private EditText et_tel;
    private EditText et_code;
    private EditText et_pw;
    private EditText et_invite_code;
    private TimerButton bt_send_code;
    private Button bt_register;
    private EditText et_img_code;
    private ImageView iv_img_code;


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


        // The captcha URL is the server base plus a fixed path plus the device ID; skipping the
        // memory cache and disabling the disk cache make each load fetch a fresh image instead of
        // reusing the old one for the same URL.
        Glide.with(this)
                .load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" +
                        Tool.getDID(this) + "/")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_img_code);

        // Tapping the image reloads the captcha through the iv_img_code case in onClick.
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

            case R.id.bt_send_code: {
                //获取验证码
                if (bt_send_code.getTimerRuning()) {
                    // While the countdown runs, taps are ignored, so a new code can't be requested
                    // again within the minute.
                    return;
                }
                String phone = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(phone)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                // The captcha is only checked for being non-empty here; it goes to the server with
                // the device ID that the image was loaded for.
                String img_code = et_img_code.getText().toString().trim();
                if (TextUtils.isEmpty(img_code)){
                    ToastUtils.showToastCenter(this, R.string.hint_imgcode_error);
                    return;
                }

                showLoadingDialog(false);
                // The purpose string "register" is what separates this call from the reset
                // screen's "resetpwd" call to the same method.
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest
                        (phone, "register",img_code,Tool.getDID(this), handler);
            }
            break;

            case R.id.bt_register: {
                //注册
                String phone = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String invite_code = et_invite_code.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();
                // The checks run in order: phone, SMS code, invite code, password. The first
                // failure shows its hint and stops, so only one message appears per tap.
                if (!Tool.checkPhoneNum(phone)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                if (code == null || "".equals(code)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_code);
                    return;
                }
                if (invite_code == null || "".equals(invite_code)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_invite_code);
                    return;
                }
                if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }

                showLoadingDialog(false);
                // Argument order is phone, password, invite code, SMS code; the reply arrives in
                // the handler as tag 312.
                NetEngine.getInstance().getLoginEngine().registerAccount(phone, pw,
                        invite_code, code, handler);
            }
            break;

            case R.id.iv_img_code:{
                // Same load as in initView; the disabled caches are what make this tap bring a new
                // captcha.
                Glide.with(this)
                        .load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" +
                                Tool.getDID(this) + "/")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_img_code);
            }break;

            default:
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen is destroyed.
        bt_send_code.stopTimer();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before any branch so every reply closes the loading dialog from onClick.
            dismissLoadingDialog();
            // An arg1 of 99 means a response came back; any other value shows only the generic
            // network error.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // register request
                    case 312: {
                        // The register reply has the same LoginEntity shape as the password login,
                        // so the same steps save the session.
                        LoginEntity entity = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            SPUtils.saveToken(entity.data.token,
                                    ActivityRegister.this);
                            UserEntity userEntity = new UserEntity();
                            userEntity.uid = entity.data.uid;
                            userEntity.username = entity.data.username;
                            userEntity.avatar = entity.data.avatar;
                            userEntity.nickname_code = entity.data.nickname_code;
                            userEntity.nickname = entity.data.nickname;
                            userEntity.is_ever = entity.data.is_ever;
                            userEntity.end_time = entity.data.end_time;
                            userEntity.is_end = entity.data.is_end;

                            SPUtils.saveUserInfo(userEntity, ActivityRegister
                                    .this);
                            // The login screen that opened this one is looked up in the activity
                            // stack and finished, so after a successful sign-up neither screen
                            // stays on the back stack.
                            ActivitySatckManager.getInstace().getActivityByClassName(ActivityLogin.class).finish();
                            ToastUtils.showToast(ActivityRegister.this,
                                    entity.msg);

                            finish();
                        } else {
                            ToastUtils.showToastCenter(ActivityRegister
                                    .this, entity.msg);
                        }
                    }
                    break;

                    // verification code request
                    case 100: {
                        ResponseEntity entity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // 1000 * 60 = 60000 ms, a one-minute countdown. It starts only after
                            // the server confirms the send, so a failed send leaves the button
                            // usable right away.
                            bt_send_code.setStopeTime(1000 * 60);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityRegister
                                    .this, entity.msg);
                        } else {
                            // On failure the server's message is shown and no countdown starts.
                            ToastUtils.showToastCenter(ActivityRegister
                                    .this, entity.msg);
                        }
                    }
                    break;

                    default:
                        break;
                }
            } else {
                ToastUtils.showToastCenter(ActivityRegister
                        .this, R.string.hint_net_err);
            }
        }
    };

}
