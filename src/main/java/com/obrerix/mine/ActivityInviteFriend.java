/*
 * Shows the user's invite code and download link fetched from the server and lets them copy both
 * to the clipboard. initData shows a loading dialog and sends the share-information request with
 * the handler. The handler closes the dialog and, on a successful 702 reply, keeps the entity and
 * fills both text views. The copy button reads that kept entity, so it does nothing until a
 * successful reply has arrived.
 */
package com.obrerix.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.user.ShareEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.ToastUtils;
import com.obrerix.tools.Tool;

/**
 * 邀请好友
 */
public class ActivityInviteFriend extends BaseActivity implements View.OnClickListener {

    private TextView tv_invite_code;
    private TextView tv_invite_link;
    private Button bt_copy_link;

    private ShareEntity entity;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 99 marks a completed request, and any other value is treated as a network
            // failure; a completed reply with a different arg2 only closes the dialog.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 702:
                        ShareEntity entity = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // Stored only on success, so a failed reply leaves the copy button
                            // doing nothing.
                            ActivityInviteFriend.this.entity = entity;
                            // 结果回调
                            tv_invite_code.setText(entity.data.intive_code);
                            // Shows the app name and the Android download link joined by a colon.
                            tv_invite_link.setText(Tool.getResString(ActivityInviteFriend.this, R.string.app_name)+":"+entity.data.android_download_url);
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
    protected int getContentLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void initView() {
        tv_invite_code = (TextView) $(R.id.tv_invite_code);
        tv_invite_link = (TextView) $(R.id.tv_invite_link);
        bt_copy_link = (Button) $(R.id.bt_copy_link);
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getUserEngine().queryShareInformationRequest(handler);
    }

    @Override
    protected void bindEvent() {
        bt_copy_link.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_copy_link:
                if (entity==null)return;


                StringBuilder sb = new StringBuilder();
                // Builds a three-line text of the app name, the labelled invite code and the
                // labelled download address, so it differs from the one-line link shown on screen.
                sb.append(Tool.getResString(this, R.string.app_name)).append("\n邀请码：").append(entity.data.intive_code)
                        .append("\n下载地址：").append(entity.data.android_download_url);
                String content=sb.toString();
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText(null, content);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);

                ToastUtils.showToast(this, "链接已复制,赶快发给好友吧!");
                break;
        }

    }
}
