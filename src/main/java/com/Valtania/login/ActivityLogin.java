/*
 * Lets a user sign in with a phone number and password, and opens the registration or SMS
 * password-reset screen. The base activity's hooks supply the layout, look up the views and attach
 * this activity as their click listener. A login click checks the inputs, shows a loading dialog
 * and passes the request to the login engine together with the handler below. The handler gets the
 * result, closes the dialog and, on success, stores the token and a user record built from the
 * response before closing this screen. onDestroy cancels the request by the same tag, 300, that
 * the handler matches.
 */
package com.Valtania.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Valtania.R;
import com.Valtania.base.BaseActivity;
import com.Valtania.engine.NetEngine;
import com.Valtania.entity.login.LoginEntity;
import com.Valtania.entity.user.UserEntity;
import com.Valtania.net.HttpManager;
import com.Valtania.tools.SPUtils;
import com.Valtania.tools.ToastUtils;
import com.Valtania.tools.Tool;

/**
 * 登陆
 */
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
        bt_login.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_login: {
                // Both inputs are trimmed, so a password made only of spaces becomes empty and is
                // rejected by the check below.
                String phone = et_tel.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();
                if (!Tool.checkPhoneNum(phone)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }
                // The dialog stays up until handleMessage dismisses it, which it does first for
                // every reply.
                showLoadingDialog(false);
                // The handler is passed along so the result comes back to this activity's
                // handleMessage, keyed by request tag 300.
                NetEngine.getInstance().getLoginEngine().loginPWRequest(phone, pw, handler);
            }
            break;

            case R.id.bt_register: {
                startActivity(ActivityRegister.class);
            }
            break;

            case R.id.tv_forget: {
                startActivity(ActivityTelGetPw.class);
            }
            break;

            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 300: password login request tag
        HttpManager.getInstance().cancleRequestCall(300);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissing before any branch means success, server failure and network error all
            // close the dialog opened in onClick.
            dismissLoadingDialog();
            // An arg1 of 99 marks a delivered response whose request is told apart by arg2; any
            // other arg1 shows only the generic network error.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {

                    case 300: {
                        LoginEntity entity = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // The token is stored first, then a profile copied from the same
                            // response data.
                            SPUtils.saveToken(entity.data.token,
                                    ActivityLogin.this);
                            // Eight fields are copied one by one into a fresh UserEntity, so the
                            // saved profile holds only these values from the response.
                            UserEntity userEntity = new UserEntity();
                            userEntity.uid = entity.data.uid;
                            userEntity.username = entity.data.username;
                            userEntity.avatar = entity.data.avatar;
                            userEntity.nickname_code = entity.data.nickname_code;
                            userEntity.nickname = entity.data.nickname;
                            userEntity.is_ever = entity.data.is_ever;
                            userEntity.end_time = entity.data.end_time;
                            userEntity.is_end = entity.data.is_end;

                            SPUtils.saveUserInfo(userEntity, ActivityLogin
                                    .this);
                            ToastUtils.showToast(ActivityLogin.this,
                                    entity.msg);
                            // Closing on success returns to the screen that opened the login.
                            finish();
                        } else {
                            // On failure the server's own message is shown and the screen stays
                            // open for another try.
                            ToastUtils.showToastCenter(ActivityLogin
                                    .this, entity.msg);
                        }
                    }
                    break;

                    default:
                        break;
                }
            } else {
                ToastUtils.showToastCenter(ActivityLogin
                        .this, R.string.hint_net_err);
            }
        }
    };
}
