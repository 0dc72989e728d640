/*
 * Shows the signed-in user's ID, nickname and VIP expiry, with links to the renewal, invite,
 * password, share and publicity screens and a logout button. Login state decides which views are
 * visible, and user details come from SPUtils. initData also runs on every onResume, so values
 * saved by other screens appear when the user returns. While logged out, any tap except the login
 * link goes to the login screen. Logout sends a request whose tag 306 reply, if successful, calls
 * the activity stack manager's logOut and then opens login.
 */
package com.dorbevik.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorbevik.R;
import com.dorbevik.base.BaseFragment;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.ResponseEntity;
import com.dorbevik.entity.user.UserEntity;
import com.dorbevik.login.ActivityLogin;
import com.dorbevik.manger.ActivitySatckManager;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.SPUtils;
import com.dorbevik.tools.TimeUtils;
import com.dorbevik.tools.ToastUtils;

/**
 * @Description 个人资料详情页面
 */
public class FragmentMine extends BaseFragment implements View.OnClickListener {
    private TextView tv_id; //ID
    private TextView tv_nick; //昵称
    private TextView tv_vip_time; // vip到期时间
    private TextView tv_go_login; // 去登录
    private TextView tv_vip_renew; //Vip续期
    private TextView tv_invite_friend; //邀请好友
    private TextView tv_update_pw; //修改密码
    private TextView tv_share; //分享
    private TextView tv_publicity; //超级宣发
    private Button bt_logout; //注销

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
        // Each branch sets every visibility explicitly. initData also runs from onResume, so it
        // must undo the other state after a login or logout made elsewhere.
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
            String end_time;
            // is_ever "1" marks a lifetime member. Otherwise end_time is turned into a string,
            // parsed as a long and formatted with the pattern yyyy-MM-dd HH:mm. A null or
            // non-numeric end_time throws here.
            if ("1".equals(userEntity.is_ever)) {
                end_time = "终身会员";
            } else {
                end_time = TimeUtils.timeFormat(Long.parseLong(userEntity.end_time.toString()), "yyyy-MM-dd HH:mm");
            }
            tv_vip_time.setText("VIP到期时间：" + end_time);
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
        // 判断是否登录
        if (!userIsLogined() && v.getId() != R.id.tv_go_login) {
            // The login link is the only view that works while logged out. Any other tap is sent
            // here instead of reaching the switch.
            startActivity(ActivityLogin.class);
        } else {
            switch (v.getId()) {
                case R.id.tv_go_login:
                    startActivity(ActivityLogin.class);
                    break;
                case R.id.tv_vip_renew:
                    startActivity(ActivityVipRenew.class);
                    break;
                case R.id.tv_invite_friend:
                    // The invite-friend entry opens the same publicity screen as tv_publicity.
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
                    // Logout waits for the server. logOut and the move to the login screen happen
                    // only in the handler, after a successful 306 reply.
                    showLoadingDialog(false);
                    NetEngine.getInstance().getLoginEngine().logOutAccount(handler);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading login state and stored user info on each resume keeps the view current after
        // a login, password change or renewal done in another activity.
        initData();
    }

    /**
     * Handled on the main thread, where the fragment creates it. arg1 99 means the request
     * completed and arg2 names it, and only tag 306 is acted on here. These messages use the plain
     * toast, not the centred one the activities use.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            switch (msg.arg1) {
                case 99: // 请求成功
                    switch (msg.arg2) {
                        case 306: // 注销账号
                            ResponseEntity baseEntity = (ResponseEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(baseEntity)) {
                                // The host activity from getActivity() is what logOut receives.
                                // The login screen is then started from this fragment.
                                ActivitySatckManager.getInstace().logOut(getActivity());
                                startActivity(ActivityLogin.class);
                            } else {
                                ToastUtils.showToast(getActivity(), baseEntity.msg);
                            }
                            break;
                    }
                    break;
                default:
                    // Any arg1 other than 99 leaves the user signed in and only shows the network
                    // error.
                    ToastUtils.showToast(getActivity(), R.string.hint_net_err);
                    break;
            }
        }
    };
}
