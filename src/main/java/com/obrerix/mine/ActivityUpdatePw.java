/*
 * Lets a logged-in user change their password. When the OK button is pressed, the three input
 * fields are read, checked for blanks and sent through the login engine, with this screen's
 * handler as the callback. The handler closes the loading dialog on each reply. On success it logs
 * the user out, opens the login screen and finishes this activity, so the user has to sign in
 * again.
 */
package com.obrerix.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.ResponseEntity;
import com.obrerix.login.ActivityLogin;
import com.obrerix.manger.ActivitySatckManager;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.ToastUtils;

/**
 * 修改密码
 */
public class ActivityUpdatePw extends BaseActivity implements View.OnClickListener {

    private EditText et_old_pw;
    private EditText et_new_pw;
    /**
     * The confirmation field is only checked for being non-empty here, then passed on unchanged
     * with the other two values.
     */
    private EditText et_true_pw;
    private Button bt_ok;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_update_pw;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        et_old_pw = $(R.id.et_old_pw);
        et_new_pw = $(R.id.et_new_pw);
        et_true_pw = $(R.id.et_true_pw);
        bt_ok = $(R.id.bt_ok);
    }

    @Override
    protected void bindEvent() {
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                String old_pw = et_old_pw.getText().toString().trim();
                String new_pw = et_new_pw.getText().toString().trim();
                String true_pw = et_true_pw.getText().toString().trim();

                // The fields are checked in order, and the first blank one stops the click with
                // its own hint, so no dialog is shown and no request is sent; because the text is
                // trimmed first, input of only spaces is also treated as blank.
                if (old_pw == null || "".equals(old_pw)) {
                    ToastUtils.showToastCenter(ActivityUpdatePw.this, R.string.hint_input_pw);
                    return;
                }

                if (new_pw == null || "".equals(new_pw)) {
                    ToastUtils.showToastCenter(ActivityUpdatePw.this, R.string.hint_input_new_pw);
                    return;
                }

                if (true_pw == null || "".equals(true_pw)) {
                    ToastUtils.showToastCenter(ActivityUpdatePw.this, R.string.hint_input_true_pw);
                    return;
                }

                // The dialog is opened before the request and only the handler closes it, once per
                // reply.
                showLoadingDialog(false);
                //请求网络，修改密码
                NetEngine.getInstance().getLoginEngine().pwUpDateRequest(old_pw, new_pw, true_pw, handler);
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Any reply whose arg1 is not 99 is shown as a network error; with arg1 99, only arg2
            // 308 is acted on, and other arg2 values just close the dialog.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 308:
                        ResponseEntity responseEntity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(responseEntity)) {
                            //退出登录
                            ActivitySatckManager.getInstace().logOut(ActivityUpdatePw.this);
                            startActivity(ActivityLogin.class);
                            ToastUtils.showToastCenter(ActivityUpdatePw.this, responseEntity.msg);
                            finish();
                        } else {
                            ToastUtils.showToastCenter(ActivityUpdatePw.this, responseEntity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToastCenter(ActivityUpdatePw.this, R.string.hint_net_err);
            }
        }
    };
}
