/*
 * Collects a phone number and password, checks them locally, then sends a password login through
 * the login engine with this activity's handler as the callback. The handler receives the reply
 * later and closes the loading dialog that onClick opened. On a successful reply it stores the
 * token and a user record built from the reply, then closes the screen. Register and
 * forgotten-password taps only open other activities. On destroy, the pending call tagged 300 is
 * cancelled; 300 is the same code the handler matches for this login.
 */
package com.obrerix.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.login.LoginEntity;
import com.obrerix.entity.user.UserEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.SPUtils;
import com.obrerix.tools.ToastUtils;
import com.obrerix.tools.Tool;

public class ActivityLogin extends BaseActivity implements View.OnClickListener {

    private EditText et_tel;
    private EditText et_pw;
    private Button bt_login;
    private Button bt_register;
    private TextView tv_forget;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        et_tel = $(R.id.et_tel);
        et_pw = $(R.id.et_pw);
        bt_login = $(R.id.bt_login);
        bt_register = $(R.id.bt_register);
        tv_forget = $(R.id.tv_forget);
    }

    @Override
    protected void bindEvent() {
        bt_login.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                String tel = et_tel.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();
                // The phone check runs first, so an empty password is reported only once the
                // number passes. Either failure returns before the loading dialog is shown.
                if (!Tool.checkPhoneNum(tel)) {
                    ToastUtils.showToastCenter(ActivityLogin.this, R.string.hint_tel_error);
                    return;
                } else if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(ActivityLogin.this, R.string.hint_input_pw);
                    return;
                }
                // Shown just before the request; the handler dismisses it on every reply,
                // including network failures.
                showLoadingDialog(false);
                NetEngine.getInstance().getLoginEngine().loginPWRequest(tel, pw, handler);
                break;
            case R.id.bt_register:
                startActivity(ActivityRegister.class);
                break;
            case R.id.tv_forget:
                startActivity(ActivityTelGetPw.class);
                break;
        }

    }

    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before any branching, so the dialog closes whether the reply succeeded,
            // was rejected or failed on the network.
            dismissLoadingDialog();
            // arg1 99: request answered; arg2 carries the request code
            if (msg.arg1 == 99) {
                // Only code 300 is handled; an answered message with any other arg2 closes the
                // dialog and does nothing else.
                switch (msg.arg2) {
                    // password login request
                    case 300:
                        LoginEntity entity = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // The token is saved before the user record, and only the fields
                            // listed below are copied from the reply's data into UserEntity.
                            SPUtils.saveToken(entity.data.token, ActivityLogin.this);
                            UserEntity userEntity = new UserEntity();
                            userEntity.uid = entity.data.uid;
                            userEntity.username = entity.data.username;
                            userEntity.avatar = entity.data.avatar;
                            userEntity.nickname_code = entity.data.nickname_code;
                            userEntity.nickname = entity.data.nickname;
                            userEntity.is_ever = entity.data.is_ever;
                            userEntity.end_time = entity.data.end_time;
                            userEntity.is_end = entity.data.is_end;
                            SPUtils.saveUserInfo(userEntity, ActivityLogin.this);
                            ToastUtils.showToast(ActivityLogin.this, entity.msg);
                            finish();
                        } else {
                            // On rejection the server's message is shown centred and the screen
                            // stays open for another attempt.
                            ToastUtils.showToastCenter(ActivityLogin.this, entity.msg);
                        }
                        break;

                }
            } else {
                ToastUtils.showToastCenter(ActivityLogin.this, R.string.hint_net_err);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same code 300 the handler matches for the login reply.
        HttpManager.getInstance().cancleRequestCall(Integer.valueOf(300));
    }
}
