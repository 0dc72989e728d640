/*
 * Runs phone registration as two server round trips that share one handler. First comes an SMS
 * code request, which needs a valid number and the text from a captcha image. Then comes the
 * registration itself, with number, password, invite code and SMS code. The captcha image is
 * loaded from the server with both Glide caches bypassed, once in initView and again on each tap.
 * Replies are told apart by arg2: 100 starts a 60-second resend countdown on the timer button, and
 * 312 saves the token and user record, then finishes the login screen and this one.
 */
package com.obrerix.login;

import android.app.Activity;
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
import com.obrerix.entity.login.LoginEntity;
import com.obrerix.entity.user.UserEntity;
import com.obrerix.manger.ActivitySatckManager;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.SPUtils;
import com.obrerix.tools.ToastUtils;
import com.obrerix.tools.Tool;
import com.obrerix.widget.TimerButton;

public class ActivityRegister extends BaseActivity implements View.OnClickListener{

    private EditText et_tel;
    private EditText et_code;
    private EditText et_pw;
    private EditText et_invite_code;
    private TimerButton bt_send_code;
    private Button bt_register;
    private EditText et_img_code;
    private ImageView iv_img_code;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {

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
        // The URL carries the value from Tool.getDID, the same value passed to
        // verificationCodeGetRequest. skipMemoryCache and DiskCacheStrategy.NONE make Glide fetch
        // the image from the server instead of reusing a stored copy.
        Glide.with(this).load(NetEngine.getServicerUrl()+"mobile/Verify/index/d_id/" + Tool.getDID(this) + "/").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
        iv_img_code.setOnClickListener(this);
    }

    @Override
    protected void bindEvent() {
        bt_send_code.setOnClickListener(this);
        bt_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.bt_send_code:
                // While the countdown runs, taps are ignored with no message, so another SMS
                // cannot be requested until the countdown ends.
                if (bt_send_code.getTimerRuning()){
                    return;
                }
                String tel = et_tel.getText().toString().trim();
                if (!Tool.checkPhoneNum(tel)){
                    ToastUtils.showToastCenter(this,R.string.hint_tel_error);
                    return;
                }
                String imgcode = et_img_code.getText().toString().trim();
                // TextUtils.isEmpty sees the trimmed text, so a captcha typed as only spaces
                // counts as missing.
                if (TextUtils.isEmpty(imgcode)){
                    ToastUtils.showToastCenter(this,R.string.hint_imgcode_error);
                    return;
                }
                showLoadingDialog(false);
                // "register" is sent as the code's purpose; the password-reset screen sends
                // "resetpwd" through the same call.
                NetEngine.getInstance().getPublicEngine().verificationCodeGetRequest(tel,"register",imgcode, Tool.getDID(this),handler);
                break;
            case R.id.bt_register:
                String etTel = et_tel.getText().toString().trim();
                String etCode = et_code.getText().toString().trim();
                String invite_code = et_invite_code.getText().toString().trim();
                String etPw = et_pw.getText().toString().trim();
                // Checks run in a fixed order (number, SMS code, invite code, password), and only
                // the first failure is shown. The invite code is required here.
                if (!Tool.checkPhoneNum(etTel)){
                    ToastUtils.showToastCenter(this,R.string.hint_tel_error);
                    return;
                }else if (etCode == null || "".equals(etCode)){
                    ToastUtils.showToastCenter(this, R.string.hint_tel_code);
                    return;
                }else if (invite_code == null || "".equals(invite_code)){
                    ToastUtils.showToastCenter(this, R.string.hint_input_invite_code);
                    return;
                }else if (etPw == null || "".equals(etPw)){
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }
                showLoadingDialog(false);
                // The arguments go as number, password, invite code, SMS code, which is not the
                // order the fields were read in.
                NetEngine.getInstance().getLoginEngine().registerAccount(etTel,etPw,invite_code,etCode,handler);
                break;
            case R.id.iv_img_code:
                // Each tap reloads the image with caches bypassed, so the picture comes from the
                // server again for the same device value.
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
                            // The countdown starts only after the server accepts the request;
                            // 60000L is 60 seconds in milliseconds and is set before startTimer.
                            bt_send_code.setStopeTime(60000L);
                            bt_send_code.startTimer();
                            ToastUtils.showToastCenter(ActivityRegister.this,entity.msg);
                        }else{
                            // On rejection the timer is not started, so the user can request a
                            // code again at once.
                            ToastUtils.showToastCenter(ActivityRegister.this,entity.msg);
                        }
                        break;
                    // register request
                    case 312:
                        LoginEntity registerEntity = (LoginEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(registerEntity)){
                            // Saves the token and user record the same way as the password login,
                            // here for the newly created account.
                            SPUtils.saveToken(registerEntity.data.token,ActivityRegister.this);
                            UserEntity userEntity = new UserEntity();
                            userEntity.uid = registerEntity.data.uid;
                            userEntity.username = registerEntity.data.username;
                            userEntity.avatar = registerEntity.data.avatar;
                            userEntity.nickname_code = registerEntity.data.nickname_code;
                            userEntity.nickname = registerEntity.data.nickname;
                            userEntity.is_ever = registerEntity.data.is_ever;
                            userEntity.end_time = registerEntity.data.end_time;
                            userEntity.is_end = registerEntity.data.is_end;
                            SPUtils.saveUserInfo(userEntity,ActivityRegister.this);
                            // The login screen is looked up in the activity stack and finished, so
                            // both screens close after a successful registration.
                            Activity activity = ActivitySatckManager.getInstace().getActivityByClassName(ActivityLogin.class);
                            activity.finish();
                            ToastUtils.showToast(ActivityRegister.this,registerEntity.msg);
                            finish();
                        }else{
                            ToastUtils.showToastCenter(ActivityRegister.this,registerEntity.msg);
                        }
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
        // Stops the resend countdown together with the screen.
        bt_send_code.stopTimer();
    }
}
