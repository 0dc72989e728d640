/*
 * Screen for changing the account password: three trimmed inputs (current, new, confirmation) are
 * checked in that order, and the first empty one gets its own centered hint toast. When all are
 * filled, a loading dialog is shown and the login engine's password update request is sent with
 * this screen's handler, whose reply ends the flow. On a successful reply the activity stack
 * manager's logOut runs, the login screen opens, and this screen finishes, so the user signs in
 * again afterwards.
 */
package com.Valtania.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.Valtania.R;
import com.Valtania.base.BaseActivity;
import com.Valtania.engine.NetEngine;
import com.Valtania.entity.ResponseEntity;
import com.Valtania.login.ActivityLogin;
import com.Valtania.manger.ActivitySatckManager;
import com.Valtania.net.HttpManager;
import com.Valtania.tools.ToastUtils;

/**
 * ActivityUpdatePw<P>
 * 修改密码<P>
 */
public class ActivityUpdatePw extends BaseActivity implements View.OnClickListener {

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
                String old_pw = et_old_pw.getText().toString().trim();
                String new_pw = et_new_pw.getText().toString().trim();
                String true_pw = et_true_pw.getText().toString().trim();
                // A field holding only spaces trims to "" and counts as empty, so it gets the hint
                // rather than being sent.
                if (old_pw != null && !"".equals(old_pw)) {
                    if (new_pw != null && !"".equals(new_pw)) {
                        if (true_pw != null && !"".equals(true_pw)) {
                            showLoadingDialog(false);
                            // No local comparison of the new password and its confirmation is made
                            // here; all three strings go to the request, and the result comes back
                            // to handler as a Message.
                            NetEngine.getInstance().getLoginEngine().pwUpDateRequest(old_pw, new_pw, true_pw, handler);
                        } else {
                            ToastUtils.showToastCenter(this, R.string.hint_input_true_pw);
                        }
                    } else {
                        ToastUtils.showToastCenter(this, R.string.hint_input_new_pw);
                    }
                } else {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                }
                break;
        }
    }

    /**
     * Created while the activity is constructed, so it is bound to the thread creating the
     * activity; only arg1 == 99 leads to reading arg2, and any other arg1 shows the network error
     * hint.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before any branch, so the dialog from onClick closes on success, failure
            // and error alike.
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // password update response
                    case 308:
                        ResponseEntity responseEntity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(responseEntity)) {
                            // logOut runs first, then login opens and finish() removes this screen
                            // so back navigation does not land on it.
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
