/*
 * Lets the user change the password. A tap on the confirm button reads the three fields and stops
 * at the first blank one with a hint. Otherwise it shows the loading dialog and sends all three
 * values through the login engine, whose reply comes back to the handler. On a successful reply
 * the handler ends the session, opens the login screen and closes this one; any other reply only
 * toasts the server message.
 */
package com.pelvovio.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelvovio.R;
import com.pelvovio.base.BaseActivity;
import com.pelvovio.engine.NetEngine;
import com.pelvovio.entity.ResponseEntity;
import com.pelvovio.login.ActivityLogin;
import com.pelvovio.manger.ActivitySatckManager;
import com.pelvovio.net.HttpManager;
import com.pelvovio.tools.ToastUtils;

/**
 * 修改密码
 */
public class ActivityUpdatePw extends BaseActivity implements View.OnClickListener {

    //旧密码，新密码，确认密码，确认
    private EditText et_old_pw,et_new_pw,et_true_pw;
    private Button bt_ok;

    /**
     * Receives the reply posted for the request. An arg1 of 99 marks a delivered response, and
     * arg2 names the request, here 308 for the password change. Any other arg1 shows the
     * network-error hint. The dialog is dismissed first so it closes on every path.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if(msg.arg1 == 99){
                switch (msg.arg2){
                    case 308://修改密码
                        ResponseEntity entity = (ResponseEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(entity)){//成功
                            // The session is ended before the login screen opens, so the user
                            // returns to a signed-out state. finish then removes this form from
                            // the stack.
                            ActivitySatckManager.getInstace().logOut(ActivityUpdatePw.this);
                            startActivity(ActivityLogin.class);
                            ToastUtils.showToastCenter(ActivityUpdatePw.this,entity.msg);
                            finish();
                        }else{
                            ToastUtils.showToastCenter(ActivityUpdatePw.this,entity.msg);
                        }
                        break;
                }
            }else{
                ToastUtils.showToastCenter(ActivityUpdatePw.this,R.string.hint_net_err);
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_update_pw;
    }

    @Override
    protected void initView() {
        et_old_pw = $(R.id.et_old_pw);
        et_new_pw = $(R.id.et_new_pw);
        et_true_pw = $(R.id.et_true_pw);
        bt_ok = $(R.id.bt_ok);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_ok:
                // Values are trimmed, so a field holding only spaces counts as empty and leading
                // or trailing spaces are not sent.
                String old_pw = et_old_pw.getText().toString().trim();
                String new_pw = et_new_pw.getText().toString().trim();
                String true_pw = et_true_pw.getText().toString().trim();

                // Checks run in field order and return at the first blank one, so only one hint
                // shows per tap.
                if(old_pw == null || "".equals(old_pw)){
                    ToastUtils.showToastCenter(this,R.string.hint_input_pw);
                    return;
                }
                if(new_pw == null || "".equals(new_pw)){
                    ToastUtils.showToastCenter(this,R.string.hint_input_new_pw);
                    return;
                }
                if(true_pw == null || "".equals(true_pw)){
                    ToastUtils.showToastCenter(this,R.string.hint_input_true_pw);
                    return;
                }
                //请求接口
                showLoadingDialog(false);
                // The reply arrives on handler with arg2 308, and the loading dialog stays up
                // until then.
                NetEngine.getInstance().getLoginEngine().pwUpDateRequest(old_pw,new_pw,true_pw,handler);

                break;
        }
    }
}
