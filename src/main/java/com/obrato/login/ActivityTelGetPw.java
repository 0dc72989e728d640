/*
 * Resets a forgotten password by phone. The send-code button validates the phone number and typed
 * image code, then requests an SMS code for the resetpwd purpose. The confirm button validates
 * phone, SMS code and new password, then calls pwResetrequest. One handler reads both replies by
 * arg2: a sent code starts a 60-second resend countdown, and a successful reset closes the screen.
 * Unlike registration, a reset saves no token or profile locally.
 */
package com.obrato.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrato.R;
import com.obrato.base.BaseActivity;
import com.obrato.engine.NetEngine;
import com.obrato.entity.ResponseEntity;
import com.obrato.net.HttpManager;
import com.obrato.tools.ToastUtils;
import com.obrato.tools.Tool;
import com.obrato.widget.TimerButton;

public class ActivityTelGetPw extends BaseActivity implements View.OnClickListener {

    private EditText et_tel;
    private EditText et_code;
    private EditText et_new_pw;
    private TimerButton bt_send_code;
    private Button bt_ok;
    private ImageView iv_img_code;
    private EditText et_img_code;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tel_get_pw;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        et_tel = $(R.id.et_tel);
        et_code = $(R.id.et_code);
        et_new_pw = $(R.id.et_new_pw);
        bt_send_code = (TimerButton) $(R.id.bt_send_code);
        bt_ok = $(R.id.bt_ok);
        et_img_code = $(R.id.et_img_code);
        iv_img_code = $(R.id.iv_img_code);

        // With caching off in both memory and disk, this first load and every reload after tapping
        // the image fetch a new image. The URL carries the Tool.getDID value that is also sent
        // with the SMS code request.
        Glide.with(this).load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" + Tool.getDID(this) + "/").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
        iv_img_code.setOnClickListener(this);
    }

    @Override
    protected void bindEvent() {
        bt_send_code.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send_code:
                // A running countdown means a code was already sent less than 60 seconds ago, and
                // the tap is dropped silently.
                if (bt_send_code.getTimerRuning()) {
                    return;
                }
                String tel = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this,R.string.hint_tel_error);
                    return;
                }

                String imageCOde = et_img_code.getText().toString().trim();
                if(TextUtils.isEmpty(imageCOde)){
                    ToastUtils.showToastCenter(ActivityTelGetPw.this,R.string.hint_imgcode_error);
                    return;
                }

                showLoadingDialog(false);
                // The purpose here is resetpwd rather than register. Otherwise the request is
                // built exactly as on the registration screen.
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(tel, "resetpwd",imageCOde,Tool.getDID(this),handler);
                break;
            case R.id.bt_ok:
                // Confirm re-reads and re-validates the phone field, so a number changed after the
                // code was sent is checked again before the reset.
                String tel1 = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String new_pw = et_new_pw.getText().toString().trim();

                if (!Tool.checkPhoneNum(tel1)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this,R.string.hint_tel_error);
                    return;
                }

                if (code == null || "".equals(code)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this,R.string.hint_tel_code);
                    return;
                }

                // The new password is trimmed like the other fields, so surrounding spaces are
                // dropped and an all-space entry counts as empty.
                if (new_pw == null || "".equals(new_pw)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this,R.string.hint_input_pw);
                    return;
                }

                showLoadingDialog(false);
                NetEngine.getInstance().getLoginEngine().pwResetrequest(tel1, new_pw, code, handler);
                break;
                case R.id.iv_img_code:
                    Glide.with(this).load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" + Tool.getDID(this) + "/").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
                    break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 99: a response arrived; anything else is a network error
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // verification code request
                    case 100:
                        ResponseEntity entity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // 60 * 1000 is 60,000 ms. The countdown begins only after the server
                            // accepts the request, so a failed attempt can be retried immediately.
                            bt_send_code.setStopeTime(60 * 1000);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityTelGetPw.this,entity.msg);
                        }else{
                            ToastUtils.showToastCenter(ActivityTelGetPw.this,entity.msg);
                        }
                        break;
                    // password reset request
                    case 307:
                        // The reset reply is read as a plain ResponseEntity. Only the success
                        // check and msg are used, and no user data is taken from it.
                        ResponseEntity entity1 = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity1)) {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this,entity1.msg);
                            // On success the server message is shown and this screen closes,
                            // returning to the screen beneath it.
                            finish();
                        } else {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this,entity1.msg);
                        }
                        break;
                }
            } else {
                // Any arg1 other than 99 shows the generic network error, whichever of the two
                // requests was pending.
                ToastUtils.showToastCenter(ActivityTelGetPw.this,R.string.hint_net_err);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped when the screen is destroyed so the TimerButton's timer does
        // not keep running.
        bt_send_code.stopTimer();
    }
}
