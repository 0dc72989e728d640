/*
 * Signs a user in with a phone number and password. bindEvent routes taps on the login button, the
 * register button and the forgot-password text to onClick. onClick either opens another activity,
 * or validates the inputs, shows a loading dialog and passes the handler to the login engine.
 * Replies come back as Messages to that handler, which closes the dialog, stores the token and
 * user fields on success and finishes the activity. bindEvent uses the views that initView looks
 * up, so initView must run before it.
 */
package com.evvilia.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.login.LoginEntity;
import com.evvilia.entity.user.UserEntity;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.SPUtils;
import com.evvilia.tools.ToastUtils;
import com.evvilia.tools.Tool;

public class ActivityLogin extends BaseActivity implements View.OnClickListener {


    private EditText et_tel, et_pw;
    private Button bt_login, bt_register;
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
        // This activity is the one listener for all three views, and onClick tells them apart by
        // view id.
        bt_login.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                String tel = et_tel.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();
                // Both inputs are trimmed first, so a password of only spaces counts as empty. The
                // phone is checked before the password, so at most one toast shows per tap.
                if (!Tool.checkPhoneNum(tel)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }
                // The handler closes this dialog on every reply, whether success, failure or
                // network error.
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
     * Each message first dismisses the loading dialog. A message whose arg1 is 99 but whose arg2
     * is not 300 changes nothing else.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 99: a response arrived; arg2 names the request
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 300:

                        LoginEntity loginEntity = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(loginEntity)) {
                            // The stored UserEntity gets exactly these eight fields from the
                            // response data, saved along with the token before the toast and
                            // finish().
                            SPUtils.saveToken(loginEntity.data.token, ActivityLogin.this);
                            UserEntity userEntity = new UserEntity();
                            userEntity.uid = loginEntity.data.uid;
                            userEntity.username = loginEntity.data.username;
                            userEntity.avatar = loginEntity.data.avatar;
                            userEntity.nickname_code = loginEntity.data.nickname_code;
                            userEntity.nickname = loginEntity.data.nickname;
                            userEntity.is_ever = loginEntity.data.is_ever;
                            userEntity.end_time = loginEntity.data.end_time;
                            userEntity.is_end = loginEntity.data.is_end;
                            SPUtils.saveUserInfo(userEntity, ActivityLogin.this);

                            ToastUtils.showToast(ActivityLogin.this, loginEntity.msg);
                            finish();

                        } else {
                            // On a failed login the screen stays open and shows the server's
                            // message.
                            ToastUtils.showToastCenter(ActivityLogin.this, loginEntity.msg);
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
        // Asks HttpManager to cancel the pending call keyed by 300, the same code the handler's
        // login case reads.
        HttpManager.getInstance().cancleRequestCall(Integer.valueOf(300));
    }
}
