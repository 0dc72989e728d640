/*
 * Signs a user in with a phone number and password. A login click checks both fields, shows the
 * loading dialog and passes the request to the login engine together with the handler field. The
 * reply comes back to that handler, which closes the dialog; on success it saves the token and a
 * UserEntity copied from the reply, then closes the screen. The other two clickable views open the
 * registration and phone password-reset screens, and destroying the screen cancels the request
 * registered under 300.
 */
package com.beldavio.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavio.R;
import com.beldavio.base.BaseActivity;
import com.beldavio.engine.NetEngine;
import com.beldavio.entity.login.LoginEntity;
import com.beldavio.entity.user.UserEntity;
import com.beldavio.net.HttpManager;
import com.beldavio.tools.SPUtils;
import com.beldavio.tools.ToastUtils;
import com.beldavio.tools.Tool;

/**
 * 登录页面
 * 
 */
public class ActivityLogin extends BaseActivity implements View.OnClickListener {
    /** 输入手机号编辑框 **/
    private EditText et_tel;
    /** 输入密码编辑框 **/
    private EditText et_pw;
    /** 登录按钮 **/
    private Button bt_login;
    /** 注册按钮 **/
    private Button bt_register;
    /** 找回密码按钮 **/
    private TextView tv_forget;

    /**
     * Created with the no-argument constructor during field initialization, so it attaches to the
     * looper of the thread that builds the activity and runs replies there, where views and toasts
     * can be touched.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before any dispatch, so the dialog opened in onClick closes for every reply,
            // including unrecognized ones.
            dismissLoadingDialog();
            // Only arg1 99 leads to result handling; any other arg1 falls to the default branch
            // and shows the network-error hint.
            switch (msg.arg1) {
                case 99:
                    switch (msg.arg2) {
                        case 300:// 登录结果
                            LoginEntity loginEntity = (LoginEntity) msg.obj;
                            // The data fields are read only on this branch; a failed reply only
                            // has its message shown, and the screen stays open for a retry.
                            if (HttpManager.getInstance().isSuccessFul(loginEntity)) {
                                // 存储登录令牌
                                SPUtils.saveToken(loginEntity.data.token, ActivityLogin.this);
                                // Copies each profile field from the reply into a separate
                                // UserEntity, the type SPUtils stores; a field added to the reply
                                // must also be copied here to be persisted.
                                UserEntity userEntity = new UserEntity();
                                userEntity.uid = loginEntity.data.uid;
                                userEntity.username = loginEntity.data.username;
                                userEntity.avatar = loginEntity.data.avatar;
                                userEntity.nickname_code = loginEntity.data.nickname_code;
                                userEntity.nickname = loginEntity.data.nickname;
                                userEntity.is_ever = loginEntity.data.is_ever;
                                userEntity.end_time = loginEntity.data.end_time;
                                userEntity.is_end = loginEntity.data.is_end;
                                // 存储用户信息
                                SPUtils.saveUserInfo(userEntity, ActivityLogin.this);
                                // 弹出登录成功提示
                                ToastUtils.showToast(ActivityLogin.this, loginEntity.msg);
                                finish();
                            } else {
                                ToastUtils.showToastCenter(ActivityLogin.this, loginEntity.msg);
                            }
                            break;
                        default:
                            break;
                    }
                    break;

                default:
                    ToastUtils.showToastCenter(ActivityLogin.this, R.string.hint_net_err);
                    break;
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
                // Both values are trimmed, so surrounding spaces never reach the server and a
                // password made only of spaces counts as empty.
                String username = et_tel.getText().toString().trim();
                String pw = et_pw.getText().toString().trim();
                // The phone is checked first, so with both fields bad only the phone hint appears;
                // each failed check returns before the loading dialog opens.
                if (!Tool.checkPhoneNum(username)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }
                showLoadingDialog(false);
                NetEngine.getInstance().getLoginEngine().loginPWRequest(username, pw, handler);
                break;
            case R.id.bt_register:
                startActivity(ActivityRegister.class);
                break;
            case R.id.tv_forget:
                startActivity(ActivityTelGetPw.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request registered under 300, the same value the handler matches as the
        // login result.
        HttpManager.getInstance().cancleRequestCall(Integer.valueOf(300));
    }
}
