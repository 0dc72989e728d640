/*
 * Profile tab that shows the signed-in user's ID, nickname and VIP expiry, or only a login prompt
 * when nobody is signed in. initData reads the stored user through SPUtils and runs again from
 * onResume, so changes made on other screens, such as a renewal or logout, appear when the tab
 * returns. Each menu click first checks login state: signed-out users are sent to the login screen
 * whatever they tap, while signed-in users reach the matching screen. Logout is a network request
 * whose successful reply calls the activity stack manager's logOut and opens login.
 */
package com.Valtania.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Valtania.R;
import com.Valtania.base.BaseFragment;
import com.Valtania.engine.NetEngine;
import com.Valtania.entity.ResponseEntity;
import com.Valtania.entity.user.UserEntity;
import com.Valtania.login.ActivityLogin;
import com.Valtania.manger.ActivitySatckManager;
import com.Valtania.net.HttpManager;
import com.Valtania.tools.SPUtils;
import com.Valtania.tools.TimeUtils;
import com.Valtania.tools.ToastUtils;

/**
 * FragmentMine<P>
 * 我的<P>
 */
public class FragmentMine extends BaseFragment implements View.OnClickListener {

    private TextView tv_id, tv_nick, tv_vip_time, tv_go_login;

    private TextView tv_vip_renew, tv_invite_friend, tv_update_pw, tv_share, tv_publicity;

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
        // The two branches toggle the same five views in opposite ways, so the header is wholly in
        // one state; only the signed-in branch reads stored user data.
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
            UserEntity userEntity = SPUtils.getUserInfo(getActivity());
            tv_id.setText("ID：" + userEntity.nickname_code);
            tv_nick.setText("昵称：" + userEntity.nickname);
            String vip_time;
            // is_ever equal to "1" shows a lifetime label; otherwise end_time is turned to text,
            // parsed as a long and formatted as yyyy-MM-dd HH:mm, so a non-numeric end_time throws
            // NumberFormatException.
            if ("1".equals(userEntity.is_ever)) {
                vip_time = "终身会员";
            } else {
                vip_time = TimeUtils.timeFormat(Long.parseLong(userEntity.end_time.toString()), "yyyy-MM-dd HH:mm");
            }
            // The prefix is added after either branch, so both the lifetime label and the date
            // carry it.
            vip_time = "VIP到期时间：" + vip_time;
            tv_vip_time.setText(vip_time);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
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
        // The login entry is let through even when signed out; any other tap while signed out,
        // logout included, falls to the else branch and opens login.
        if (userIsLogined() || v.getId() == R.id.tv_go_login) {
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
                    // The dialog stays until handleMessage dismisses it on whatever reply arrives.
                    showLoadingDialog(false);
                    NetEngine.getInstance().getLoginEngine().logOutAccount(handler);
                    break;
            }
        } else {
            startActivity(ActivityLogin.class);
        }
    }

    /**
     * Only arg1 == 99 leads to reading arg2, and only 306 is handled; other arg1 values show the
     * network error hint with a plain toast rather than the centered one the activities use.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // logout response
                    case 306:
                        ResponseEntity responseEntity = (ResponseEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(responseEntity)) {
                            // getActivity() is the context given to logOut before login opens; the
                            // fragment itself calls no finish.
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
}
