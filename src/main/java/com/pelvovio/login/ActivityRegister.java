/*
 * Creates an account from a phone number, a verification code, an invite code and a password, with
 * an image captcha guarding the code request. Glide fetches the captcha picture from a URL that
 * carries the device id from Tool.getDID, and the same id is sent with the typed image text when a
 * code is requested. A successful code reply, tagged 100, starts the TimerButton countdown, which
 * blocks resends while it runs. A successful registration reply, tagged 312, is stored the same
 * way a login is, and then both this screen and the login screen are closed.
 */
package com.pelvovio.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvovio.R;
import com.pelvovio.base.BaseActivity;
import com.pelvovio.engine.NetEngine;
import com.pelvovio.entity.ResponseEntity;
import com.pelvovio.entity.login.LoginEntity;
import com.pelvovio.entity.user.UserEntity;
import com.pelvovio.manger.ActivitySatckManager;
import com.pelvovio.net.HttpManager;
import com.pelvovio.tools.SPUtils;
import com.pelvovio.tools.ToastUtils;
import com.pelvovio.tools.Tool;
import com.pelvovio.widget.TimerButton;

/**
 * 描述：注册
 */

public class ActivityRegister extends BaseActivity implements View.OnClickListener {
    private EditText et_tel, et_pw, et_invite_code, et_code,et_img_code;
    private TimerButton bt_send_code;
    private Button bt_register;
    private ImageView iv_img_code;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 == 99: request completed; arg2: request type
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 312:
                        LoginEntity entity = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // As in ActivityLogin, the token and a field-by-field copy of the
                            // reply's user data are saved only when isSuccessFul accepts the
                            // reply.
                            SPUtils.saveToken(entity.data.token, ActivityRegister.this);
                            UserEntity userEntity = new UserEntity();
                            userEntity.uid = entity.data.uid;
                            userEntity.username = entity.data.username;
                            userEntity.avatar = entity.data.avatar;
                            userEntity.nickname_code = entity.data.nickname_code;
                            userEntity.nickname = entity.data.nickname;
                            userEntity.is_ever = entity.data.is_ever;
                            userEntity.end_time = entity.data.end_time;
                            userEntity.is_end = entity.data.is_end;
                            SPUtils.saveUserInfo(userEntity, ActivityRegister.this);
                            // Finds the open ActivityLogin through the activity stack manager and
                            // finishes it as well. After a successful registration the user is
                            // signed in and does not return to the login form.
                            ActivitySatckManager.getInstace().getActivityByClassName(ActivityLogin.class).finish();
                            ToastUtils.showToast(ActivityRegister.this, entity.msg);
                            finish();
                        } else {
                            ToastUtils.showToastCenter(ActivityRegister.this, entity.msg);
                        }
                        break;
                    case 100:
                        ResponseEntity entity1 = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity1)) {
                            // The countdown starts only when the send succeeds, and 60000L is set
                            // again before each start. A rejected request shows the server's msg
                            // and leaves the button usable, so the user can correct the image code
                            // and try again.
                            bt_send_code.setStopeTime(60000L);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityRegister.this, entity1.msg);
                        } else {
                            ToastUtils.showToastCenter(ActivityRegister.this, entity1.msg);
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

        // Memory and disk caching are both turned off because the URL is identical on every load.
        // With caching on, a reload would show the old captcha instead of fetching a new one from
        // the server.
        Glide.with(this)
                .load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+ Tool.getDID(this)+"/")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_img_code);
        // This listener is set here, next to the first captcha load, rather than in bindEvent. A
        // tap on the image runs the reload branch in onClick.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_img_code:
                // Reloads the captcha with the same uncached request as initView, so each tap
                // fetches a fresh image from the server.
                Glide.with(this)
                        .load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+Tool.getDID(this)+"/")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_img_code);
                break;
            case R.id.bt_send_code:
                // Taps are ignored while the countdown is running, so no second code request goes
                // out until the timer ends.
                if (bt_send_code.getTimerRuning()) return;
                String ac_tel = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(ac_tel)) {
                    ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_tel_error);
                    return;
                }
                String img_code = et_img_code.getText().toString().trim();
                if (TextUtils.isEmpty(img_code)) {
                    ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_imgcode_error);
                    return;
                }
                showLoadingDialog(false);
                // Sends the typed image text with the same device id used in the captcha URL, plus
                // the scene string register. ActivityTelGetPw makes the same call with resetpwd
                // instead.
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(ac_tel, "register",img_code,Tool.getDID(this), handler);
                break;
            case R.id.bt_register:
                // All four fields are read and trimmed before any check runs. The checks then go
                // in the order phone, code, invite code, password and stop at the first failure
                // with its own hint. For example, a valid phone with an empty code shows
                // hint_tel_code and sends nothing.
                String tel = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String invite_code = et_invite_code.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel)) {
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
                // Arguments are passed in the order tel, pw, invite_code, code, which is not the
                // order the fields are read above.
                NetEngine.getInstance().getLoginEngine().registerAccount(tel, pw, invite_code, code, handler);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that the TimerButton's timer is not left running once the screen
        // is destroyed.
        bt_send_code.stopTimer();
    }
}
