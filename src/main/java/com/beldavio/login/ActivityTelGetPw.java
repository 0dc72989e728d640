/*
 * Resets a forgotten password by phone: the user types the phone and the image captcha to get an
 * SMS code, then submits the phone, SMS code and new password. The flow mirrors the registration
 * screen, with the purpose "resetpwd" for the SMS request and arg2 307 for the reset result. A
 * successful reset shows the server message and closes the screen without storing a token, so the
 * user still has to sign in afterwards.
 */
package com.beldavio.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.beldavio.R;
import com.beldavio.base.BaseActivity;
import com.beldavio.engine.NetEngine;
import com.beldavio.entity.ResponseEntity;
import com.beldavio.net.HttpManager;
import com.beldavio.tools.ToastUtils;
import com.beldavio.tools.Tool;
import com.beldavio.widget.TimerButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 手机找回密码页面
 * 
 */
public class ActivityTelGetPw extends BaseActivity implements View.OnClickListener {
    /** 输入手机号编辑框 **/
    private EditText et_tel;
    /** 输入验证码编辑框 **/
    private EditText et_code;
    /** 输入新密码编辑框 **/
    private EditText et_new_pw;
    /** 获取验证码按钮 **/
    private TimerButton bt_send_code;
    /** 确定按钮 **/
    private Button bt_ok;
    /** 图片验证码输入框 **/
    private EditText et_img_code;
    /** 图片验证码控件 **/
    private ImageView iv_img_code;

    /**
     * Handles both the SMS-code reply (arg2 100) and the reset reply (arg2 307); any arg1 other
     * than 99 shows the network-error hint.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            switch (msg.arg1) {
                case 99:
                    switch (msg.arg2) {
                        case 100:// 获取短信验证码结果
                            ResponseEntity entity = (ResponseEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(entity)) {
                                // The countdown starts only on an accepted SMS request, and
                                // onClick rejects send taps while it runs.
                                bt_send_code.setStopeTime(60000);
                                bt_send_code.startTimer();
                                ToastUtils.showToastCenter(ActivityTelGetPw.this, entity.msg);
                            } else {
                                ToastUtils.showToastCenter(ActivityTelGetPw.this, entity.msg);
                            }
                            break;
                        case 307:// 重置密码结果
                            ResponseEntity responseEntity = (ResponseEntity) msg.obj;
                            // Unlike registration, success saves nothing locally; the screen just
                            // closes after the toast.
                            if (HttpManager.getInstance().isSuccessFul(responseEntity)) {
                                ToastUtils.showToastCenter(ActivityTelGetPw.this, responseEntity.msg);
                                finish();
                            } else {
                                ToastUtils.showToastCenter(ActivityTelGetPw.this, responseEntity.msg);
                            }
                            break;
                        default:
                            break;
                    }
                    break;

                default:
                    ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_net_err);
                    break;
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
        // 设置图片验证码
        Glide.with(this).load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" + Tool.getDID(this) + "/")
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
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
                // Blocks repeat requests while the countdown runs.
                if (bt_send_code.getTimerRuning()) {
                    // 按钮正在进行定时，则不允许点击
                    return;
                }
                String phorone = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(phorone)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                // 获取图形验证码数据
                String img_code = et_img_code.getText().toString().trim();
                if (TextUtils.isEmpty(img_code)) {
                    ToastUtils.showToastCenter(this, R.string.hint_imgcode_error);
                    return;
                }
                showLoadingDialog(false);
                NetEngine.getInstance().getPublicEngine()
                        .verificationCodeGetRequest(phorone, "resetpwd", img_code, Tool.getDID(this), handler);
                break;
            case R.id.bt_ok:
                // No invite code here; checks run phone, SMS code, new password, and each failure
                // returns before the loading dialog opens.
                String phone = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                // Trimmed like the other fields, so a new password made only of spaces is rejected
                // as empty and leading or trailing spaces never become part of it.
                String pwsd = et_new_pw.getText().toString().trim();
                if (!Tool.checkPhoneNum(phone)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                if (code == null || "".equals(code)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_code);
                    return;
                }
                if (pwsd == null || "".equals(pwsd)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }
                showLoadingDialog(false);
                // Arguments go as phone, new password, SMS code.
                NetEngine.getInstance().getLoginEngine().pwResetrequest(phone, pwsd, code, handler);
                break;
            case R.id.iv_img_code:
                // Tapping the image reloads an uncached captcha, so the user can request a fresh
                // one if the current one is hard to read.
                Glide.with(this).load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" + Tool.getDID(this) + "/")
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that may still be running when the screen is destroyed.
        bt_send_code.stopTimer();
    }

}
