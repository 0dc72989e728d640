/*
 * Login screen: checks a typed phone number and password, sends a password-login request through
 * NetEngine and handles the reply on a Handler. On success it stores the returned token and a
 * UserEntity built from the reply through SPUtils, then closes. The register and forgot-password
 * controls only open the other two screens. Each request shows a loading dialog that the handler
 * dismisses when a reply message arrives.
 */
package com.gallelin.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gallelin.R;
import com.gallelin.base.BaseActivity;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.login.LoginEntity;
import com.gallelin.entity.user.UserEntity;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.SPUtils;
import com.gallelin.tools.ToastUtils;
import com.gallelin.tools.Tool;

/**
 * 登录
 */
public class ActivityLogin extends BaseActivity implements View.OnClickListener {

    private EditText et_tel;
    private EditText et_pw;
    private Button bt_login;
    private Button bt_register;
    private TextView tv_forget;


    /**
     * Every message first dismisses the loading dialog. msg.obj is read only when arg1 is 99, with
     * arg2 naming the request it answers. Any other arg1 shows the network error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // password login response
                    case 300:
                        LoginEntity entity = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // The token is stored on its own. The reply's user fields are then
                            // copied one by one into a new UserEntity for saveUserInfo, so a reply
                            // field not listed here is not kept.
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
                            // The screen closes only on success. On failure it stays open with the
                            // server's message centred, so the user can try again.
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
            case R.id.bt_login:
                String tel = et_tel.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();
                // The phone is checked before the password. The first failing check toasts and
                // returns before the dialog or request, so the handler never runs for it.
                if (!Tool.checkPhoneNum(tel)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                // Because of trim, a password of only spaces such as "   " becomes "" and is
                // rejected here.
                if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }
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
        // 300 is the same code the handler matches for the login reply, so this names the login
        // call still open when the screen goes away.
        HttpManager.getInstance().cancleRequestCall(Integer.valueOf(300));
    }
}
