/*
 * Lets a signed-in user change their password. onClick reads the old, new and confirmation fields
 * and stops with a hint toast at the first empty one. Otherwise it shows a loading dialog and
 * passes all three values to the login engine's pwUpDateRequest along with this activity's
 * handler. The reply arrives on that handler, which closes the dialog. On success it logs out
 * through ActivitySatckManager, opens the login screen and finishes this one; on failure it only
 * shows the server message.
 */
package com.priridor.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.priridor.R;
import com.priridor.base.BaseActivity;
import com.priridor.engine.NetEngine;
import com.priridor.entity.ResponseEntity;
import com.priridor.login.ActivityLogin;
import com.priridor.manger.ActivitySatckManager;
import com.priridor.net.HttpManager;
import com.priridor.tools.ToastUtils;

/**
 * ---------------------------------------------------------------------------
 * project: PririDor
 * modlue: com.priridor.mine
 * description:  修改密码界面
 */
public class ActivityUpdatePw extends BaseActivity implements View.OnClickListener {


    private EditText et_old_pw;

    private EditText et_new_pw;

    private EditText et_true_pw;

    private Button bt_ok;

    /**
     * Only messages with arg1 of 99 are read as replies, told apart by arg2; any other arg1 shows
     * the network error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is closed before any branch, so a reply with an arg2 other than 308 also
            // clears it, with no other effect.
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 308:
                        ResponseEntity responseEntity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(responseEntity)) {
                            /**
                             * 返回成功，直接退出登录
                             * */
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
                // Each value is trimmed before the checks, so a field holding only spaces counts
                // as empty and shows its hint. The three values are sent as entered once none is
                // empty.
                String old_pw = et_old_pw.getText().toString().trim();
                String new_pw = et_new_pw.getText().toString().trim();
                String true_pw = et_true_pw.getText().toString().trim();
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
                showLoadingDialog(false);
                NetEngine.getInstance().getLoginEngine().pwUpDateRequest(old_pw, new_pw, true_pw, handler);
                break;
        }
    }
}
