/*
 * Resets a forgotten password using the phone number, an SMS code and a new password. The captcha
 * image for the device id must be read and typed before an SMS code with purpose "resetpwd" can be
 * requested. A successful reply starts the send button's countdown, which blocks further send
 * taps. The confirm tap validates the phone, code and new password and calls pwResetrequest. The
 * shared handler closes the loading dialog, shows the server message and finishes the screen after
 * a successful reset.
 */
package com.evvilia.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.ResponseEntity;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.ToastUtils;
import com.evvilia.tools.Tool;
import com.evvilia.widget.TimerButton;

public class ActivityTelGetPw extends BaseActivity implements View.OnClickListener {

    private EditText et_tel, et_code, et_new_pw,et_img_code;
    private TimerButton bt_send_code;
    private Button bt_ok;
    private ImageView iv_img_code;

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
        et_img_code=$(R.id.et_img_code);
        iv_img_code=$(R.id.iv_img_code);

        // Caching is off in memory and on disk because this URL is the same on every load for a
        // device, so a cached result would repeat the old captcha.
        Glide.with(this).load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+Tool.getDID(this)+"/").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send_code:
                // Taps during the countdown are ignored without any toast.
                if (bt_send_code.getTimerRuning()) {

                    return;
                }
                String tel1 = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel1)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                String imgcode = et_img_code.getText().toString().trim();
                if(TextUtils.isEmpty(imgcode)){
                    ToastUtils.showToastCenter(this, R.string.hint_imgcode_error);
                    return;
                }
                showLoadingDialog(false);
                // Only the purpose string differs from the register screen's code request.
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(tel1, "resetpwd",imgcode,Tool.getDID(this), handler);
                break;
            case R.id.bt_ok:
                String tel = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String newPW = et_new_pw.getText().toString().trim();

                // Checks run in the order phone, then SMS code, then new password; the first
                // failure shows a toast and returns before any dialog opens. The captcha is needed
                // only for sending the code, not here.
                if (!Tool.checkPhoneNum(tel)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }

                if (code == null || "".equals(code)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_code);
                    return;
                }

                if (newPW == null || "".equals(newPW)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }
                showLoadingDialog(false);
                // The engine receives the phone, the new password and the code in that order, and
                // reports back through the handler.
                NetEngine.getInstance().getLoginEngine().pwResetrequest(tel, newPW, code, handler);
                break;
            case R.id.iv_img_code:
                // Tapping the image fetches a fresh captcha from the unchanged URL.
                Glide.with(this).load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+Tool.getDID(this)+"/").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 99: a response arrived; arg2 names the request
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 100:
                        ResponseEntity resultEntity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(resultEntity)) {
                            // The stop time is 60 * 1000 = 60000 before the timer starts. A failed
                            // reply only shows a toast, so sending stays open for a retry.
                            bt_send_code.setStopeTime(60 * 1000);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, resultEntity.msg);
                        } else {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, resultEntity.msg);
                        }
                        break;
                    case 307:

                        ResponseEntity responseEntity = (ResponseEntity) msg.obj;
                        // A successful reset only shows a toast and closes. Unlike registration,
                        // nothing is saved and no other activity is finished.
                        if (HttpManager.getInstance().isSuccessFul(responseEntity)) {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, responseEntity.msg);
                            finish();
                        } else {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, responseEntity.msg);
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
        // Stops the send button's countdown along with the activity.
        bt_send_code.stopTimer();
    }
}
