/*
 * Resets a password by SMS. The user first requests a code with a phone number and the captcha,
 * then submits the phone number, code and new password. The captcha image is tied to the device
 * ID, fetched without caching, and reloaded on tap. A confirmed code send locks the send button
 * for one minute. The reset reply, tag 307, closes the screen on success and shows the server's
 * message either way.
 */
package com.Valtania.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.Valtania.R;
import com.Valtania.base.BaseActivity;
import com.Valtania.engine.NetEngine;
import com.Valtania.entity.ResponseEntity;
import com.Valtania.net.HttpManager;
import com.Valtania.tools.ToastUtils;
import com.Valtania.tools.Tool;
import com.Valtania.widget.TimerButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 通过短信重置密码
 */
public class ActivityTelGetPw extends BaseActivity implements View.OnClickListener {

    private EditText et_tel;
    private EditText et_code;
    private EditText et_new_pw;
    private TimerButton bt_send_code;
    private Button bt_ok;
    private EditText et_img_code;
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
        et_img_code = $(R.id.et_img_code);
        iv_img_code = $(R.id.iv_img_code);

        // The URL is the server base, a fixed path and the device ID; with both Glide caches off,
        // every load fetches a new captcha image.
        Glide.with(this)
                .load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" +
                        Tool.getDID(this) + "/")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_img_code);

        // Tapping the image reloads the captcha through the iv_img_code case in onClick.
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
            case R.id.bt_send_code: {
                //获取验证码
                if (bt_send_code.getTimerRuning()) {
                    // Ignoring taps while the timer runs prevents a second code request inside the
                    // one-minute window.
                    return;
                }
                String phone = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(phone)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                // Only emptiness is checked here; the server checks the captcha against the device
                // ID sent with it.
                String img_code = et_img_code.getText().toString().trim();
                if (TextUtils.isEmpty(img_code)) {
                    ToastUtils.showToastCenter(this, R.string.hint_imgcode_error);
                    return;
                }

                showLoadingDialog(false);
                // The purpose "resetpwd" separates this from registration's "register" call to the
                // same method; the reply comes back as tag 100.
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest
                        (phone, "resetpwd", img_code, Tool.getDID(this), handler);
            }
            break;

            case R.id.bt_ok: {
                //确定
                String phone = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String new_pw = et_new_pw.getText().toString().trim();
                // The first failing check, in the order phone, code, new password, shows its hint
                // and stops the submit.
                if (!Tool.checkPhoneNum(phone)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                if (code == null || "".equals(code)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_code);
                    return;
                }
                if (new_pw == null || "".equals(new_pw)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }

                showLoadingDialog(false);
                // Argument order is phone, new password, SMS code; the result comes back to the
                // handler as tag 307.
                NetEngine.getInstance().getLoginEngine().pwResetrequest(phone, new_pw,
                        code, handler);
            }
            break;

            case R.id.iv_img_code: {
                // Same load as in initView; the disabled caches make each tap show a new image.
                Glide.with(this)
                        .load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" +
                                Tool.getDID(this) + "/")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_img_code);
            }
            break;

            default:
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen is destroyed.
        bt_send_code.stopTimer();
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, whatever its outcome, closes the loading dialog shown in onClick.
            dismissLoadingDialog();
            // An arg1 of 99 marks a delivered response; any other value shows only the generic
            // network error.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // password reset request
                    case 307: {
                        ResponseEntity entity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            ToastUtils.showToastCenter(ActivityTelGetPw
                                    .this, entity.msg);
                            // After a successful reset the screen closes and returns to the screen
                            // that opened it.
                            finish();
                        } else {
                            ToastUtils.showToastCenter(ActivityTelGetPw
                                    .this, entity.msg);
                        }
                    }
                    break;
                    case 100: {
                        //跟注册界面取验证码用的是一个接口
                        ResponseEntity entity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // 1000 * 60 = 60000 ms, so the send button stays locked for one
                            // minute. It starts only on a confirmed send, so the user can retry at
                            // once after a failure.
                            bt_send_code.setStopeTime(1000 * 60);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityTelGetPw
                                    .this, entity.msg);
                        } else {
                            ToastUtils.showToastCenter(ActivityTelGetPw
                                    .this, entity.msg);
                        }
                    }
                    break;

                    default:
                        break;
                }
            } else {
                ToastUtils.showToastCenter(ActivityTelGetPw
                        .this, R.string.hint_net_err);
            }
        }
    };

}
