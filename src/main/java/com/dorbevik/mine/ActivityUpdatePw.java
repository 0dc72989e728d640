/*
 * Lets a signed-in user change their password. Tapping the confirm button reads the three text
 * fields and checks them for emptiness in turn. Only when all three are filled is the
 * password-change request sent, with the shared handler. The reply arrives on that handler, which
 * first closes the loading dialog. A successful tag 308 reply calls the activity stack manager's
 * logOut, opens the login screen and finishes this screen, while a failed one only shows the
 * server message.
 */
package com.dorbevik.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.ResponseEntity;
import com.dorbevik.login.ActivityLogin;
import com.dorbevik.manger.ActivitySatckManager;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.ToastUtils;

/**
 * @Description 修改密码页面
 */
public class ActivityUpdatePw extends BaseActivity implements View.OnClickListener {
    private EditText et_old_pw, et_new_pw, et_true_pw; // 原密码，新密码，确认密码
    private Button bt_ok;// 确定按钮

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_update_pw;
    }

    @Override
    protected void initView() {
        et_old_pw = $(R.id.et_old_pw);
        et_new_pw = $(R.id.et_new_pw);
        et_true_pw = $(R.id.et_true_pw);
        bt_ok = $(R.id.bt_ok);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                String oldPw = et_old_pw.getText().toString().trim(); // 原密码
                String newPw = et_new_pw.getText().toString().trim(); // 新密码
                String truePw = et_true_pw.getText().toString().trim(); // 确认密码
                // Because of getText().toString().trim(), only the empty test matters, and a field
                // holding only spaces counts as empty. The first empty field, checked in old, new,
                // confirm order, decides which hint is shown.
                if (oldPw == null || "".equals(oldPw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                } else if (newPw == null || "".equals(newPw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_new_pw);
                } else if (truePw == null || "".equals(truePw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_true_pw);
                } else {
                    // The loading dialog opened here is closed at the top of handleMessage,
                    // whatever the reply. The new and confirmed passwords are both passed to the
                    // request as entered.
                    showLoadingDialog(false);
                    NetEngine.getInstance().getLoginEngine().pwUpDateRequest(oldPw, newPw, truePw, handler);
                }

                break;
        }
    }

    /**
     * The field is created with the activity, so messages are handled on the main thread. arg1
     * carries the outcome, 99 meaning success, arg2 the request tag, and obj the parsed response.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            switch (msg.arg1) {
                case 99: // 请求成功
                    switch (msg.arg2) {
                        case 308:
                            // 修改密码接口
                            ResponseEntity baseEntity = (ResponseEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(baseEntity)) {
                                // After a successful change, logOut runs before the login screen
                                // opens, so the user signs in again. finish() then takes this
                                // screen off the back stack.
                                ActivitySatckManager.getInstace().logOut(ActivityUpdatePw.this);
                                startActivity(ActivityLogin.class);
                                ToastUtils.showToastCenter(ActivityUpdatePw.this, baseEntity.msg);
                                finish();
                            } else {
                                ToastUtils.showToastCenter(ActivityUpdatePw.this, baseEntity.msg);
                            }
                            break;
                    }
                    break;
                default:
                    // Any arg1 other than 99 shows the generic network error and skips the tag
                    // check.
                    ToastUtils.showToastCenter(ActivityUpdatePw.this, R.string.hint_net_err);
                    break;
            }
        }
    };
}
