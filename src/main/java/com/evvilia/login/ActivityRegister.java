/*
 * Creates an account from a phone number, an SMS code, an invite code and a password. A captcha
 * image is loaded for the device id, and its typed text plus the phone number request an SMS code
 * with purpose "register". A successful reply starts the send button's countdown, during which
 * further send taps are ignored. The register tap validates the four inputs and calls
 * registerAccount, and both replies reach one handler, told apart by arg2. On successful
 * registration the token and user fields are saved, the login activity is finished and this one
 * closes; onDestroy stops the countdown.
 */
package com.evvilia.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.ResponseEntity;
import com.evvilia.entity.login.LoginEntity;
import com.evvilia.entity.user.UserEntity;
import com.evvilia.manger.ActivitySatckManager;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.SPUtils;
import com.evvilia.tools.ToastUtils;
import com.evvilia.tools.Tool;
import com.evvilia.widget.TimerButton;

public class ActivityRegister extends BaseActivity implements View.OnClickListener {
    private EditText et_tel, et_code, et_pw, et_invite_code,et_img_code;
    private TimerButton bt_send_code;
    private Button bt_register;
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
        et_img_code=$(R.id.et_img_code);
        iv_img_code=$(R.id.iv_img_code);
        // Memory and disk caching are both skipped because the URL for a device is always the
        // same, so a cached bitmap would show the old captcha instead of a new one. The same load
        // runs again whenever the image is tapped.
        Glide.with(this).load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+Tool.getDID(this)+"/").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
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
                // While the countdown runs, a tap returns silently, so no second code can be
                // requested until it ends.
                if (bt_send_code.getTimerRuning()) {
                    return;
                }
                String tel1 = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel1)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                String imgcode = et_img_code.getText().toString().trim();
                if(TextUtils.isEmpty(imgcode)){
                    ToastUtils.showToastCenter(this, R.string.hint_imgcode_error);
                    return;
                }
                showLoadingDialog(false);
                // The typed captcha text is sent with the phone number and the same device id used
                // in the captcha URL.
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(tel1, "register",imgcode,Tool.getDID(this), handler);
                break;
            case R.id.bt_register:
                String tel = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String inviteCode = et_invite_code.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();
                // The checks run in the order phone, SMS code, invite code, password. The first
                // that fails shows its toast and returns, so nothing is sent and no dialog opens.
                // All four values are trimmed, so whitespace-only input counts as empty.
                if (!Tool.checkPhoneNum(tel)) {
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
                NetEngine.getInstance().getLoginEngine().registerAccount(tel, pw, inviteCode, code, handler);

                break;
            case R.id.iv_img_code:
                // Reloading the unchanged URL with caching off fetches a fresh captcha on each
                // tap.
                Glide.with(this).load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+Tool.getDID(this)+"/").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
                break;
        }
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 99: a response arrived; arg2 names the request
            if (msg.arg1 == 99) {
                // Case 100 starts the send button's countdown, so it pairs with the code request.
                // Case 312 stores a login, so it pairs with registration.
                switch (msg.arg2) {
                    case 100:
                        ResponseEntity resultEntity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(resultEntity)) {
                            // The stop time is 60 * 1000 = 60000. The send tap checks
                            // getTimerRuning before sending again. On a failed reply the timer is
                            // not started, so the user can retry at once.
                            bt_send_code.setStopeTime(60 * 1000);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityRegister.this, resultEntity.msg);
                        } else {
                            ToastUtils.showToastCenter(ActivityRegister.this, resultEntity.msg);
                        }
                        break;
                    case 312:

                        LoginEntity loginEntity = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(loginEntity)) {

                            // Saves the same data as a password login: the token plus eight fields
                            // copied into a new UserEntity. After saving, the login activity found
                            // on the stack is finished before this one.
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

                            // 销毁登录Activity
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
    protected void onDestroy() {
        super.onDestroy();
        // The countdown started after a successful code reply is stopped as the activity goes
        // away.
        bt_send_code.stopTimer();
    }
}
