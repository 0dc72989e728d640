/*
 * Signs a user in with phone number and password. onClick checks the two fields, shows a blocking
 * loading dialog and passes the request to the login engine along with the handler, and the reply
 * comes back to that handler as a Message. For a reply tagged 300 that the server accepts, the
 * handler stores the token and a UserEntity built from the reply through SPUtils, then closes the
 * screen. The other two buttons open the registration and password-reset screens.
 */
package com.pelvovio.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvovio.R;
import com.pelvovio.base.BaseActivity;
import com.pelvovio.engine.NetEngine;
import com.pelvovio.entity.login.LoginEntity;
import com.pelvovio.entity.user.UserEntity;
import com.pelvovio.net.HttpManager;
import com.pelvovio.tools.SPUtils;
import com.pelvovio.tools.ToastUtils;
import com.pelvovio.tools.Tool;

/**
 * 描述：登录
 */

public class ActivityLogin extends BaseActivity implements View.OnClickListener {
    private EditText et_tel, et_pw;
    private Button bt_login, bt_register;
    private TextView tv_forget;

    /**
     * Every reply passes through handleMessage. The loading dialog is dismissed first so that it
     * closes on every outcome, including the network-error branch at the end.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 == 99: request completed; arg2: request type
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 300 :
                        LoginEntity entity = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)){
                            // The token and user fields are saved only after isSuccessFul accepts
                            // the reply. A rejected reply leaves stored data untouched and shows
                            // the server's msg centered instead.
                            SPUtils.saveToken(entity.data.token,ActivityLogin.this);
                            // The reply's user data is copied into a fresh UserEntity one field at
                            // a time. A field added to the reply is stored only if it is copied
                            // here and in the same block in ActivityRegister.
                            UserEntity userEntity = new UserEntity();
                            userEntity.uid = entity.data.uid;
                            userEntity.username = entity.data.username;
                            userEntity.avatar = entity.data.avatar;
                            userEntity.nickname_code = entity.data.nickname_code;
                            userEntity.nickname = entity.data.nickname;
                            userEntity.is_ever = entity.data.is_ever;
                            userEntity.end_time = entity.data.end_time;
                            userEntity.is_end = entity.data.is_end;
                            SPUtils.saveUserInfo(userEntity,ActivityLogin.this);
                            ToastUtils.showToast(ActivityLogin.this,entity.msg);
                            finish();
                        }else {
                            ToastUtils.showToastCenter(ActivityLogin.this,entity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToastCenter(ActivityLogin.this, R.string.hint_net_err);
            }
        }
    };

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // Both values are trimmed, so a password of only spaces becomes empty and is
                // rejected below. The phone check runs first, and each failed check shows its own
                // hint and returns before any dialog or request starts.
                String tel = et_tel.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel)) {
                    ToastUtils.showToastCenter(ActivityLogin.this, R.string.hint_tel_error);
                    return;
                }
                if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(ActivityLogin.this, R.string.hint_input_pw);
                    return;
                }
                // The dialog is shown only after the input passes, because only the handler
                // dismisses it. The handler expects this login reply under arg2 300.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the call registered under 300, which is the same code the handler matches for
        // the login reply.
        HttpManager.getInstance().cancleRequestCall(300);
    }
}
