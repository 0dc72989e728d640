/*
 * Changes the signed-in user's password. When OK is tapped, onClick trims the old, new and
 * confirmation fields and stops at the first empty one with a centered hint. Otherwise it shows a
 * loading dialog and sends all three values through the login engine, handing over this screen's
 * handler. The reply arrives as a Message on that handler, which closes the dialog and, on
 * success, logs the user out and sends them back to the login screen.
 */
package com.talletec.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talletec.R;
import com.talletec.base.BaseActivity;
import com.talletec.engine.NetEngine;
import com.talletec.entity.ResponseEntity;
import com.talletec.login.ActivityLogin;
import com.talletec.manger.ActivitySatckManager;
import com.talletec.net.HttpManager;
import com.talletec.tools.ToastUtils;

/**
 * <p>修改密码</p>
 */
public class ActivityUpdatePw extends BaseActivity implements View.OnClickListener {

    /**
     * Old, new and confirmation password inputs, read only when OK is tapped.
     */
    private EditText et_old_pw;
    private EditText et_new_pw;
    private EditText et_true_pw;

    private Button bt_ok;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_update_pw;
    }

    @Override
    protected void initView() {
        // bindEvent dereferences bt_ok, so it relies on these lookups having run first.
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
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                // Each value is trimmed, so input made only of spaces counts as empty and is
                // rejected below.
                String old_pw = et_old_pw.getText().toString().trim();
                String new_pw = et_new_pw.getText().toString().trim();
                String true_pw = et_true_pw.getText().toString().trim();
                // The fields are checked in screen order: with the old password filled but the new
                // one blank, only hint_input_new_pw is shown and no request is sent.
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
                // The dialog stays open until the handler below dismisses it.
                showLoadingDialog(false);
                NetEngine.getInstance().getLoginEngine().pwUpDateRequest(old_pw, new_pw, true_pw, handler);
                break;
        }
    }

    /**
     * Created while the activity is built, so it is bound to the main thread's looper and can
     * touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Dismissed before any check, so the dialog closes on every reply, including network
            // errors.
            dismissLoadingDialog();

            // arg1 为 99 表示请求成功返回，否则提示网络错误
            if (msg.arg1 != 99) {
                ToastUtils.showToastCenter(ActivityUpdatePw.this, R.string.hint_net_err);
                return;
            }
            // Only the 308 reply is acted on; any other arg2 just closes the dialog.
            switch (msg.arg2) {

                case 308:// 修改密码
                    ResponseEntity responseEntity = (ResponseEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(responseEntity)) {
                        // Clears the activity stack, opens login, shows the server's message and
                        // finishes this screen, so the user must sign in again with the new
                        // password.
                        ActivitySatckManager.getInstace().logOut(ActivityUpdatePw.this);
                        startActivity(ActivityLogin.class);
                        ToastUtils.showToastCenter(ActivityUpdatePw.this, responseEntity.msg);
                        finish();
                    } else {
                        // On a rejected change the server's message is shown and the screen stays
                        // open so the user can retry.
                        ToastUtils.showToastCenter(ActivityUpdatePw.this, responseEntity.msg);
                    }
                    break;
            }

        }
    };
}
