/*
 * Creates an account in two server round trips that share one handler. The send-code button checks
 * the phone number and the typed image code, then asks the public engine for an SMS code for the
 * register purpose. The register button checks phone, SMS code, invite code and password, then
 * calls registerAccount. The handler tells the replies apart by arg2. After a code is sent it
 * starts a 60-second resend countdown. After a successful registration it saves the token and
 * profile, then finishes the login screen and this one.
 */
package com.obrato.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrato.R;
import com.obrato.base.BaseActivity;
import com.obrato.engine.NetEngine;
import com.obrato.entity.ResponseEntity;
import com.obrato.entity.login.LoginEntity;
import com.obrato.entity.user.UserEntity;
import com.obrato.manger.ActivitySatckManager;
import com.obrato.net.HttpManager;
import com.obrato.tools.SPUtils;
import com.obrato.tools.ToastUtils;
import com.obrato.tools.Tool;
import com.obrato.widget.TimerButton;

public class ActivityRegister extends BaseActivity implements View.OnClickListener {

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
    protected void initData() {

    }

    @Override
    protected void initView() {
        et_tel = $(R.id.et_tel);
        et_code = $(R.id.et_code);
        et_pw = $(R.id.et_pw);
        et_invite_code = $(R.id.et_invite_code);
        // The TimerButton reference is kept because its running state gates resends in onClick and
        // its countdown is started by the handler and stopped in onDestroy.
        bt_send_code = (TimerButton) $(R.id.bt_send_code);
        bt_register = $(R.id.bt_register);
        et_img_code = $(R.id.et_img_code);
        iv_img_code = $(R.id.iv_img_code);

        // Memory and disk caching are both off, so this load and each reload on tapping the image
        // fetch a fresh image instead of showing the cached one. The URL ends with the Tool.getDID
        // value, the same value sent with the SMS code request.
        Glide.with(this).load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" + Tool.getDID(this) + "/").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
        iv_img_code.setOnClickListener(this);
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
                // While the countdown is running, taps are ignored without any message. The
                // countdown starts only after a successful send, so another code can be requested
                // once its 60 seconds end.
                if (bt_send_code.getTimerRuning()) {
                    return;
                }
                String tel = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel)) {
                    ToastUtils.showToastCenter(ActivityRegister.this,R.string.hint_tel_error);
                    return;
                }

                String imgcode = et_img_code.getText().toString().trim();
                if(TextUtils.isEmpty(imgcode)){
                    ToastUtils.showToastCenter(ActivityRegister.this,R.string.hint_imgcode_error);
                    return;
                }
                showLoadingDialog(false);
                // The purpose string register is passed alongside the image code and the
                // Tool.getDID value. ActivityTelGetPw uses the same call with resetpwd.
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(tel, "register",imgcode,Tool.getDID(ActivityRegister.this), handler);
                break;
            case R.id.bt_register:
                // The phone field is read again rather than reusing the number from the code
                // request. It can be edited between the two steps and is validated a second time
                // here.
                String tel2 = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String invite_code = et_invite_code.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel2)) {
                    ToastUtils.showToastCenter(ActivityRegister.this,R.string.hint_tel_error);
                    return;
                }

                if (code == null || "".equals(code)) {
                    ToastUtils.showToastCenter(ActivityRegister.this,R.string.hint_tel_code);
                    return;
                }

                // The invite code is mandatory. An empty one stops registration here, before any
                // request is made.
                if (invite_code == null || "".equals(invite_code)) {
                    ToastUtils.showToastCenter(ActivityRegister.this,R.string.hint_input_invite_code);
                    return;
                }

                if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(ActivityRegister.this,R.string.hint_input_pw);
                    return;
                }

                showLoadingDialog(false);
                NetEngine.getInstance().getLoginEngine().registerAccount(tel2, pw, invite_code, code, handler);
                break;
            case R.id.iv_img_code:
                Glide.with(this).load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" + Tool.getDID(this) + "/").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 99: a response arrived; anything else is a network error
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // verification code request
                    case 100:
                        ResponseEntity entity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // 60 * 1000 gives 60,000 ms. The timer starts only on success, so a
                            // rejected image code or number leaves the button usable again at
                            // once.
                            bt_send_code.setStopeTime(60 * 1000);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityRegister.this,entity.msg);
                        }else{
                            ToastUtils.showToastCenter(ActivityRegister.this,entity.msg);
                        }
                        break;
                    // account registration request
                    case 312:
                        LoginEntity entity1 = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity1)) {
                            //保存token
                            SPUtils.saveToken(entity1.data.token,ActivityRegister.this);

                            //保存账号
                            UserEntity userEntity = new UserEntity();
                            // The same eight profile fields as on the login screen are copied into
                            // a new UserEntity and stored after the token.
                            userEntity.uid = entity1.data.uid;
                            userEntity.username = entity1.data.username;
                            userEntity.avatar = entity1.data.avatar;
                            userEntity.nickname_code = entity1.data.nickname_code;
                            userEntity.nickname = entity1.data.nickname;
                            userEntity.is_ever = entity1.data.is_ever;
                            userEntity.end_time = entity1.data.end_time;
                            userEntity.is_end = entity1.data.is_end;
                            SPUtils.saveUserInfo(userEntity,ActivityRegister.this);
                            //退出登录界面
                            ActivitySatckManager.getInstace().getActivityByClassName(ActivityLogin.class).finish();

                            // Just before this, the login screen is looked up in
                            // ActivitySatckManager and finished, and its result is used directly.
                            // This path therefore expects an ActivityLogin registered there, and
                            // finishing this screen then skips past the login.
                            ToastUtils.showToast(ActivityRegister.this,entity1.msg);
                            finish();
                        } else {
                            // A failed registration shows the server message and keeps every field
                            // as typed, so the user can correct one value and resubmit.
                            ToastUtils.showToastCenter(ActivityRegister.this,entity1.msg);
                        }
                        break;
                }
            } else {
                // Any arg1 other than 99 is treated as a network failure for whichever request was
                // pending. The user sees one generic message.
                ToastUtils.showToastCenter(ActivityRegister.this,R.string.hint_net_err);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps the TimerButton's timer from running on after the
        // screen is destroyed.
        bt_send_code.stopTimer();
    }
}
