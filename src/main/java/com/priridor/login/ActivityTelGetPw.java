/*
 * Resets a forgotten password by phone. A captcha image tied to the device id is shown and
 * reloaded on tap, and the typed captcha plus the phone number request an SMS code with the
 * purpose "resetpwd". The confirm button sends the phone number, the new password and the SMS
 * code. The handler locks the send button for one minute after a good code reply and closes the
 * screen after a good reset reply. A reset saves no token, so it does not sign the user in.
 */
package com.priridor.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.priridor.R;
import com.priridor.base.BaseActivity;
import com.priridor.engine.NetEngine;
import com.priridor.entity.ResponseEntity;
import com.priridor.net.HttpManager;
import com.priridor.tools.ToastUtils;
import com.priridor.tools.Tool;
import com.priridor.widget.TimerButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 找回密码
 */
public class ActivityTelGetPw extends BaseActivity implements View.OnClickListener {

    private EditText et_tel, et_code, et_new_pw, et_img_code;
    private Button bt_ok;
    private TimerButton bt_send_code;
    private ImageView iv_img_code;

    @Override
    protected void initView() {
        et_tel = $(R.id.et_tel);
        et_code = $(R.id.et_code);
        et_new_pw = $(R.id.et_new_pw);
        bt_send_code = $(R.id.bt_send_code);
        bt_ok = $(R.id.bt_ok);
        et_img_code = $(R.id.et_img_code);
        iv_img_code = $(R.id.iv_img_code);
        // The URL carries the device id, and caching is turned off so each load shows a new
        // captcha image.
        Glide
                .with(this)
                .load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" + Tool.getDID(this) + "/")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_img_code);
        iv_img_code.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        bt_send_code.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tel_get_pw;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send_code:
                // While the timer runs, the tap is ignored, which stops repeat code requests
                // during the lock.
                if (bt_send_code.getTimerRuning()) return;
                String teld = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(teld)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_tel_error);
                    return;
                }
                // did holds the typed captcha text, and an empty value is refused before any
                // request is made.
                String did = et_img_code.getText().toString().trim();
                if (TextUtils.isEmpty(did)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_imgcode_error);
                    return;
                }
                showLoadingDialog(false);
                // Sends the same request as the sign-up screen, only with the purpose "resetpwd".
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(teld, "resetpwd", did, Tool.getDID(this), handler);
                break;
            case R.id.bt_ok:
                // The checks run as phone number, SMS code, then new password, and each returns
                // early with a hint.
                String tel = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String newPw = et_new_pw.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_tel_error);
                    return;
                }
                if (code == null || "".equals(code)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_tel_code);
                    return;
                }
                if (newPw == null || "".equals(newPw)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_input_pw);
                    return;
                }
                showLoadingDialog(false);
                // The argument order is phone number, new password, then SMS code, and the captcha
                // is not sent with this call.
                NetEngine.getInstance().getLoginEngine().pwResetrequest(tel, newPw, code, handler);
                break;
            case R.id.iv_img_code:
                Glide
                        .with(this)
                        .load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" + Tool.getDID(this) + "/")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_img_code);
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Any arg1 other than 99 shows the network error; arg2 100 is the code reply and 307
            // the reset reply.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // verification code response
                    case 100:
                        ResponseEntity entity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // 60 * 1000 ms keeps the send button locked for one minute, and after
                            // a failure no timer starts.
                            bt_send_code.setStopeTime(60 * 1000);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, entity.msg);
                        } else {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, entity.msg);
                        }
                        break;
                    // password reset response
                    case 307:
                        ResponseEntity ss = (ResponseEntity) msg.obj;
                        // A good reset only shows the server message and finishes, which returns
                        // to the screen below this one.
                        if (HttpManager.getInstance().isSuccessFul(ss)) {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, ss.msg);
                            finish();
                        } else {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, ss.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_net_err);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its timer does not keep running after the screen is destroyed.
        bt_send_code.stopTimer();
    }
}
