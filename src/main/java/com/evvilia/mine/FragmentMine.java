/*
 * Fragment that shows the stored user's ID, nickname and VIP expiry when a user is logged in, or
 * only a go-to-login entry otherwise. It routes menu taps to the renewal, publicity, password and
 * share screens. initData runs again in every onResume, so the header shows changes made
 * elsewhere, such as a renewal saved to SPUtils or a logout. Logout is a network call; its
 * successful 306 reply calls the stack manager's logOut and opens the login screen.
 */
package com.evvilia.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvilia.R;
import com.evvilia.base.BaseFragment;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.ResponseEntity;
import com.evvilia.entity.user.UserEntity;
import com.evvilia.login.ActivityLogin;
import com.evvilia.manger.ActivitySatckManager;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.SPUtils;
import com.evvilia.tools.TimeUtils;
import com.evvilia.tools.ToastUtils;

public class FragmentMine extends BaseFragment implements View.OnClickListener {

    private TextView tv_id, tv_nick, tv_vip_time, tv_go_login, tv_vip_renew, tv_invite_friend,
            tv_update_pw, tv_share, tv_publicity;
    private Button bt_logout;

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
        // Both branches set the visibility of all five toggled views. Because this method runs
        // again on each resume, a view left over from the other login state would otherwise stay
        // shown.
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
        // The header is built from locally stored user info, not from a fresh request, so it is
        // only as current as the last SPUtils save.
        UserEntity entity = SPUtils.getUserInfo(getActivity());
        tv_id.setText("ID：" + entity.nickname_code);
        tv_nick.setText("昵称：" + entity.nickname);
        String vipTime = "VIP到期时间：";
        // When is_ever equals "1", the lifetime label is shown and end_time is not read at all.
        if ("1".equals(entity.is_ever)) {
            vipTime += "终身会员";
        } else {
            // end_time is turned into text with toString and parsed as a long before TimeUtils
            // formats it with the minute-precision pattern.
            vipTime += TimeUtils.timeFormat(Long.parseLong(entity.end_time.toString()), "yyyy-MM-dd HH:mm");
        }
        tv_vip_time.setText(vipTime);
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
        // When no user is logged in, every tap except the login entry opens the login screen, so
        // no other screen is reached without a logged-in user.
        if (!userIsLogined() && v.getId() != R.id.tv_go_login) {
            startActivity(ActivityLogin.class);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_go_login:
                //去登录
                startActivity(ActivityLogin.class);
                break;
            case R.id.tv_vip_renew:
                //vip 续费
                startActivity(ActivityVipRenew.class);
                break;
            // The invite entry falls through to the publicity case, so both items open
            // ActivityPublicity.
            case R.id.tv_invite_friend://邀请好友
            case R.id.tv_publicity://公众号
                startActivity(ActivityPublicity.class);
                break;
            case R.id.tv_update_pw:
                //修改密码
                startActivity(ActivityUpdatePw.class);
                break;
            case R.id.tv_share:
                startActivity(ActivityShare.class);
                break;
            case R.id.bt_logout:
                //退出登录
                showLoadingDialog(false);
                NetEngine.getInstance().getLoginEngine().logOutAccount(handler);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // On a failed request the user stays logged in and only the network-error toast is
            // shown.
            if (msg.arg1 != 99) {
                //请求失败
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
                return;
            }
            // Only an arg2 of 306 is handled; any other value is ignored after the dialog is
            // dismissed.
            switch (msg.arg2) {
                case 306:
                    ResponseEntity logOutEntity = (ResponseEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(logOutEntity)) {
                        //退出登录成功
                        ActivitySatckManager.getInstace().logOut(getActivity());
                        startActivity(ActivityLogin.class);
                    } else {
                        ToastUtils.showToast(getActivity(), logOutEntity.msg);
                    }
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
