/*
 * Shows the user's invite code and app download link and copies them to the clipboard. initData
 * opens a spinner and sends a share-information request, and the reply arrives on the handler. A
 * successful reply fills both text views and is kept in entity. The copy button does nothing until
 * entity is set.
 */
package com.dorbevik.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.user.ShareEntity;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.tools.Tool;

public class ActivityInviteFriend extends BaseActivity implements View.OnClickListener {

    private TextView tv_invite_code;
    private TextView tv_invite_link;
    private Button bt_copy_link;
    /**
     * Null until a successful reply arrives; onClick ignores the copy button while it is null.
     */
    private ShareEntity entity;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void initData() {
        showLoadingDialog();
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
            // An arg1 of 99 marks a completed response and arg2 says which request it answers; any
            // other arg1 is shown as a network error. The spinner is dismissed first in both
            // cases.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 702:
                        ShareEntity entity = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            ActivityInviteFriend.this.entity = entity;
                            tv_invite_code.setText(entity.data.intive_code);
                            // The link line is the app name, a colon, then the Android download
                            // URL.
                            tv_invite_link.setText(Tool.getResString(ActivityInviteFriend.this, R.string.app_name) + ":" + entity.data.android_download_url);
                        } else {
                            ToastUtils.showToast(ActivityInviteFriend.this, entity.msg);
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
                if (null == entity) {
                    return;
                }
                // The copied text puts the app name, the invite code and the download address on
                // three separate lines.
                String link = Tool.getResString(this, R.string.app_name) + "\n邀请码：" + entity.data.intive_code
                        + "\n下载地址：" + entity.data.android_download_url;
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, link));
                ToastUtils.showToast(this, "链接已复制,赶快发给好友吧!");
                break;
        }
    }
}
