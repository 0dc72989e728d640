/*
 * Collects a phone number and password, checks them locally and sends a password login request
 * through the network engine, whose reply comes back as a Message to the handler field. On success
 * the handler saves the returned token and a UserEntity built from the response, then closes the
 * screen. Otherwise it shows the server's message or a network-error hint. The register and
 * forgotten-password controls only open those screens, and onDestroy cancels the call by the same
 * 300 code that the handler matches.
 */
package com.dorbevik.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.login.LoginEntity;
import com.dorbevik.entity.user.UserEntity;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.SPUtils;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.tools.Tool;

public class ActivityLogin extends BaseActivity implements
        View.OnClickListener {
    private EditText et_tel;
    private EditText et_pw;
    private Button bt_login;
    private Button bt_register;
    private TextView tv_forget;

    /**
     * Created as a field while the activity is constructed on the main thread, so it runs on the
     * main looper and can touch views and dialogs directly. loginPWRequest receives it as its
     * reply target.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog opened in onClick is dismissed before anything else, so every
            // reply unblocks the screen, including failures and unknown codes.
            dismissLoadingDialog();
            // Any arg1 other than 99 shows the network-error hint without reading msg.obj.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // password login result
                    case 300:
                        // The cast has no type check, so an arg2 of 300 must carry a LoginEntity
                        // or this line throws ClassCastException.
                        LoginEntity entity = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // The token is saved first. Each profile field is then copied one by
                            // one from entity.data into a fresh UserEntity, so the stored user
                            // mirrors the login response.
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
                            ToastUtils.showToast(ActivityLogin.this, entity.msg);
                            finish();
                        } else {
                            ToastUtils.showToastCenter(ActivityLogin.this, entity.msg);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                ToastUtils.showToastCenter(ActivityLogin.this, R.string.hint_net_err);
            }
        }
    };

    @Override
    protected void bindEvent() {
        bt_login.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
    }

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // Both fields are trimmed, so a password of only spaces counts as empty and
                // surrounding spaces are never sent.
                String tel = et_tel.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();

                // The phone is checked before the password. The first failure shows its hint and
                // returns before any dialog or request starts.
                if (!Tool.checkPhoneNum(tel)) {
                    ToastUtils.showToastCenter(ActivityLogin.this, R.string.hint_tel_error);
                    return;
                }

                if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(ActivityLogin.this, R.string.hint_input_pw);
                    return;
                }

                // The dialog goes up before the request and stays until handleMessage dismisses it
                // on the reply.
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
     * The code passed to cancleRequestCall is 300, the same arg2 value the handler treats as the
     * login result.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消请求
        HttpManager.getInstance().cancleRequestCall(300);
    }
}
