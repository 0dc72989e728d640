/*
 * Handles new-account sign-up in two steps, sending an SMS code and then registering. A captcha
 * image is loaded from the server using the device id and reloaded whenever it is tapped. The
 * typed captcha and phone number request an SMS code, and a good reply starts a one-minute lock on
 * the send button. The register button sends the phone number, password, invite code and SMS code.
 * A successful reply saves the token and user record the same way sign-in does, then closes both
 * the login screen and this one.
 */
package com.priridor.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.priridor.R;
import com.priridor.base.BaseActivity;
import com.priridor.engine.NetEngine;
import com.priridor.entity.ResponseEntity;
import com.priridor.entity.login.LoginEntity;
import com.priridor.entity.user.UserEntity;
import com.priridor.manger.ActivitySatckManager;
import com.priridor.net.HttpManager;
import com.priridor.tools.SPUtils;
import com.priridor.tools.ToastUtils;
import com.priridor.tools.Tool;
import com.priridor.widget.TimerButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 注册
 */
public class ActivityRegister extends BaseActivity implements View.OnClickListener {

    private EditText et_tel, et_code, et_pw, et_invite_code, et_img_code;
    private TimerButton bt_send_code;
    private Button bt_register;
    private ImageView iv_img_code;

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
        // The captcha URL carries this device's id, and both the memory and disk caches are
        // skipped so every load fetches a new image instead of showing the old one.
        Glide
                .with(this)
                .load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" + Tool.getDID(this) + "/")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_img_code);
        // The image listener is set here rather than in bindEvent, and a tap runs the same load
        // again to get a new captcha.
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
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send_code:
                // Taps are ignored while the countdown runs, so a new code cannot be asked for
                // during the 60 seconds set in the handler.
                if (bt_send_code.getTimerRuning()) return;
                String teld = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(teld)) {
                    ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_tel_error);
                    return;
                }
                // did holds the captcha text the user typed, and it is sent next to the device id
                // that was also used in the captcha image URL.
                String did = et_img_code.getText().toString().trim();
                if (TextUtils.isEmpty(did)) {
                    ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_imgcode_error);
                    return;
                }
                showLoadingDialog(false);
                // Arguments are the phone number, the purpose string "register", the captcha text,
                // the device id and the handler; the reset screen sends "resetpwd" through the
                // same call.
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(teld, "register", did, Tool.getDID(this), handler);
                break;
            case R.id.bt_register:
                // The fields are read again here, so a phone number edited after the code was sent
                // is the one checked and sent.
                String teldd = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String invite_code = et_invite_code.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();
                // The checks run as phone number, SMS code, invite code, then password, and each
                // failure shows its own hint and returns before the dialog opens.
                if (!Tool.checkPhoneNum(teldd)) {
                    ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_tel_error);
                    return;
                }
                if (code == null || "".equals(code)) {
                    ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_tel_code);
                    return;
                }
                if (invite_code == null || "".equals(invite_code)) {
                    ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_input_invite_code);
                    return;
                }
                if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_input_pw);
                    return;
                }
                showLoadingDialog(false);
                // The argument order is phone number, password, invite code, then SMS code.
                NetEngine.getInstance().getLoginEngine().registerAccount(teldd, pw, invite_code, code, handler);
                break;
            case R.id.iv_img_code:
                Glide
                        .with(this)
                        .load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" + Tool.getDID(this) + "/")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_img_code);
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Any arg1 other than 99 shows the network error, and arg2 100 is the code reply while
            // 312 is the registration reply.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // verification code response
                    case 100:
                        ResponseEntity entity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // 60 * 1000 is 60,000 ms, so the send button stays locked for one
                            // minute after a good send; after a failure no timer starts, so the
                            // user can try again at once.
                            bt_send_code.setStopeTime(60 * 1000);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityRegister.this, entity.msg);
                        } else {
                            ToastUtils.showToastCenter(ActivityRegister.this, entity.msg);
                        }
                        break;
                    // registration response
                    case 312:
                        LoginEntity regEntity = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(regEntity)) {
                            // The token and user record are saved exactly as on the login screen,
                            // so both screens leave the same stored state.
                            SPUtils.saveToken(regEntity.data.token, ActivityRegister.this);
                            UserEntity user = new UserEntity();
                            user.uid = regEntity.data.uid;
                            user.username = regEntity.data.username;
                            user.avatar = regEntity.data.avatar;
                            user.nickname_code = regEntity.data.nickname_code;
                            user.nickname = regEntity.data.nickname;
                            user.is_ever = regEntity.data.is_ever;
                            user.end_time = regEntity.data.end_time;
                            user.is_end = regEntity.data.is_end;
                            SPUtils.saveUserInfo(user, ActivityRegister.this);
                            // Finishes the ActivityLogin instance taken from the activity stack
                            // manager, and the finish() below closes this screen too.
                            ActivitySatckManager.getInstace().getActivityByClassName(ActivityLogin.class).finish();
                            ToastUtils.showToast(ActivityRegister.this, regEntity.msg);
                            finish();
                        } else {
                            ToastUtils.showToastCenter(ActivityRegister.this, regEntity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_net_err);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the screen is gone.
        bt_send_code.stopTimer();
    }
}
