/*
 * Collects the old, new and confirmation passwords, rejects any blank one, and sends all three in
 * one password-change request whose reply arrives at the handler field. A successful reply logs
 * out through the activity stack manager, opens the login screen, shows the server message and
 * closes this screen. A failed reply only shows the server message.
 */
package com.gallelin.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gallelin.R;
import com.gallelin.base.BaseActivity;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.ResponseEntity;
import com.gallelin.login.ActivityLogin;
import com.gallelin.manger.ActivitySatckManager;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.ToastUtils;

public class ActivityUpdatePw extends BaseActivity implements View.OnClickListener {

    private EditText et_old_pw, et_new_pw, et_true_pw;
    private Button bt_ok;
    //网络请求回调
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog opened before the request is dismissed first, whatever the reply
            // says.
            dismissLoadingDialog();
            // A message whose arg1 is 99 is treated as a reply, and arg2 picks the request. Only
            // 308 is acted on, so other arg2 values do nothing beyond the dismissal. Any other
            // arg1 shows the generic network-error hint.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 308:
                        ResponseEntity responseEntity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(responseEntity)) {
                            // The stack manager's logOut runs before the login screen starts and
                            // before this activity finishes.
                            ActivitySatckManager.getInstace().logOut(ActivityUpdatePw.this);
                            startActivity(ActivityLogin.class);
                            ToastUtils.showToastCenter(ActivityUpdatePw.this, responseEntity.msg);
                            ActivityUpdatePw.this.finish();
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
                //修改密码
                String oldPw = et_old_pw.getText().toString().trim();
                String newPw = et_new_pw.getText().toString().trim();
                String trufPw = et_true_pw.getText().toString().trim();
                // Fields are checked in the order old, new, confirmation, and the first blank one
                // stops the click with its own hint. Trimming makes whitespace-only input count as
                // blank: old "abc" with new "   " shows hint_input_new_pw and sends nothing.
                if (oldPw == null || "".equals(oldPw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }
                if (newPw == null || "".equals(newPw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_new_pw);
                    return;
                }
                if (trufPw == null || "".equals(trufPw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_true_pw);
                    return;
                }
                // No local check compares the new and confirmation values. All three trimmed
                // strings go to pwUpDateRequest, which reports back through handler.
                showLoadingDialog(false);
                NetEngine.getInstance().getLoginEngine().pwUpDateRequest(oldPw,newPw,trufPw,handler);
                break;
        }
    }
}
