/*
 * Shows the "mine" tab: the user's ID, nickname and VIP expiry when logged in, or only a
 * go-to-login entry when not. initData switches the visibility of those views and fills them from
 * the user stored by SPUtils. onResume calls it again, so changes made on other screens show on
 * return. onClick sends a logged-out user to login for any entry. Otherwise it opens the matching
 * screen or, for logout, calls the login engine, whose 306 reply the handler turns into a stack
 * logout and a login screen.
 */
package com.talletec.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.base.BaseFragment;
import com.talletec.engine.NetEngine;
import com.talletec.entity.ResponseEntity;
import com.talletec.entity.user.UserEntity;
import com.talletec.login.ActivityLogin;
import com.talletec.manger.ActivitySatckManager;
import com.talletec.net.HttpManager;
import com.talletec.tools.SPUtils;
import com.talletec.tools.TimeUtils;
import com.talletec.tools.ToastUtils;

/**
 *
 * <p>我的</p>
 */
public class FragmentMine extends BaseFragment implements View.OnClickListener{

    private TextView tv_id;//ID
    private TextView tv_nick;//昵称
    private TextView tv_vip_time;//VIP时间
    /**
     * Only visible when no user is logged in; the profile views and logout button are hidden in
     * that state.
     */
    private TextView tv_go_login;//未登录时，显示

    private TextView tv_vip_renew;
    private TextView tv_invite_friend;
    private TextView tv_update_pw;
    private TextView tv_share;
    private TextView tv_publicity;

    private Button bt_logout;// 退出登录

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
    protected void initData() {
        // The two branches set the same five views to opposite visibilities, so the header always
        // shows either the profile or the login entry, never both.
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

            // Read from SPUtils on each call. Values saved elsewhere, such as after a VIP
            // recharge, show up here the next time this runs.
            UserEntity userEntity = SPUtils.getUserInfo(getActivity());
            tv_id.setText("ID："+userEntity.nickname_code);
            tv_nick.setText("昵称："+userEntity.nickname);
            // Lifelong members ("1" in is_ever) show a fixed label. Otherwise end_time is turned
            // to a string, parsed as a long and formatted as yyyy-MM-dd HH:mm; a value that is not
            // a whole number would make parseLong throw.
            String endTime  = "1".equals(userEntity.is_ever) ?"终身会员":TimeUtils.timeFormat(Long.parseLong(userEntity.end_time.toString()), "yyyy-MM-dd HH:mm");
            tv_vip_time.setText("VIP到期时间：" + endTime);
        }
    }

    @Override
    public void onClick(View v) {
        //用户未登录时，点其他按钮都需要先登录
        if(!userIsLogined() && v.getId() != R.id.tv_go_login){
            // Every entry except the login entry redirects here while logged out, so none of the
            // screens below open without a user.
            startActivity(ActivityLogin.class);
            return;
        }

        switch (v.getId()) {
            case R.id.tv_go_login:
                startActivity(ActivityLogin.class);
                break;
            case R.id.tv_vip_renew:// VIP续费
                startActivity(ActivityVipRenew.class);
                break;
            case R.id.tv_invite_friend:// 邀请朋友
                // Inviting friends and the promotion entry both open ActivityPublicity.
                startActivity(ActivityPublicity.class);
                break;
            case R.id.tv_update_pw:// 修改密码
                startActivity(ActivityUpdatePw.class);
                break;
            case R.id.tv_share:// 分享
                startActivity(ActivityShare.class);
                break;
            case R.id.tv_publicity:// 推广相关
                startActivity(ActivityPublicity.class);
                break;
            case R.id.bt_logout:// 退出登陆
                showLoadingDialog(false);
                // The loading dialog stays open until the handler receives the logout reply.
                NetEngine.getInstance().getLoginEngine().logOutAccount(handler);
                break;
        }
    }

    /**
     * Re-running initData here refreshes the header after returning from login, logout or renewal.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Built with the fragment on the main thread, so it runs there and may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            dismissLoadingDialog();

            // arg1 为 99 表示请求成功返回，否则提示网络错误
            if (msg.arg1 != 99) {
                // Uses the plain toast rather than the centered one used by the activities.
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
                return;
            }
            switch (msg.arg2) {

                case 306:// 退出登录
                    ResponseEntity responseEntity = (ResponseEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(responseEntity)) {
                        // The local logout happens only after the server accepts it; on failure
                        // the user stays logged in and sees the server message.
                        ActivitySatckManager.getInstace().logOut(getActivity());
                        startActivity(ActivityLogin.class);
                    } else {
                        ToastUtils.showToast(getActivity(), responseEntity.msg);
                    }
                    break;
            }
        }
    };
}
