/*
 * Profile tab: shows the stored user's ID, nickname and VIP expiry from shared preferences, or
 * only a login link when nobody is logged in, and sends each menu item to its screen. initData
 * runs again on every onResume, so the view picks up changes made in other screens, such as a
 * renewal or a logout. Any menu click from a logged-out user opens the login screen instead.
 * Logout is a network request; when it succeeds, the handler calls the activity stack manager's
 * logOut and opens the login screen.
 */
package com.obrerix.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrerix.R;
import com.obrerix.base.BaseFragment;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.ResponseEntity;
import com.obrerix.entity.user.UserEntity;
import com.obrerix.login.ActivityLogin;
import com.obrerix.manger.ActivitySatckManager;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.SPUtils;
import com.obrerix.tools.TimeUtils;
import com.obrerix.tools.ToastUtils;

/**
 * 个人页面
 */
public class FragmentMine extends BaseFragment implements View.OnClickListener {

    private TextView tv_id;
    private TextView tv_nick;
    private TextView tv_vip_time;
    private TextView tv_go_login;
    private TextView tv_vip_renew;
    private TextView tv_invite_friend;
    private TextView tv_update_pw;
    private TextView tv_share;
    private TextView tv_publicity;
    private Button bt_logout; //退出登录

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    protected void initData() {
        // The two branches switch the same five views, so only one is ever visible: the login
        // link, or the user block together with the logout button.
        if (!userIsLogined()) {
            //没有登录
            tv_id.setVisibility(View.GONE);
            tv_nick.setVisibility(View.GONE);
            tv_vip_time.setVisibility(View.GONE);
            bt_logout.setVisibility(View.GONE);
            tv_go_login.setVisibility(View.VISIBLE);
            return;
        }

        tv_id.setVisibility(View.VISIBLE);
        tv_nick.setVisibility(View.VISIBLE);
        tv_vip_time.setVisibility(View.VISIBLE);
        bt_logout.setVisibility(View.VISIBLE);
        tv_go_login.setVisibility(View.GONE);

        //显示用户信息
        UserEntity userEntity = SPUtils.getUserInfo(getActivity());
        tv_id.setText("ID：" + userEntity.nickname_code);
        tv_nick.setText("昵称：" + userEntity.nickname);
        String strTime;
        //判断是否为永久VIP
        if ("1".equals(userEntity.is_ever)) {
            strTime = "终身会员";
        } else {
            // The pattern gives year-month-day followed by hours and minutes.
            strTime = TimeUtils.timeFormat(Long.parseLong(userEntity.end_time.toString()), "yyyy-MM-dd HH:mm");
        }
        tv_vip_time.setText("VIP到期时间：" + strTime);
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
        // This check runs before the switch. A logged-out user who clicks anything except the
        // login link, including logout, is sent to login, so the switch only runs for the login
        // link or for a logged-in user.
        if (!userIsLogined() && v.getId() != R.id.tv_go_login) {
            startActivity(ActivityLogin.class);
            return;
        }

        switch (v.getId()) {
            case R.id.tv_go_login:
                startActivity(ActivityLogin.class);
                break;
            case R.id.tv_vip_renew:
                startActivity(ActivityVipRenew.class);
                break;
            case R.id.tv_invite_friend:
                startActivity(ActivityInviteFriend.class);
                break;
            case R.id.tv_update_pw:
                startActivity(ActivityUpdatePw.class);
                break;
            case R.id.tv_share:
                startActivity(ActivityShare.class);
                break;
            case R.id.tv_publicity:
                startActivity(ActivityPublicity.class);
                break;
            case R.id.bt_logout: //退出登录
                // The handler closes this dialog when the logout reply arrives.
                showLoadingDialog(false);
                //请求网络
                NetEngine.getInstance().getLoginEngine().logOutAccount(handler);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling initData here refreshes visibility and user details each time the tab comes
        // back, for example after returning from login or renewal.
        initData();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Any arg1 other than 99 shows a network error; with arg1 99, only arg2 306 is
            // handled.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 306:
                        ResponseEntity responseEntity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(responseEntity)) {
                            //退出成功
                            ActivitySatckManager.getInstace().logOut(getActivity());
                            startActivity(ActivityLogin.class);
                        } else {
                            // On failure only the server message is shown, and no local logout
                            // takes place.
                            ToastUtils.showToast(getActivity(), responseEntity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };
}
