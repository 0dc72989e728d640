/*
 * Resets a forgotten password in the same two steps as registration. First comes an image tied to
 * the device id and a verification code request with the "resetpwd" purpose, which starts the send
 * button's countdown. Then a reset request carries the phone, the new password and the code. Both
 * replies come back to the handler field, which dismisses the loading dialog and toasts the server
 * message. A successful reset closes the screen, a failed one keeps it open, and onDestroy stops
 * the countdown.
 */
package com.dorbevik.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.ResponseEntity;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.tools.Tool;
import com.dorbevik.widget.TimerButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ActivityTelGetPw extends BaseActivity implements
        View.OnClickListener {
    private EditText et_tel;
    private EditText et_code;
    private EditText et_new_pw;
    private TimerButton bt_send_code;
    private Button bt_ok;
    private EditText et_img_code;
    private ImageView iv_img_code;

    /**
     * arg2 100 carries the code-request reply and 307 the reset reply, and both are cast to
     * ResponseEntity. Any arg1 other than 99 shows the network-error hint instead.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // verification code request result
                    case 100:
                        ResponseEntity entity =(ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // 60 * 1000 = 60000 is set before startTimer, so the countdown has its
                            // length when it begins. While getTimerRuning is true, further send
                            // taps return early.
                            bt_send_code.setStopeTime(60 * 1000);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, entity.msg);
                        } else {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this,entity.msg);
                        }
                        break;
                    // password reset result
                    case 307:
                        ResponseEntity response =(ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(response)) {
                            // Success and failure both show response.msg. Only success finishes
                            // the activity, so on failure the entered fields stay for correction.
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, response.msg);
                            finish();
                        } else {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this, response.msg);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_net_err);
            }
        }
    };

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
    protected void initData() {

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
        // Caching is off in memory and on disk, so this load and every tap on the image fetch a
        // new picture. The URL is built with Tool.getDID, the id also sent with the code request.
        Glide.with(this)
                .load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+Tool.getDID(this)+"/")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_img_code);
        iv_img_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send_code:
                // A running countdown turns the tap into a silent no-op.
                if(bt_send_code.getTimerRuning()){
                    return ;
                }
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
                // The phone and the non-empty image text are checked before this request.
                // "resetpwd" is the purpose string, in place of the register screen's "register".
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(tel, "resetpwd", imgCode, Tool.getDID(this), handler);
                break;
            case R.id.bt_ok:
                // These variables keep the register screen's names, but they hold the phone, the
                // code and the new password for the reset.
                String registerTel = et_tel.getText().toString().trim();
                String registerCode = et_code.getText().toString().trim();
                String newpw = et_new_pw.getText().toString().trim();

                // The checks run phone, verification code, then new password, each returning at
                // the first failure before the dialog opens. Trimming makes whitespace-only values
                // count as empty.
                if (!Tool.checkPhoneNum(registerTel)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_tel_error);
                    return;
                }

                if (registerCode == null || "".equals(registerCode)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_tel_code);
                    return;
                }

                if (newpw == null || "".equals(newpw)) {
                    ToastUtils.showToastCenter(ActivityTelGetPw.this, R.string.hint_input_pw);
                    return;
                }

                showLoadingDialog(false);
                NetEngine.getInstance().getLoginEngine().pwResetrequest(registerTel, newpw, registerCode, handler);
                break;
            case R.id.iv_img_code:
                Glide.with(this)
                        .load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+Tool.getDID(this)+"/")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_img_code);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends along with the screen, and no pending request is cancelled.
        bt_send_code.stopTimer();
    }
}
