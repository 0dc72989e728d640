/*
 * Collects the current password, a new one and its confirmation, rejects any that is blank after
 * trimming with a centred hint, and sends all three through the login engine with handler as the
 * callback. The reply comes back as a Message to handler, which closes the loading dialog. On a
 * successful reply 308 it logs the user out, opens the login screen and closes this one; otherwise
 * it shows the server's message.
 */
package com.obrato.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obrato.R;
import com.obrato.base.BaseActivity;
import com.obrato.engine.NetEngine;
import com.obrato.entity.ResponseEntity;
import com.obrato.login.ActivityLogin;
import com.obrato.manger.ActivitySatckManager;
import com.obrato.net.HttpManager;
import com.obrato.tools.ToastUtils;

public class ActivityUpdatePw extends BaseActivity implements View.OnClickListener{
    private EditText et_old_pw,et_new_pw,et_true_pw;
    private Button bt_ok;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        et_old_pw=(EditText)$(R.id.et_old_pw);
        et_new_pw=(EditText)$(R.id.et_new_pw);
        et_true_pw=(EditText)$(R.id.et_true_pw);
        bt_ok=(Button)$(R.id.bt_ok);
    }

    @Override
    protected void bindEvent() {
        bt_ok.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_update_pw;
    }

    @Override
    public void onClick(View v) {
        // Only bt_ok is registered to this listener in bindEvent, so the switch has one case.
        switch (v.getId()){
            case R.id.bt_ok:
                String old_pw=et_old_pw.getText().toString().trim();
                String new_pw=et_new_pw.getText().toString().trim();
                String ture_pw=et_true_pw.getText().toString().trim();
                if(old_pw==null||"".equals(old_pw)){
                    ToastUtils.showToastCenter(this,R.string.hint_input_pw);
                    return;
                }
                if(new_pw==null||"".equals(new_pw)){
                    ToastUtils.showToastCenter(this,R.string.hint_input_new_pw);
                    return;
                }
                // Fields are checked in screen order, so only the first blank one is reported. The
                // new password and its confirmation are not compared here; both go to the request
                // as entered.
                if(ture_pw==null||"".equals(ture_pw)){
                    ToastUtils.showToastCenter(this,R.string.hint_input_true_pw);
                    return;
                }
                showLoadingDialog(false);
                NetEngine.getInstance().getLoginEngine().pwUpDateRequest(old_pw,new_pw,ture_pw,handler);
                break;
        }
    }
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs first for every message, so the dialog opened in onClick closes whatever the
            // outcome.
            dismissLoadingDialog();
            // Only arg1 equal to 99 reaches the reply switch, and any other value shows the
            // network-error hint. An arg2 other than 308 does nothing.
            if(msg.arg1==99){
                switch (msg.arg2){
                    // password update response
                    case 308:{
                        ResponseEntity responseEntity=(ResponseEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(responseEntity)){
                            //退出并跳转
                            ActivitySatckManager.getInstace().logOut(ActivityUpdatePw.this);
                            startActivity(ActivityLogin.class);
                            ToastUtils.showToastCenter(ActivityUpdatePw.this,responseEntity.msg);
                            finish();
                        }else {
                            ToastUtils.showToastCenter(ActivityUpdatePw.this,responseEntity.msg);
                        }
                    }
                    break;
                }
            }else {
                ToastUtils.showToastCenter(ActivityUpdatePw.this,R.string.hint_net_err);
            }
        }
    };
}
