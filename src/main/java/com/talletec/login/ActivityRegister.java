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
import com.talletec.entity.login.LoginEntity;
import com.talletec.entity.user.UserEntity;
import com.talletec.manger.ActivitySatckManager;
import com.talletec.net.HttpManager;
import com.talletec.tools.SPUtils;
import com.talletec.tools.ToastUtils;
import com.talletec.tools.Tool;
import com.talletec.widget.TimerButton;

/**
 * Registration screen: a picture code gates the SMS code request, and four filled fields are
 * needed to register.
 */
public class ActivityRegister extends BaseActivity implements View.OnClickListener{
    private EditText et_tel,et_code,et_pw,et_invite_code;
    private TimerButton bt_send_code;
    private Button bt_register;
    private EditText et_img_code;
    private ImageView iv_img_code;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        et_tel = $(R.id.et_tel);
        et_code = $(R.id.et_code);
        et_pw = $(R.id.et_pw);
        et_invite_code = $(R.id.et_invite_code);
        bt_send_code = $(R.id.bt_send_code);
        bt_register = $(R.id.bt_register);
        et_img_code = $(R.id.et_img_code);
        iv_img_code = $(R.id.iv_img_code);

        // The picture code address carries the device id, and the same id is sent with the SMS
        // request, so both calls must use Tool.getDID for the same device.
        Glide.with(this).load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+ Tool.getDID(ActivityRegister.this)+"/").skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
        iv_img_code.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        bt_send_code.setOnClickListener(this);
        bt_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the picture reloads it with the same no-cache settings to get a fresh code.
            case R.id.iv_img_code:
                Glide.with(this).load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/"+ Tool.getDID(ActivityRegister.this)+"/").skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
                break;
            case R.id.bt_send_code:
                // While the countdown runs, taps are ignored, so no second SMS request is sent.
                if (bt_send_code.getTimerRuning()){
                    return;
                }
                String tel = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel)){
                    ToastUtils.showToastCenter(ActivityRegister.this,R.string.hint_tel_error);
                    return;
                }
                String imgCode=et_img_code.getText().toString().trim();
                if(TextUtils.isEmpty(imgCode)){
                    ToastUtils.showToastCenter(ActivityRegister.this,R.string.hint_imgcode_error);
                    return;
                }
                showLoadingDialog(false);
                // The "register" purpose tells the server which flow the SMS code belongs to; the
                // reset screen sends "resetpwd" instead.
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(tel, "register",imgCode,Tool.getDID(ActivityRegister.this), handler);
                break;
            case R.id.bt_register:
                String tel1 = et_tel.getText().toString().trim(), code1 = et_code.getText().toString().trim()
                        ,invite_code = et_invite_code.getText().toString().trim(), pw = et_pw.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel1)){
                    ToastUtils.showToastCenter(ActivityRegister.this,R.string.hint_tel_error);
                    return;
                }
                if (code1==null||"".equals(code1)){
                    ToastUtils.showToastCenter(ActivityRegister.this,R.string.hint_tel_code);
                    return;
                }
                if (invite_code==null||"".equals(invite_code)){
                    ToastUtils.showToastCenter(ActivityRegister.this,R.string.hint_input_invite_code);
                    return;
                }
                if (pw==null||"".equals(pw)){
                    ToastUtils.showToastCenter(ActivityRegister.this,R.string.hint_input_pw);
                    return;
                }
                showLoadingDialog(false);
                NetEngine.getInstance().getLoginEngine().registerAccount(tel1, pw, invite_code, code1, handler);
                break;
        }
    }

    /**
     * Reply codes: 100 is the SMS code request and 312 is registration; other arg2 values are
     * ignored.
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
                        ResponseEntity entity = (ResponseEntity) obj;
                        if(HttpManager.getInstance().isSuccessFul(entity)){
                            // The countdown starts only after the server accepts the SMS request;
                            // 1000*60 gives 60,000 ms, one minute before resend.
                            bt_send_code.setStopeTime( 1000*60);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityRegister.this,entity.msg);
                        }else {
                            ToastUtils.showToastCenter(ActivityRegister.this,entity.msg);
                        }
                        break;
                    //注册提交接口
                    case 312:
                        LoginEntity entity1 = (LoginEntity) obj;
                        if(HttpManager.getInstance().isSuccessFul(entity1)){
                            SPUtils.saveToken(entity1.data.token,ActivityRegister.this);
                            UserEntity userEntity = new UserEntity();
                            userEntity.uid = entity1.data.uid;
                            userEntity.username = entity1.data.username;
                            userEntity.avatar = entity1.data.avatar;
                            userEntity.nickname_code = entity1.data.nickname_code;
                            userEntity.nickname = entity1.data.nickname;
                            userEntity.is_ever = entity1.data.is_ever;
                            userEntity.end_time = entity1.data.end_time;
                            userEntity.is_end = entity1.data.is_end;
                            SPUtils.saveUserInfo(userEntity,ActivityRegister.this);
                            // After registering, the login screen left on the stack is also
                            // finished, so the user does not return to it while already signed in.
                            ActivitySatckManager.getInstace().getActivityByClassName(ActivityLogin.class).finish();
                            ToastUtils.showToast(ActivityRegister.this,entity1.msg);
                            finish();
                        }else {
                            ToastUtils.showToastCenter(ActivityRegister.this,entity1.msg);
                        }
                        break;
                    default:
                        break;
                }
            }else{
                ToastUtils.showToastCenter(ActivityRegister.this,R.string.hint_net_err);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the screen is gone.
        bt_send_code.stopTimer();
    }
}
