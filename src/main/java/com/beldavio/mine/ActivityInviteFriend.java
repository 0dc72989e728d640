/*
 * Fetches the user's share information when the screen starts and shows the invite code and
 * download link. The reply comes back through the handler, which fills the text views and keeps
 * the result. The copy button then puts the app name, code and link on the clipboard.
 */
package com.beldavio.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldavio.R;
import com.beldavio.base.BaseActivity;
import com.beldavio.engine.NetEngine;
import com.beldavio.entity.user.ShareEntity;
import com.beldavio.net.HttpManager;
import com.beldavio.tools.ToastUtils;
import com.beldavio.tools.Tool;

/**
 * 邀请好友
 */

public class ActivityInviteFriend extends BaseActivity implements View.OnClickListener {

	private TextView tv_invite_code;
	private TextView tv_invite_link;
	private Button bt_copy_link;
	/**
	 * Set only on a successful reply; stays null until then, which keeps copying disabled.
	 */
	private ShareEntity entity;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_invite_friend;
	}

	@Override
	protected void initData() {
		showLoadingDialog();
		// Completion is reported to the handler below, which also closes the loading dialog.
		NetEngine.getInstance().getUserEngine().queryShareInformationRequest(handler);
	}

	@Override
	protected void initView() {
		tv_invite_code = $(R.id.tv_invite_code);
		tv_invite_link = $(R.id.tv_invite_link);
		bt_copy_link = $(R.id.bt_copy_link);
	}

	@Override
	protected void bindEvent() {
		bt_copy_link.setOnClickListener(this);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissLoadingDialog();

			// Only messages with arg1 of 99 are read as replies; any other arg1 shows the network
			// error toast.
			if (msg.arg1 == 99) {
				switch (msg.arg2) {
					// 702 is the reply to the share information request; other arg2 values are
					// ignored.
					case 702:
						ShareEntity temp = (ShareEntity) msg.obj;
						if (HttpManager.getInstance().isSuccessFul(temp)) {
							entity = temp;
							tv_invite_code.setText(temp.data.intive_code);
							// Shown as the app name, a colon, then the download URL.
							tv_invite_link.setText(Tool.getResString(ActivityInviteFriend.this,R.string.app_name)+":"+temp.data.android_download_url);
						} else {
							ToastUtils.showToast(ActivityInviteFriend.this, temp.msg);
						}
						break;
				}
			} else {
				ToastUtils.showToast(ActivityInviteFriend.this, R.string.hint_net_err);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_copy_link:
				// Before a successful reply arrives, tapping copy does nothing.
				if (entity == null) {
					return;
				}
				StringBuilder sb = new StringBuilder();
				sb.append(Tool.getResString(ActivityInviteFriend.this, R.string.app_name));
				// The clipboard text is three lines: app name, invite code and download address.
				sb.append("\n邀请码：").append(entity.data.intive_code);
				sb.append("\n下载地址：").append(entity.data.android_download_url);
				String text = sb.toString();
				ClipboardManager cmb = (ClipboardManager) ActivityInviteFriend.this.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setPrimaryClip(ClipData.newPlainText(null, text));
				ToastUtils.showToast(ActivityInviteFriend.this, "链接已复制,赶快发给好友吧!");
				break;
		}
	}
}
