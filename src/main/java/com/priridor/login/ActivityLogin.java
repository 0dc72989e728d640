/*
 * Handles sign-in with a phone number and password. The login button checks the trimmed inputs,
 * opens a loading dialog and passes the number, password and this screen's handler to the login
 * engine. The handler gets the reply, closes the dialog, and on a successful reply with code 300
 * saves the token and a user record copied from the reply, then closes the screen. The register
 * and forgot-password entries only open their screens, and onDestroy cancels the request keyed by
 * that same code, 300.
 */
package com.priridor.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priridor.R;
import com.priridor.base.BaseActivity;
import com.priridor.engine.NetEngine;
import com.priridor.entity.login.LoginEntity;
import com.priridor.entity.user.UserEntity;
import com.priridor.net.HttpManager;
import com.priridor.tools.SPUtils;
import com.priridor.tools.ToastUtils;
import com.priridor.tools.Tool;

/**
 * 登陆
 */
public class ActivityLogin extends BaseActivity implements View.OnClickListener {

    private EditText et_tel, et_pw;
    private Button bt_login, bt_register;
    private TextView tv_forget;

    @Override
    protected void initView() {
        et_tel = $(R.id.et_tel);
        et_pw = $(R.id.et_pw);
        bt_login = $(R.id.bt_login);
        bt_register = $(R.id.bt_register);
        tv_forget = $(R.id.tv_forget);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        // All three views share this activity as their listener, and onClick tells them apart by
        // view id.
        bt_login.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // Both values are trimmed, so a password made only of spaces becomes empty and is
                // rejected below, and the trimmed text is what gets sent.
                String tel = et_tel.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();
                // The checks run in order and stop at the first failure with a centred toast, so
                // bad input never opens the dialog or sends a request.
                if (!Tool.checkPhoneNum(tel)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }
                // The dialog opens before the request is sent, and every path through the handler
                // closes it again.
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

    /**
     * Built with no looper argument while the activity is constructed, so it runs on that thread
     * and can show toasts and finish the activity directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Any arg1 other than 99 shows the generic network error, and arg2 picks which request
            // the reply belongs to; other codes only close the dialog.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // password login response
                    case 300:
                        LoginEntity entity = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // The token is saved first, then a new user record holding each field
                            // from the reply's data block.
                            SPUtils.saveToken(entity.data.token, ActivityLogin.this);
                            UserEntity user = new UserEntity();
                            user.uid = entity.data.uid;
                            user.username = entity.data.username;
                            user.avatar = entity.data.avatar;
                            user.nickname_code = entity.data.nickname_code;
                            user.nickname = entity.data.nickname;
                            user.is_ever = entity.data.is_ever;
                            user.end_time = entity.data.end_time;
                            user.is_end = entity.data.is_end;
                            SPUtils.saveUserInfo(user, ActivityLogin.this);
                            // The server's own message is shown on both success and failure.
                            ToastUtils.showToast(ActivityLogin.this, entity.msg);
                            finish();
                        } else {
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
        HttpManager.getInstance().cancleRequestCall(Integer.valueOf(300));
    }
}
