/*
 * Resets a password by phone in two requests that share one handler. The first is an SMS code
 * request, allowed only with a valid number and the text from a server captcha image. The second
 * is the reset itself, with number, new password and SMS code. Both requests show a loading dialog
 * that the handler closes on any reply or network failure. A reply coded 100 starts a 60-second
 * resend countdown, and a reply coded 307 closes the screen on success; no token or user data is
 * saved here.
 */
package com.obrerix.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.ResponseEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.ToastUtils;
import com.obrerix.tools.Tool;
import com.obrerix.widget.TimerButton;

public class ActivityTelGetPw extends BaseActivity implements View.OnClickListener{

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
        // The image is fetched with both Glide caches bypassed, and its URL carries the same
        // Tool.getDID value that is later sent with the SMS request.
        Glide.with(this).load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/" + Tool.getDID(this) + "/").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
        iv_img_code.setOnClickListener(this);
    }

    @Override
    protected void bindEvent() {
        bt_send_code.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_send_code:
                // Taps during the countdown are ignored silently, which limits SMS requests to one
                // per countdown.
                if (bt_send_code.getTimerRuning()){
                    return;
                }
                String tel = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel)){
                    ToastUtils.showToastCenter(this,R.string.hint_tel_error);
                    return;
                }
                String imgcode = et_img_code.getText().toString().trim();
                if (TextUtils.isEmpty(imgcode)){
                    ToastUtils.showToastCenter(this,R.string.hint_imgcode_error);
                    return;
                }
                showLoadingDialog(false);
                // "resetpwd" marks the code's purpose; the register screen sends "register"
                // through the same call.
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(tel,"resetpwd",imgcode, Tool.getDID(this),handler);
                break;
            case R.id.bt_ok:
                String etTel = et_tel.getText().toString().trim();
                String etCode = et_code.getText().toString().trim();
                String etPw = et_new_pw.getText().toString().trim();
                // Only the first failing check among number, SMS code and new password is
                // reported. The captcha is not checked again here, because it only gates the SMS
                // request.
                if (!Tool.checkPhoneNum(etTel)){
                    ToastUtils.showToastCenter(this,R.string.hint_tel_error);
                    return;
                }else if (etCode == null || "".equals(etCode)){
                    ToastUtils.showToastCenter(this, R.string.hint_tel_code);
                    return;
                }else if (etPw == null || "".equals(etPw)){
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }
                showLoadingDialog(false);
                // The arguments go as number, new password, SMS code.
                NetEngine.getInstance().getLoginEngine().pwResetrequest(etTel,etPw,etCode,handler);
                break;
            case R.id.iv_img_code:
                // Each tap reloads the captcha with caches bypassed, so the image is fetched from
                // the server again.
                Glide.with(this).load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/" + Tool.getDID(this) + "/").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
                break;
        }

    }
    private Handler handler = new Handler(){
        @SuppressWarnings("unchecked")
        public  void  handleMessage(Message msg){
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 99: request answered; arg2 carries the request code
            if(msg.arg1== 99){
                switch (msg.arg2){
                    // SMS code request
                    case 100:
                        ResponseEntity entity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)){
                            // 60000L is 60 seconds in milliseconds, set before the countdown
                            // starts; the countdown runs only after the server accepted the SMS
                            // request.
                            bt_send_code.setStopeTime(60000L);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityTelGetPw.this,entity.msg);
                        }else{
                            ToastUtils.showToastCenter(ActivityTelGetPw.this,entity.msg);
                        }
                        break;
                    // password reset request
                    case 307:
                        ResponseEntity pwresetEntity = (ResponseEntity) msg.obj;
                        // On success the server's message is shown and the screen finishes without
                        // storing anything. On failure the fields stay filled for correction.
                        if (HttpManager.getInstance().isSuccessFul(pwresetEntity)){
                            ToastUtils.showToastCenter(ActivityTelGetPw.this,pwresetEntity.msg);
                            finish();
                        }else{
                            ToastUtils.showToastCenter(ActivityTelGetPw.this,pwresetEntity.msg);
                        }
                        break;
                }
            }else{
                ToastUtils.showToastCenter(ActivityTelGetPw.this,R.string.hint_net_err);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the resend countdown together with the screen.
        bt_send_code.stopTimer();
    }
}
