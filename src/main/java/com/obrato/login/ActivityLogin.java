/*
 * Signs a user in with a phone number and password. onClick validates both fields, shows a loading
 * dialog and passes the request to the login engine along with the handler field. The handler
 * later gets the reply on the thread it was created on. A successful reply stores the token and a
 * UserEntity built from the response through SPUtils, then closes the screen. The register and
 * forgot-password controls only open the other two screens.
 */
package com.obrato.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obrato.R;
import com.obrato.base.BaseActivity;
import com.obrato.engine.NetEngine;
import com.obrato.entity.login.LoginEntity;
import com.obrato.entity.user.UserEntity;
import com.obrato.net.HttpManager;
import com.obrato.tools.SPUtils;
import com.obrato.tools.ToastUtils;
import com.obrato.tools.Tool;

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
        // All three controls share one onClick, which tells them apart by view id. It uses the
        // fields initView assigned, so initView has to have run before this.
        bt_login.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // Both inputs are trimmed before any check. A password of only spaces becomes
                // empty and is rejected below, and only the trimmed values are sent.
                String tel = et_tel.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();
                // Checks stop at the first failure, so a bad phone number is reported even when
                // the password is also empty.
                if (!Tool.checkPhoneNum(tel)) {
                    ToastUtils.showToastCenter(ActivityLogin.this,R.string.hint_tel_error);
                    return;
                }

                if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(ActivityLogin.this,R.string.hint_input_pw);
                    return;
                }

                // handleMessage dismisses this dialog first thing for every message it gets,
                // whether it reports success, failure or a network error.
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
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 99: a response arrived; anything else is a network error
            if (msg.arg1 == 99) {
                // A response whose arg2 is not 300 only closes the dialog and is otherwise
                // ignored.
                switch (msg.arg2) {
                    // password login request
                    case 300:
                        LoginEntity entity = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            //保存token
                            SPUtils.saveToken(entity.data.token,ActivityLogin.this);
                            //保存账号
                            UserEntity userEntity = new UserEntity();
                            // The token is saved by its own call. These eight profile fields are
                            // copied one by one into a new UserEntity, so a field added to the
                            // login response is not stored unless it is copied here too.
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
                        } else {
                            // On a failed reply the server's message is shown centered and the
                            // screen stays open for another attempt.
                            ToastUtils.showToastCenter(ActivityLogin.this,entity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToastCenter(ActivityLogin.this,R.string.hint_net_err);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks HttpManager to cancel the call under 300, the same code the handler reads from arg2
        // for the login reply, so a login still in flight is cancelled along with the screen.
        HttpManager.getInstance().cancleRequestCall(Integer.valueOf(300));
    }
}
