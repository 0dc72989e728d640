/*
 * Registers a new account with phone, SMS code, invite code and password, guarded by an image
 * captcha. The captcha image is loaded from a URL containing the device id, and tapping it loads a
 * fresh one. Sending an SMS code needs a valid phone and a typed captcha, and a successful reply
 * starts the countdown on the send button. A successful registration stores the token and profile
 * as the login screen does, finishes the login screen found in the activity stack, then this one.
 * Both network calls report to one handler, which tells them apart by arg2.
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
import com.beldavio.entity.login.LoginEntity;
import com.beldavio.entity.user.UserEntity;
import com.beldavio.manger.ActivitySatckManager;
import com.beldavio.net.HttpManager;
import com.beldavio.tools.SPUtils;
import com.beldavio.tools.ToastUtils;
import com.beldavio.tools.Tool;
import com.beldavio.widget.TimerButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 注册页面
 */
public class ActivityRegister extends BaseActivity implements View.OnClickListener {
    /** 输入手机号编辑框 **/
    private EditText et_tel;
    /** 输入验证码编辑框 **/
    private EditText et_code;
    /** 输入密码编辑框 **/
    private EditText et_pw;
    /** 输入推荐码编辑框 **/
    private EditText et_invite_code;
    /** 获取验证码按钮 **/
    private TimerButton bt_send_code;
    /** 注册按钮 **/
    private Button bt_register;
    /** 图片验证码输入框 **/
    private EditText et_img_code;
    /** 图片验证码控件 **/
    private ImageView iv_img_code;

    /**
     * Lives on the thread that constructs the activity; the SMS-code request and the registration
     * request both deliver results here, told apart by arg2 100 and 312.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the dialog opened by whichever click sent the request, before the result is
            // read.
            dismissLoadingDialog();
            switch (msg.arg1) {
                case 99:
                    switch (msg.arg2) {
                        case 100:// 获取短信验证码结果
                            ResponseEntity entity = (ResponseEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(entity)) {
                                // The countdown starts only after the server accepts the SMS
                                // request; while it runs, onClick ignores further send taps.
                                bt_send_code.setStopeTime(60000);
                                bt_send_code.startTimer();
                                // Success and failure both show the server's message; they differ
                                // only in whether the countdown starts.
                                ToastUtils.showToastCenter(ActivityRegister.this, entity.msg);
                            } else {
                                ToastUtils.showToastCenter(ActivityRegister.this, entity.msg);
                            }
                            break;
                        case 312:// 注册结果
                            LoginEntity registerEntity = (LoginEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(registerEntity)) {
                                // 存储登录令牌
                                SPUtils.saveToken(registerEntity.data.token, ActivityRegister.this);
                                // Same field-by-field copy as on the login screen, so the stored
                                // profile has the same shape whichever way the user got in.
                                UserEntity userEntity = new UserEntity();
                                userEntity.uid = registerEntity.data.uid;
                                userEntity.username = registerEntity.data.username;
                                userEntity.avatar = registerEntity.data.avatar;
                                userEntity.nickname_code = registerEntity.data.nickname_code;
                                userEntity.nickname = registerEntity.data.nickname;
                                userEntity.is_ever = registerEntity.data.is_ever;
                                userEntity.end_time = registerEntity.data.end_time;
                                userEntity.is_end = registerEntity.data.is_end;
                                // 存储用户信息
                                SPUtils.saveUserInfo(userEntity, ActivityRegister.this);
                                // 关闭登录页面
                                ActivitySatckManager.getInstace().getActivityByClassName(ActivityLogin.class).finish();
                                ToastUtils.showToast(ActivityRegister.this, registerEntity.msg);
                                finish();
                            } else {
                                ToastUtils.showToastCenter(ActivityRegister.this, registerEntity.msg);
                            }
                            break;
                        default:
                            break;
                    }
                    break;

                default:
                    ToastUtils.showToastCenter(ActivityRegister.this, R.string.hint_net_err);
                    break;
            }
        }
    };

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
        // 设置图片验证码
        Glide.with(this).load(NetEngine.getServicerUrl() + "mobile/Verify/index/d_id/" + Tool.getDID(this) + "/")
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_img_code);
        // The captcha image gets its listener here rather than in bindEvent, right after its first
        // load.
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
            case R.id.bt_send_code:
                // Ignores taps during the countdown, so a new code cannot be requested until it
                // ends.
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
                        .verificationCodeGetRequest(phorone, "register", img_code, Tool.getDID(this), handler);
                break;
            case R.id.bt_register:
                String phone = et_tel.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String code_invited = et_invite_code.getText().toString().trim();
                String pwsd = et_pw.getText().toString().trim();
                // Checks run in the order phone, SMS code, invite code, password; the first
                // failure shows its hint and returns before the loading dialog opens.
                if (!Tool.checkPhoneNum(phone)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_error);
                    return;
                }
                if (code == null || "".equals(code)) {
                    ToastUtils.showToastCenter(this, R.string.hint_tel_code);
                    return;
                }
                // The invite code is required on this screen; leaving it empty stops the request
                // like the other fields.
                if (code_invited == null || "".equals(code_invited)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_invite_code);
                    return;
                }
                if (pwsd == null || "".equals(pwsd)) {
                    ToastUtils.showToastCenter(this, R.string.hint_input_pw);
                    return;
                }
                showLoadingDialog(false);
                // Arguments go as phone, password, invite code, SMS code, which differs from the
                // order the fields were read.
                NetEngine.getInstance().getLoginEngine().registerAccount(phone, pwsd, code_invited, code, handler);
                break;
            case R.id.iv_img_code:
                // Same uncached load as in initView, giving a new captcha on each tap; the typed
                // captcha field is not cleared.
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
        // Stops the countdown, which may still be running if a code was sent shortly before the
        // screen closed.
        bt_send_code.stopTimer();
    }

}
