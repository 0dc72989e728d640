/*
 * Shows the account tab. When signed in, it displays the ID, nickname and VIP expiry read from
 * SPUtils; otherwise it shows only a login entry. initData applies this state, and onResume calls
 * it again, so returning from login, renewal or logout refreshes the views. Clicks open the
 * renewal, invite, password, publicity and share screens, but while signed out any click except
 * the login entry leads to login. Logout is a request whose reply comes back to the handler, which
 * on success calls ActivitySatckManager.logOut and opens the login screen.
 */
package com.beldavio.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldavio.R;
import com.beldavio.base.BaseFragment;
import com.beldavio.engine.NetEngine;
import com.beldavio.entity.ResponseEntity;
import com.beldavio.entity.user.UserEntity;
import com.beldavio.login.ActivityLogin;
import com.beldavio.manger.ActivitySatckManager;
import com.beldavio.net.HttpManager;
import com.beldavio.tools.SPUtils;
import com.beldavio.tools.TimeUtils;
import com.beldavio.tools.ToastUtils;

/**
 * 我的菜单栏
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

  @Override protected void bindEvent() {

    tv_go_login.setOnClickListener(this);
    tv_vip_renew.setOnClickListener(this);
    tv_invite_friend.setOnClickListener(this);
    tv_update_pw.setOnClickListener(this);
    tv_share.setOnClickListener(this);
    tv_publicity.setOnClickListener(this);
    bt_logout.setOnClickListener(this);
  }

  @Override protected int getContentLayoutId() {
    return R.layout.fragment_mine_layout;
  }

  @Override protected void initData() {
    //如果用户登录了，则显示VIP，ID，昵称，否则，就显示请登录。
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
      // User info is read only in this signed-in branch, after userIsLogined has returned true.
      UserEntity loginBean = SPUtils.getUserInfo(getActivity());
      tv_id.setText("ID：" + loginBean.nickname_code);
      tv_nick.setText("昵称：" + loginBean.nickname);
      // When is_ever equals the string "1", the lifetime label is shown. Otherwise end_time is
      // converted to a long through its string form and formatted by TimeUtils.timeFormat with the
      // pattern yyyy-MM-dd HH:mm.
      tv_vip_time.setText("VIP到期时间：" + ("1".equals(loginBean.is_ever) ?
          "终身会员"
          : TimeUtils.timeFormat(Long.parseLong(loginBean.end_time.toString()),
              "yyyy-MM-dd HH:mm")));
    }
  }

  @Override protected void initView() {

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

  @Override public void onClick(View v) {

    // Signed-out users reach login from any entry; tv_go_login is exempt here only so that it
    // falls through to its own case, which opens the same screen.
    if (!userIsLogined() && v.getId() != R.id.tv_go_login) {
      startActivity(ActivityLogin.class);
      return;
    }
    switch (v.getId()) {
      case R.id.tv_go_login://跳转登录
        startActivity(ActivityLogin.class);
        break;
      case R.id.tv_vip_renew://跳转VIP续费
        startActivity(ActivityVipRenew.class);
        break;
      // The invite entry opens the same ActivityPublicity screen as the publicity entry.
      case R.id.tv_invite_friend://跳转邀请好友
        startActivity(ActivityPublicity.class);
        break;
      case R.id.tv_update_pw://跳转修改密码
        startActivity(ActivityUpdatePw.class);
        break;
      case R.id.tv_publicity:
        startActivity(ActivityPublicity.class);
        break;
      case R.id.tv_share://跳转分享
        startActivity(ActivityShare.class);
        break;
      case R.id.bt_logout:
        // The handler closes this dialog when the logout reply or a network failure arrives.
        showLoadingDialog(false);
        NetEngine.getInstance().getLoginEngine().logOutAccount(handler);
        break;
    }
  }

  @Override public void onResume() {
    super.onResume();
    initData();
  }

  private Handler handler = new Handler() {

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      dismissLoadingDialog();
      // arg1 99 marks a completed request, arg2 tells which request it was
      if (msg.arg1 == 99) {
        switch (msg.arg2) {
          case 306:
            ResponseEntity out = (ResponseEntity) msg.obj;
            if (HttpManager.getInstance().isSuccessFul(out)) {
              // The session is ended through ActivitySatckManager before login opens; on failure
              // nothing is cleared here and only the server's message is shown.
              ActivitySatckManager.getInstace().logOut(getActivity());
              startActivity(ActivityLogin.class);
            } else {
              ToastUtils.showToast(getActivity(), out.msg);
            }
            break;
        }
      } else {
        // Any message whose arg1 is not 99 is shown as a network error, and the user stays on this
        // tab.
        ToastUtils.showToast(getActivity(), R.string.hint_net_err);
      }
    }
  };
}
