/*
 * Renders the account tab. initData switches between a logged-out view, which shows the
 * go-to-login entry and hides the profile and logout views, and a logged-in view showing ID,
 * nickname and VIP expiry read from SPUtils. onResume calls initData again, so user info saved
 * while other screens were open, such as after a card redemption in ActivityVipRenew, appears on
 * return. Clicks route to the related activities, sending logged-out users to login first. The
 * logout button issues a network request whose reply is handled by the handler field.
 */
package com.gallelin.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallelin.R;
import com.gallelin.base.BaseFragment;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.ResponseEntity;
import com.gallelin.entity.user.UserEntity;
import com.gallelin.login.ActivityLogin;
import com.gallelin.manger.ActivitySatckManager;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.SPUtils;
import com.gallelin.tools.TimeUtils;
import com.gallelin.tools.ToastUtils;

public class FragmentMine extends BaseFragment implements View.OnClickListener {

    private TextView tv_id, tv_nick, tv_vip_time, tv_go_login, tv_vip_renew, tv_invite_friend,
            tv_share, tv_publicity, tv_update_pw;
    private Button bt_logout;

    //网络请求回调
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading dialog shown for the logout request is closed before the reply is
            // inspected.
            dismissLoadingDialog();
            // An arg1 of 99 marks a reply, and only request code 306 is handled. On success the
            // hosting activity goes to the stack manager's logOut before the login screen starts.
            // Other arg1 values show the network-error hint as a plain toast.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 306:
                        ResponseEntity responseEntity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(responseEntity)) {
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
        // Both branches set all five toggled views explicitly, because this runs again on every
        // resume and the login state may differ from the previous call.
        if (!userIsLogined()) {
            tv_id.setVisibility(View.GONE);
            tv_nick.setVisibility(View.GONE);
            tv_vip_time.setVisibility(View.GONE);
            bt_logout.setVisibility(View.GONE);
            tv_go_login.setVisibility(View.VISIBLE);
        } else {
            tv_id.setVisibility(View.VISIBLE);
            tv_nick.setVisibility(View.VISIBLE);
            tv_vip_time.setVisibility(View.VISIBLE);
            bt_logout.setVisibility(View.VISIBLE);
            tv_go_login.setVisibility(View.GONE);
            //已登录的情况
            UserEntity userEntity = SPUtils.getUserInfo(getActivity());
            tv_id.setText("ID：" + userEntity.nickname_code);
            tv_nick.setText("昵称：" + userEntity.nickname);
            String timeStr = "VIP到期时间：";
            // An is_ever value of "1" shows lifetime membership and never reads end_time. For any
            // other value, end_time must be a decimal integer string, since Long.parseLong throws
            // NumberFormatException otherwise. It is then formatted as yyyy-MM-dd HH:mm after the
            // fixed label.
            if ("1".equals(userEntity.is_ever)) {
                timeStr += "终身会员";
            } else {
                timeStr += TimeUtils.timeFormat(Long.parseLong(userEntity.end_time.toString()), "yyyy-MM-dd HH:mm");
            }
            tv_vip_time.setText(timeStr);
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
        // A logged-out user who taps anything but the go-to-login entry is sent to login instead.
        // Every later case, logout included, can therefore assume a logged-in user.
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
                startActivity(ActivityPublicity.class);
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
            case R.id.bt_logout:
                // The dialog stays up until the 306 reply reaches handler, which dismisses it
                // first.
                showLoadingDialog(false);
                NetEngine.getInstance().getLoginEngine().logOutAccount(handler);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-running initData refreshes visibility and profile text whenever the fragment resumes,
        // for example after returning from the login, renewal or password screens.
        initData();
    }
}
