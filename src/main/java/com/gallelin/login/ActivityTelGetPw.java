/*
 * Password reset by phone: the user asks for a text-message code, gated by a server-supplied image
 * code, then submits phone, code and new password. Both requests post their replies to one
 * Handler, which picks the request by arg2: 100 for the code, 307 for the reset. The screen
 * follows the same image-code, countdown and validation steps as the registration screen. It
 * differs in sending the purpose "resetpwd", asking for no invite code, storing nothing locally
 * and simply closing after a successful reset.
 */
package com.gallelin.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gallelin.R;
import com.gallelin.base.BaseActivity;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.ResponseEntity;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.ToastUtils;
import com.gallelin.tools.Tool;
import com.gallelin.widget.TimerButton;

/**
 * 通过手机找回密码
 */
public class ActivityTelGetPw extends BaseActivity implements View.OnClickListener {

    private EditText et_tel;
    private EditText et_code;
    private EditText et_new_pw;
    private TimerButton bt_send_code;
    private Button bt_ok;
    /**
     * 图形验证码
     */
    private EditText et_img_code;
    private ImageView iv_img_code;

    /**
     * Any message dismisses the loading dialog first. msg.obj is read as a ResponseEntity only
     * when arg1 is 99; otherwise the network error toast shows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // verification code response
                    case 100:
                        ResponseEntity entity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // Success locks the send button for 60000 ms, 60 seconds. Failure only
                            // shows the server message, leaving the button usable.
                            bt_send_code.setStopeTime(60000L);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, entity.msg);
                        } else {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, entity.msg);
                        }
                        break;
                    // password reset response
                    case 307:
                        ResponseEntity entity1 = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity1)) {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, entity1.msg);
                            // Only a successful reset closes the screen. Nothing from the reply is
                            // saved on the device.
                            finish();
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
        // Caching is off in memory and on disk, so each load brings a new image for the device id
        // from Tool.getDID. That id is also sent with the code request.
        Glide.with(this).load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" + Tool.getDID(this) + "/").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);

        // A tap on the image goes to the iv_img_code case of onClick, which loads a new image.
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
                // Taps during the countdown return before any check, so no new code request goes
                // out while it runs.
                if (bt_send_code.getTimerRuning()) return;
                String tel = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }

                String imgCode = et_img_code.getText().toString().trim();
                if (TextUtils.isEmpty(imgCode)) {
                    ToastUtils.showToastCenter(this, R.string.hint_imgcode_error);
                    return;
                }
                showLoadingDialog(false);
                // "resetpwd" gives the code request its purpose, where the registration screen
                // sends "register".
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(tel, "resetpwd", imgCode, Tool.getDID(this), handler);

                break;
            case R.id.bt_ok:
                String tel1 = et_tel.getText().toString().trim();
                String code1 = et_code.getText().toString().trim();
                String pw = et_new_pw.getText().toString().trim();
                // Checks run in order: phone, code, new password. A failing check toasts and
                // returns before the dialog is shown, so no request is sent.
                if (!Tool.checkPhoneNum(tel1)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                if (code1 == null || "".equals(code1)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_code);
                    return;
                }
                if (pw == null || "".equals(pw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }
                showLoadingDialog(false);

                // The image code is not sent here; it only gates the code request.
                NetEngine.getInstance().getLoginEngine().pwResetrequest(tel1, pw, code1, handler);
                break;
            case R.id.iv_img_code:
                Glide.with(this).load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" + Tool.getDID(this) + "/").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started after a successful code request.
        bt_send_code.stopTimer();
    }
}
