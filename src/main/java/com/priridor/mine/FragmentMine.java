/*
 * Shows the account page. initData reads userIsLogined and either shows the profile texts and
 * logout button or shows only the login entry. For a signed-in user it fills the ID, nickname and
 * VIP expiry from the user info stored through SPUtils. Because onResume calls initData again, the
 * page is redrawn each time it resumes, for example after returning from the login, renewal or
 * password screens it opens. Most clicks open those screens; logout instead sends logOutAccount,
 * and on success the handler calls the stack manager's logOut and opens the login screen.
 */
package com.priridor.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priridor.R;
import com.priridor.base.BaseFragment;
import com.priridor.engine.NetEngine;
import com.priridor.entity.ResponseEntity;
import com.priridor.entity.user.UserEntity;
import com.priridor.login.ActivityLogin;
import com.priridor.manger.ActivitySatckManager;
import com.priridor.net.HttpManager;
import com.priridor.tools.SPUtils;
import com.priridor.tools.TimeUtils;
import com.priridor.tools.ToastUtils;

/**
 * ---------------------------------------------------------------------------
 * project: PririDor
 * modlue: com.priridor.mine
 * description:  我的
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

    private Button bt_logout;

    /**
     * Handles only the logout reply, arg2 306. Any arg1 other than 99 shows the network error
     * toast, and the loading dialog is closed first in every case.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 306:
                        ResponseEntity responseEntity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(responseEntity)) {
                            // On success the host activity is passed to the stack manager's logOut
                            // before the login screen starts. A failed reply only shows the server
                            // message.
                            ActivitySatckManager.getInstace().logOut(getActivity());
                            startActivity(ActivityLogin.class);
                        } else {
                            ToastUtils.showToast(getActivity(), responseEntity.msg);
                        }
                        break;
                }

            } else {
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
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
        // When signed out, the ID, nickname, expiry and logout views are hidden and only the login
        // entry is shown. The method then returns before reading stored user info.
        if (!userIsLogined()) {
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
        UserEntity userEntity = SPUtils.getUserInfo(getActivity());
        tv_id.setText("ID：" + userEntity.nickname_code);
        tv_nick.setText("昵称：" + userEntity.nickname);
        // A lifetime member, with is_ever equal to "1", shows a fixed label. Otherwise end_time is
        // turned into a string, parsed as a long and formatted as yyyy-MM-dd HH:mm by TimeUtils,
        // so a non-numeric end_time throws NumberFormatException here.
        String timeStr = "VIP到期时间：" + ("1".equals(userEntity.is_ever) ? "终身会员" : TimeUtils.timeFormat(Long.parseLong(userEntity.end_time.toString()), "yyyy-MM-dd HH:mm"));
        tv_vip_time.setText(timeStr);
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
        // While signed out, every entry except the login one opens the login screen instead of its
        // own target. So while signed out, only tv_go_login reaches the switch below.
        if (!userIsLogined() && v.getId() != R.id.tv_go_login) {
            startActivity(ActivityLogin.class);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_vip_renew:
                /**续费*/
                startActivity(ActivityVipRenew.class);
                break;
            case R.id.tv_go_login:
                /**登录*/
                startActivity(ActivityLogin.class);
                break;
            case R.id.tv_update_pw:
                /**修改密码*/
                startActivity(ActivityUpdatePw.class);
                break;
            case R.id.tv_share:
                /**分享*/
                startActivity(ActivityShare.class);
                break;
            case R.id.tv_publicity:
                /**公告*/
                startActivity(ActivityPublicity.class);
                break;
            case R.id.tv_invite_friend:
                /**邀请好友*/
                startActivity(ActivityPublicity.class);
                break;
            case R.id.bt_logout:
                showLoadingDialog(false);
                NetEngine.getInstance().getLoginEngine().logOutAccount(handler);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-running initData keeps visibility and texts in step with the stored login state,
        // which may have changed in another screen since the view was built.
        initData();
    }
}
