package com.talletec.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.base.BaseActivity;
import com.talletec.engine.NetEngine;
import com.talletec.entity.login.LoginEntity;
import com.talletec.entity.user.UserEntity;
import com.talletec.net.HttpManager;
import com.talletec.tools.SPUtils;
import com.talletec.tools.ToastUtils;
import com.talletec.tools.Tool;

/**
 * Login screen: validates phone and password locally, sends one password login request and, on
 * success, stores the token and user profile before closing itself.
 */
public class ActivityLogin extends BaseActivity implements View.OnClickListener{
    private EditText et_tel, et_pw;
    private Button bt_login,bt_register;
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
            case R.id.bt_login:
                // Both fields are trimmed, so input made only of spaces counts as empty and is
                // rejected below.
                String tel = et_tel.getText().toString().trim(), pw = et_pw.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel)){
                    ToastUtils.showToastCenter(ActivityLogin.this,R.string.hint_tel_error);
                    return;
                }
                if (pw==null||"".equals(pw)){
                    ToastUtils.showToastCenter(ActivityLogin.this,R.string.hint_input_pw);
                    return;
                }
                // Every request path shows the dialog, and the handler dismisses it on every
                // reply, success or failure, so each request must post exactly one message back.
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
     * Replies arrive here; arg1 == 99 marks a usable response and arg2 names the request (300 is
     * password login). Any other arg1 shows the generic network error.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            Object obj = msg.obj;
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    //密码登录
                    case 300:
                        LoginEntity entity = (LoginEntity) obj;
                        if(HttpManager.getInstance().isSuccessFul(entity)){
                            // The token is saved before the profile, and both are saved before
                            // finish(), so the next screen can read them.
                            SPUtils.saveToken(entity.data.token,ActivityLogin.this);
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
                            // Only a successful login closes the screen; a failure leaves the
                            // entered values in place for another try.
                            finish();
                        }else {
                            ToastUtils.showToastCenter(ActivityLogin.this,entity.msg);
                        }
                        break;
                    default:
                        break;
                }
            }else{
                ToastUtils.showToastCenter(ActivityLogin.this,R.string.hint_net_err);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request tagged 300 so a late reply is not delivered after the screen is
        // destroyed.
        HttpManager.getInstance().cancleRequestCall(300);
    }
}
