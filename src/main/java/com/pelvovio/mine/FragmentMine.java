/*
 * Profile tab that shows the logged-in user's ID, nickname and VIP expiry, read from saved user
 * info. When no user is logged in it shows only a go-to-login entry. initData picks which views
 * are visible and fills the text, and onResume calls it again so changes made on other screens
 * appear on return. For a logged-out user, every tap except the login entry goes to the login
 * screen. Otherwise taps open other screens, and the logout button sends a request whose
 * successful reply ends the session.
 */
package com.pelvovio.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvovio.R;
import com.pelvovio.base.BaseFragment;
import com.pelvovio.engine.NetEngine;
import com.pelvovio.entity.ResponseEntity;
import com.pelvovio.entity.user.UserEntity;
import com.pelvovio.login.ActivityLogin;
import com.pelvovio.manger.ActivitySatckManager;
import com.pelvovio.net.HttpManager;
import com.pelvovio.tools.SPUtils;
import com.pelvovio.tools.TimeUtils;
import com.pelvovio.tools.ToastUtils;

/**
 * 个人中心界面
 */
public class FragmentMine extends BaseFragment implements View.OnClickListener {

    //id，昵称，vip到期时间
    private TextView tv_id,tv_nick,tv_vip_time;
    //前往登陆,
    private TextView tv_go_login;
    // vip 续费，邀请好友,
    private TextView tv_vip_renew,tv_invite_friend;
    //修改密码
    private TextView tv_update_pw;
    //版权说明/软件分享
    private TextView tv_publicity;
    private TextView tv_share;
    //退出登陆
    private Button bt_logout;

    /**
     * Handles the logout reply. An arg1 of 99 means a response arrived, and arg2 306 identifies
     * logout; other arg1 values show the network-error hint. The loading dialog is closed first on
     * all paths.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if(msg.arg1 == 99){
                switch (msg.arg2){
                    case 306://退出登陆
                        ResponseEntity entity = (ResponseEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(entity)){//成功
                            // The session is ended through the activity stack manager before the
                            // login screen opens. A failed reply keeps the user logged in and only
                            // toasts the server message.
                            ActivitySatckManager.getInstace().logOut(getActivity());
                            //前往登陆界面
                            startActivity(ActivityLogin.class);
                        }else{
                            ToastUtils.showToast(getActivity(),entity.msg);
                        }
                        break;
                }
            }else{
                ToastUtils.showToast(getActivity(),R.string.hint_net_err);
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    protected void initView() {
        tv_id = $(R.id.tv_id);
        tv_nick = $(R.id.tv_nick);
        tv_vip_time = $(R.id.tv_vip_time);

        tv_go_login = $(R.id.tv_go_login);

        tv_vip_renew = $(R.id.tv_vip_renew);
        tv_invite_friend = $(R.id.tv_invite_friend);

        tv_update_pw = $(R.id.tv_update_pw);
        tv_share = $(R.id.tv_share);
        tv_publicity = $(R.id.tv_publicity);

        bt_logout = $(R.id.bt_logout);
    }

    @Override
    protected void initData() {
        //判断用户是否登陆，未登陆隐藏，隐藏退出登陆按钮，显示前往登陆按钮
        if(!userIsLogined()){
            tv_id.setVisibility(View.GONE);
            tv_nick.setVisibility(View.GONE);
            tv_vip_time.setVisibility(View.GONE);
            bt_logout.setVisibility(View.GONE);

            tv_go_login.setVisibility(View.VISIBLE);
        }else{
            tv_id.setVisibility(View.VISIBLE);
            tv_nick.setVisibility(View.VISIBLE);
            tv_vip_time.setVisibility(View.VISIBLE);
            bt_logout.setVisibility(View.VISIBLE);

            tv_go_login.setVisibility(View.GONE);

            //设置用户信息
            UserEntity entity = SPUtils.getUserInfo(getActivity());
            tv_id.setText("ID："+entity.nickname_code);
            tv_nick.setText("昵称："+entity.nickname);
            //VIP到期时间
            String vipTime = "VIP到期时间：";
            // An is_ever of exactly "1" marks a lifetime member and skips the date. Otherwise
            // end_time is read through its string form as a long and formatted by TimeUtils with
            // the pattern yyyy-MM-dd HH:mm.
            if("1".equals(entity.is_ever)){
                vipTime += "终身会员";
            }else{
                vipTime += TimeUtils.timeFormat(Long.parseLong(entity.end_time.toString()),"yyyy-MM-dd HH:mm");
            }
            tv_vip_time.setText(vipTime);
        }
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
    public void onClick(View v) {
        //判断是否登陆，未登陆前往登陆，除去前往登陆按钮
        if(!userIsLogined() && v.getId() != R.id.tv_go_login){
            startActivity(ActivityLogin.class);
            return;
        }

        switch (v.getId()){
            case R.id.tv_go_login://前往登陆界面
                startActivity(ActivityLogin.class);
                break;

            case R.id.tv_vip_renew://vip续费
                startActivity(ActivityVipRenew.class);
                break;

            case R.id.tv_invite_friend://邀请好友
                startActivity(ActivityPublicity.class);
                break;
            case R.id.tv_publicity://关于我们
                startActivity(ActivityPublicity.class);
                break;
            case R.id.tv_share://软件分享
                startActivity(ActivityShare.class);
                break;

            case R.id.tv_update_pw://修改密码
                startActivity(ActivityUpdatePw.class);
                break;

            case R.id.bt_logout://退出登陆
                showLoadingDialog(false);
                // The reply comes back to handler with arg2 306, and the dialog stays up until
                // then.
                NetEngine.getInstance().getLoginEngine().logOutAccount(handler);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reruns initData so login state and saved user info are read again whenever the fragment
        // resumes, for example after logging in, renewing or changing the password.
        initData();
    }
}
