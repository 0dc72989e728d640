/*
 * Lets the user change their password. initView binds the three input fields and the confirm
 * button, and bindEvent routes the button to onClick. onClick checks that each field is non-empty,
 * then sends the old, new and confirmation passwords in one request. The reply arrives on the
 * handler, which closes the loading dialog. On success it logs out through ActivitySatckManager,
 * opens the login screen and closes this one; on failure it shows the server's message.
 */
package com.beldavio.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beldavio.R;
import com.beldavio.base.BaseActivity;
import com.beldavio.engine.NetEngine;
import com.beldavio.entity.ResponseEntity;
import com.beldavio.login.ActivityLogin;
import com.beldavio.manger.ActivitySatckManager;
import com.beldavio.net.HttpManager;
import com.beldavio.tools.ToastUtils;

/**
 * 修改密码的界面
 */
public class ActivityUpdatePw extends BaseActivity implements View.OnClickListener {

  private EditText et_old_pw;
  private EditText et_new_pw;
  private EditText et_true_pw;
  private Button bt_ok;

  @Override protected void bindEvent() {

    bt_ok.setOnClickListener(this);
  }

  @Override protected int getContentLayoutId() {
    return R.layout.activity_update_pw;
  }

  @Override protected void initData() {

  }

  @Override protected void initView() {

    et_old_pw = $(R.id.et_old_pw);
    et_new_pw = $(R.id.et_new_pw);
    et_true_pw = $(R.id.et_true_pw);
    bt_ok = $(R.id.bt_ok);
  }


  @Override public void onClick(View v) {

    switch (v.getId()) {
      case R.id.bt_ok:

        // Each value is trimmed first, so a field holding only spaces counts as empty and stops
        // the request with that field's own hint.
        String oldPw = et_old_pw.getText().toString().trim();
        String newPw = et_new_pw.getText().toString().trim();
        String truePw = et_true_pw.getText().toString().trim();

        if (oldPw == null || "".equals(oldPw)) {
          ToastUtils.showToastCenter(this, R.string.hint_input_pw);
          return;
        }

        if (newPw == null || "".equals(newPw)) {
          ToastUtils.showToastCenter(this, R.string.hint_input_new_pw);
          return;
        }

        if (truePw == null || "".equals(truePw)) {
          ToastUtils.showToastCenter(this, R.string.hint_input_true_pw);
          return;
        }
        // The handler closes this dialog whenever any reply message arrives, whether it reports
        // success or not.
        showLoadingDialog(false);
        NetEngine.getInstance().getLoginEngine().pwUpDateRequest(oldPw, newPw, truePw, handler);

        break;
    }
  }

  private Handler handler = new Handler() {

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      dismissLoadingDialog();
      // arg1 99 marks a completed request, arg2 tells which request it was
      if (msg.arg1 == 99) {
        switch (msg.arg2) {
          case 308:
            ResponseEntity out = (ResponseEntity) msg.obj;
            if (HttpManager.getInstance().isSuccessFul(out)) {
              // After a successful change the session is ended through logOut and the login screen
              // is opened; the server's message is still shown before this screen finishes.
              ActivitySatckManager.getInstace().logOut(ActivityUpdatePw.this);
              startActivity(ActivityLogin.class);
              ToastUtils.showToastCenter(ActivityUpdatePw.this, out.msg);
              finish();
            } else {
              ToastUtils.showToastCenter(ActivityUpdatePw.this, out.msg);
            }
            break;
        }
      } else {
        // Any message whose arg1 is not 99 is treated as a network failure.
        ToastUtils.showToastCenter(ActivityUpdatePw.this, R.string.hint_net_err);
      }
    }
  };
}
