/*
 * Lets the user change their password. The confirm button reads the old, new and confirmation
 * fields, and shows a toast and stops if any of them is empty after trimming. Otherwise it shows a
 * loading dialog and passes all three values, with this activity's Handler, to the login engine.
 * The reply arrives as a Message on that Handler, which always closes the dialog first. On a
 * successful reply the user is logged out and sent to the login screen, and this screen finishes.
 */
package com.evvilia.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.ResponseEntity;
import com.evvilia.login.ActivityLogin;
import com.evvilia.manger.ActivitySatckManager;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.ToastUtils;

/**
 * 修改密码
 */

public class ActivityUpdatePw extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the old password, the new password and the repeated new password, in the order they
     * are passed to pwUpDateRequest.
     */
    private EditText et_old_pw, et_new_pw, et_true_pw;
    private Button bt_ok;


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
                // Trimming makes whitespace-only input count as empty, so "   " becomes "" and is
                // rejected by the check below.
                String old_pw = et_old_pw.getText().toString().trim();
                String new_pw = et_new_pw.getText().toString().trim();
                String true_pw = et_true_pw.getText().toString().trim();
                // The fields are checked in order and the method returns at the first empty one,
                // so the user only sees the toast for the topmost missing field.
                if (old_pw == null || "".equals(old_pw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }

                if (new_pw == null || "".equals(new_pw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_new_pw);
                    return;
                }
                if (true_pw == null || "".equals(true_pw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_true_pw);
                    return;
                }
                // The dialog stays open until the Handler receives a reply, because handleMessage
                // dismisses it before checking any result.
                showLoadingDialog(false);
                // new_pw and true_pw are not compared here; all three strings are sent exactly as
                // entered.
                NetEngine.getInstance().getLoginEngine().pwUpDateRequest(old_pw, new_pw, true_pw, handler);

                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // When arg1 is not 99, only the generic network-error toast is shown, and arg2 and obj
            // are not read.
            if (msg.arg1 != 99) {
                //请求失败
                ToastUtils.showToastCenter(ActivityUpdatePw.this, R.string.hint_net_err);
                return;
            }
            // Only an arg2 of 308 is acted on; any other value just leaves the dialog closed.
            switch (msg.arg2) {
                case 308:
                    //修改密码接口请求成功过
                    ResponseEntity entity = (ResponseEntity) msg.obj;
                    // The server's msg is shown on both success and failure, so the user always
                    // sees the server's wording.
                    if (HttpManager.getInstance().isSuccessFul(entity)) {
                        // The stack manager's logOut runs before the login screen is started, and
                        // finish() then removes this screen so Back does not return to it.
                        ActivitySatckManager.getInstace().logOut(ActivityUpdatePw.this);
                        startActivity(ActivityLogin.class);
                        ToastUtils.showToastCenter(ActivityUpdatePw.this, entity.msg);
                        finish();
                    } else {
                        ToastUtils.showToastCenter(ActivityUpdatePw.this, entity.msg);
                    }
                    break;
            }
        }
    };
}
