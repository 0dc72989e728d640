/*
 * Resets a forgotten password using the phone number, a verification code and a new password. It
 * follows the same two-step flow as ActivityRegister. First, an uncached captcha image keyed by
 * the device id gates a code request tagged 100, which starts a TimerButton countdown on success.
 * Then a reset request whose reply is tagged 307 closes the screen when accepted. Unlike login and
 * registration, no token or user data is saved here.
 */
package com.pelvovio.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvovio.R;
import com.pelvovio.base.BaseActivity;
import com.pelvovio.engine.NetEngine;
import com.pelvovio.entity.ResponseEntity;
import com.pelvovio.net.HttpManager;
import com.pelvovio.tools.ToastUtils;
import com.pelvovio.tools.Tool;
import com.pelvovio.widget.TimerButton;

/**
 * 描述：找回密码的界面
 */

public class ActivityTelGetPw extends BaseActivity implements View.OnClickListener {
    private EditText et_tel, et_code, et_new_pw,et_img_code;
    private TimerButton bt_send_code;
    private ImageView iv_img_code;
    private Button bt_ok;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 == 99: request completed; arg2: request type
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 307 :
                        ResponseEntity entity = (ResponseEntity) msg.obj;
                        // Success and failure both show the server's msg in a centered toast; only
                        // success also finishes the screen. A rejected reset therefore keeps the
                        // typed values in place for another attempt.
                        if (HttpManager.getInstance().isSuccessFul(entity)){
                            ToastUtils.showToastCenter(ActivityTelGetPw.this,entity.msg);
                            finish();
                        }else {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this,entity.msg);
                        }
                        break;
                    case 100 :
                        ResponseEntity entity1 = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity1)) {
                            // The countdown starts only after the code request succeeds, with
                            // 60000L set again before each start.
                            bt_send_code.setStopeTime(60000L);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, entity1.msg);
                        } else {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, entity1.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_net_err);
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tel_get_pw;
    }

    @Override
    protected void initView() {
        et_tel = $(R.id.et_tel);
        et_code = $(R.id.et_code);
        et_new_pw = $(R.id.et_new_pw);

        bt_send_code = $(R.id.bt_send_code);
        bt_ok = $(R.id.bt_ok);

        et_img_code = $(R.id.et_img_code);
        iv_img_code = $(R.id.iv_img_code);

        // Caching is off because the captcha URL never changes. A cached load would keep showing
        // the previous image.
        Glide.with(this)
                .load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+ Tool.getDID(this)+"/")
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_img_code:
                Glide.with(this)
                        .load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+Tool.getDID(this)+"/")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_img_code);
                break;
            case R.id.bt_send_code:
                // While the countdown runs, further taps return at once without sending another
                // code request.
                if (bt_send_code.getTimerRuning()) return;
                String tel = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_tel_error);
                    return;
                }
                String img_code = et_img_code.getText().toString().trim();
                if (TextUtils.isEmpty(img_code)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_imgcode_error);
                    return;
                }
                showLoadingDialog(false);
                // Same call as in ActivityRegister, but with the scene string resetpwd. Both
                // screens handle the reply under tag 100.
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(tel, "resetpwd",img_code,Tool.getDID(this), handler);
                break;
            case R.id.bt_ok:
                // The image code is not checked in this step; it is needed only for sending the
                // code. The checks run in the order phone, code, new password, and the first
                // failure shows its hint and returns. For example, a new password of only spaces
                // trims to empty and shows hint_input_pw.
                String tel1 = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String pw = et_new_pw.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel1)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_tel_error);
                    return;
                }
                if (code == null || "".equals(code)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_tel_code);
                    return;
                }
                if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_input_pw);
                    return;
                }
                showLoadingDialog(false);
                // Arguments are passed in the order tel1, pw, code; the reply comes back to the
                // handler under tag 307.
                NetEngine.getInstance().getLoginEngine().pwResetrequest(tel1, pw, code, handler);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the TimerButton's timer does not keep running after the screen is
        // destroyed.
        bt_send_code.stopTimer();
    }
}
