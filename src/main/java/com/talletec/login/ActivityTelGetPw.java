package com.talletec.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talletec.R;
import com.talletec.base.BaseActivity;
import com.talletec.engine.NetEngine;
import com.talletec.entity.ResponseEntity;
import com.talletec.net.HttpManager;
import com.talletec.tools.ToastUtils;
import com.talletec.tools.Tool;
import com.talletec.widget.TimerButton;

/**
 * Password reset screen: picture code, then SMS code, then a new password sent together with the
 * phone and SMS code.
 */
public class ActivityTelGetPw extends BaseActivity implements View.OnClickListener{
    private EditText et_tel,et_code,et_new_pw;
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

        // The device id in this address must match the one sent with the SMS request, and caching
        // is off so each load shows a new code.
        Glide.with(this).load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+ Tool.getDID(ActivityTelGetPw.this)+"/").skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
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
            // A tap on the picture fetches a fresh code when the current one is hard to read.
            case R.id.iv_img_code:
                Glide.with(this).load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+ Tool.getDID(ActivityTelGetPw.this)+"/").skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
                break;
            case R.id.bt_send_code:
                // A running countdown blocks further SMS requests until the one-minute wait ends.
                if (bt_send_code.getTimerRuning()){
                    return;
                }
                String tel = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel)){
                    ToastUtils.showToastCenter(ActivityTelGetPw.this,R.string.hint_tel_error);
                    return;
                }
                String imgCode=et_img_code.getText().toString().trim();
                if(TextUtils.isEmpty(imgCode)){
                    ToastUtils.showToastCenter(ActivityTelGetPw.this,R.string.hint_imgcode_error);
                    return;
                }
                showLoadingDialog(false);
                // The "resetpwd" purpose links the SMS code to the reset flow, not to
                // registration.
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(tel, "resetpwd",imgCode,Tool.getDID(ActivityTelGetPw.this), handler);
                break;
            case R.id.bt_ok:
                String tel1 = et_tel.getText().toString().trim(), code1 = et_code.getText().toString().trim()
                        ,newPW = et_new_pw.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel1)){
                    ToastUtils.showToastCenter(ActivityTelGetPw.this,R.string.hint_tel_error);
                    return;
                }
                if (code1==null||"".equals(code1)){
                    ToastUtils.showToastCenter(ActivityTelGetPw.this,R.string.hint_tel_code);
                    return;
                }
                if (newPW==null||"".equals(newPW)){
                    ToastUtils.showToastCenter(ActivityTelGetPw.this,R.string.hint_input_pw);
                    return;
                }
                showLoadingDialog(false);
                NetEngine.getInstance().getLoginEngine().pwResetrequest(tel1,newPW,code1,handler);
                break;
        }
    }

    /**
     * Reply codes: 100 is the SMS code request and 307 is the password reset; the loading dialog
     * is dismissed first on every reply.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            Object obj = msg.obj;
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    //获取电话号码验证码
                    case 100:
                        ResponseEntity entity1 = (ResponseEntity) obj;
                        if(HttpManager.getInstance().isSuccessFul(entity1)){
                            // 1000*60 = 60,000 ms; the countdown starts only when the server
                            // accepts the send.
                            bt_send_code.setStopeTime( 1000*60);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityTelGetPw.this,entity1.msg);
                        }else {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this,entity1.msg);
                        }
                        break;
                    //重置密码接口
                    case 307:
                        ResponseEntity entity = (ResponseEntity) obj;
                        if(HttpManager.getInstance().isSuccessFul(entity)){
                            ToastUtils.showToastCenter(ActivityTelGetPw.this,entity.msg);
                            // The reset does not log the user in, so no token or profile is saved;
                            // the screen just closes after success.
                            finish();
                        }else {
                            ToastUtils.showToastCenter(ActivityTelGetPw.this,entity.msg);
                        }
                        break;
                    default:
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
        // Stops the countdown when the screen is destroyed.
        bt_send_code.stopTimer();
    }
}
