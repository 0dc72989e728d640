/*
 * Shows the profile page. The login-dependent views are toggled and filled from the user info that
 * SPUtils has saved, and this runs again on every onResume, so the page follows logins, logouts
 * and renewals made on other screens. Taps open the related screens, but a logged-out user is sent
 * to the login screen for any item except the login link. The logout button sends a request whose
 * reply 306 arrives on handler. On success, handler logs out through ActivitySatckManager and
 * opens the login screen.
 */
package com.obrato.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrato.R;
import com.obrato.base.BaseFragment;
import com.obrato.engine.NetEngine;
import com.obrato.entity.ResponseEntity;
import com.obrato.entity.user.UserEntity;
import com.obrato.login.ActivityLogin;
import com.obrato.manger.ActivitySatckManager;
import com.obrato.net.HttpManager;
import com.obrato.tools.SPUtils;
import com.obrato.tools.TimeUtils;
import com.obrato.tools.ToastUtils;

public class FragmentMine extends BaseFragment implements View.OnClickListener{

    private TextView tv_id,tv_nick,tv_vip_time,tv_go_login,tv_vip_renew,tv_invite_friend,tv_update_pw,tv_share,tv_publicity;
    private Button bt_logout;
    /**
     * Reads the views bound in initView, so initView must have run first; onResume calls this
     * again on each return.
     */
    @Override
    protected void initData() {
        if(!userIsLogined()){
            tv_id.setVisibility(View.GONE);
            tv_nick.setVisibility(View.GONE);
            tv_vip_time.setVisibility(View.GONE);
            bt_logout.setVisibility(View.GONE);
            tv_go_login.setVisibility(View.VISIBLE);
        }else {
            tv_id.setVisibility(View.VISIBLE);
            tv_nick.setVisibility(View.VISIBLE);
            tv_vip_time.setVisibility(View.VISIBLE);
            bt_logout.setVisibility(View.VISIBLE);
            tv_go_login.setVisibility(View.GONE);
            UserEntity userEntity= SPUtils.getUserInfo(getActivity());
            tv_id.setText("ID："+userEntity.nickname_code);
            tv_nick.setText("昵称："+userEntity.nickname);
            // When is_ever is "1", the lifetime label is shown and the time is skipped. Otherwise
            // end_time is turned into a string, parsed as a long and formatted as yyyy-MM-dd
            // HH:mm, so a non-numeric end_time throws NumberFormatException.
            String vipTime="VIP到期时间："+("1".equals(userEntity.is_ever)?"终身会员": TimeUtils.timeFormat(Long.parseLong(userEntity.end_time.toString()),"yyyy-MM-dd HH:mm"));
            tv_vip_time.setText(vipTime);
        }
    }

    @Override
    protected void initView() {
        tv_id=(TextView)$(R.id.tv_id);
        tv_nick=(TextView)$(R.id.tv_nick);
        tv_vip_time=(TextView)$(R.id.tv_vip_time);
        tv_go_login=(TextView) $(R.id.tv_go_login);
        tv_vip_renew=(TextView)$(R.id.tv_vip_renew);
        tv_invite_friend=(TextView)$(R.id.tv_invite_friend);
        tv_update_pw=(TextView)$(R.id.tv_update_pw);
        tv_share=(TextView)$(R.id.tv_share);
        tv_publicity=(TextView)$(R.id.tv_publicity);
        bt_logout=(Button)$(R.id.bt_logout);
    }

    @Override
    protected void bindEvent() {
        tv_go_login.setOnClickListener(this);
        tv_vip_renew.setOnClickListener(this);
        tv_invite_friend.setOnClickListener(this);
        tv_update_pw.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_publicity.setOnClickListener(this);
        bt_logout.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    public void onClick(View v) {
        // The login link works even when logged out. Any other tap while logged out opens the
        // login screen and skips the switch.
        if(!userIsLogined()&&v.getId()!=R.id.tv_go_login){
            startActivity(ActivityLogin.class);
            return;
        }
        switch (v.getId()){
            case R.id.tv_go_login:
            //去登陆
                startActivity(ActivityLogin.class);
            break;
            case R.id.tv_vip_renew:
              //vip续费
                startActivity(ActivityVipRenew.class);
                break;
            case R.id.tv_invite_friend:
                //邀请好友
                startActivity(ActivityPublicity.class);
                break;
            case R.id.tv_update_pw:
                startActivity(ActivityUpdatePw.class);
                break;
            case R.id.tv_share:
                //APP软件分享
                startActivity(ActivityShare.class);
                break;
            case R.id.tv_publicity:
                //更多功能了解
                startActivity(ActivityPublicity.class);
                break;
            case R.id.bt_logout:
               //退出当前账号
                showLoadingDialog(false);
                NetEngine.getInstance().getLoginEngine().logOutAccount(handler);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Only arg1 equal to 99 reaches the reply switch, and any other value shows the
            // network-error toast. Codes other than 306 are ignored.
            if(msg.arg1==99){
                switch (msg.arg2){
                    // logout response
                    case 306:{
                        ResponseEntity responseEntity=(ResponseEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(responseEntity)){
                            //退出并跳转
                            ActivitySatckManager.getInstace().logOut(getActivity());
                            startActivity(ActivityLogin.class);
                        }else {
                            ToastUtils.showToast(getActivity(),responseEntity.msg);
                        }
                    }
                    break;
                }
            }else {
                ToastUtils.showToast(getActivity(),R.string.hint_net_err);
            }
        }
    };
}
