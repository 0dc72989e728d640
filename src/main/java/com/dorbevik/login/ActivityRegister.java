/*
 * Registers an account in two network round trips, and both report back to the handler field.
 * First the user types a phone number and the text of an image loaded with the device id. The send
 * button then requests a verification code, and on success the button starts its countdown. Next,
 * the register button checks the phone, verification code, invite code and password and sends
 * them. On success the handler stores the token and user info, finishes the login screen taken
 * from the activity stack, and closes this screen. onDestroy stops the countdown.
 */
package com.dorbevik.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.ResponseEntity;
import com.dorbevik.entity.login.LoginEntity;
import com.dorbevik.entity.user.UserEntity;
import com.dorbevik.manger.ActivitySatckManager;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.SPUtils;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.tools.Tool;
import com.dorbevik.widget.TimerButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ActivityRegister extends BaseActivity implements
        View.OnClickListener {
    private EditText et_tel;
    private EditText et_code;
    private EditText et_pw;
    private EditText et_invite_code;
    private TimerButton bt_send_code;
    private Button bt_register;
    private EditText et_img_code;
    private ImageView iv_img_code;

    /**
     * Dispatches on arg2: 100 for the code request and 312 for registration. Both paths dismiss
     * the loading dialog first, and any arg1 other than 99 shows the network-error hint instead.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // verification code request result
                    case 100:
                        // Only the success branch starts the countdown, but both branches toast
                        // the server's msg. setStopeTime receives 60 * 1000 = 60000 before
                        // startTimer, and getTimerRuning then blocks repeat sends while it runs.
                        ResponseEntity entity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            bt_send_code.setStopeTime(60 * 1000);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityRegister.this, entity.msg);
                        } else {
                            ToastUtils.showToastCenter(ActivityRegister.this,entity.msg);
                        }
                        break;
                    // register account result
                    case 312:
                        // The same field-by-field copy as the login screen turns this response
                        // into the saved UserEntity. A successful registration therefore stores
                        // the same token and profile data that a password login does.
                        LoginEntity loginEntity = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(loginEntity)) {
                            SPUtils.saveToken(loginEntity.data.token, ActivityRegister.this);
                            UserEntity user = new UserEntity();
                            user.uid = loginEntity.data.uid;
                            user.username = loginEntity.data.username;
                            user.avatar = loginEntity.data.avatar;
                            user.nickname_code = loginEntity.data.nickname_code;
                            user.nickname = loginEntity.data.nickname;
                            user.is_ever = loginEntity.data.is_ever;
                            user.end_time = loginEntity.data.end_time;
                            user.is_end = loginEntity.data.is_end;
                            SPUtils.saveUserInfo(user, ActivityRegister.this);
                            // The ActivityLogin instance returned by the stack manager is finished
                            // too, so on success both the login screen and this screen close.
                            ActivitySatckManager.getInstace().getActivityByClassName(ActivityLogin.class).finish();
                            ToastUtils.showToast(ActivityRegister.this, loginEntity.msg);
                            finish();
                        } else {
                            ToastUtils.showToastCenter(ActivityRegister.this, loginEntity.msg);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_net_err);
            }
        }
    };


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
    protected void initData() {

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
        // Glide caching is off in memory and on disk, so the image is always downloaded anew. The
        // URL ends with the device id from Tool.getDID, the same id later sent with the code
        // request.
        Glide.with(this)
                .load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+Tool.getDID(this)+"/")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_img_code);
        // A tap on the image reaches the iv_img_code case in onClick, which repeats the same
        // uncached load to fetch a fresh picture.
        iv_img_code.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send_code:
                // While the countdown runs, the tap is ignored without a toast, so no second code
                // request goes out.
                if(bt_send_code.getTimerRuning()){
                    return ;
                }
                String tel = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                String imgCode = et_img_code.getText().toString().trim();
                // The image text is only checked for being non-empty. It is passed on together
                // with the phone, the "register" purpose string and the device id.
                if (TextUtils.isEmpty(imgCode)) {
                    ToastUtils.showToastCenter(this, R.string.hint_imgcode_error);
                    return;
                }
                showLoadingDialog(false);
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(tel, "register", imgCode, Tool.getDID(this), handler);
                break;
            case R.id.bt_register:
                String registerTel = et_tel.getText().toString().trim();
                String registerCode = et_code.getText().toString().trim();
                String inviteCode = et_invite_code.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();

                // Phone, verification code, invite code and password are checked in that order,
                // stopping at the first failure. The invite code is required, so an empty one
                // blocks registration.
                if (!Tool.checkPhoneNum(registerTel)) {
                    ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_tel_error);
                    return;
                }

                if (registerCode == null || "".equals(registerCode)) {
                    ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_tel_code);
                    return;
                }

                if (inviteCode == null || "".equals(inviteCode)) {
                    ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_input_invite_code);
                    return;
                }

                if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_input_pw);
                    return;
                }

                showLoadingDialog(false);
                // The argument order differs from the checks above: password comes before the
                // invite code, and the verification code comes last.
                NetEngine.getInstance().getLoginEngine().registerAccount(registerTel, pw, inviteCode, registerCode, handler);
                break;
            case R.id.iv_img_code:
                Glide.with(this)
                        .load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+Tool.getDID(this)+"/")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_img_code);
                break;
        }
    }

    /**
     * Only the countdown is stopped here. Unlike the login screen, no request call is cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销倒计时View
        bt_send_code.stopTimer();
    }
}
