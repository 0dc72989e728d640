/*
 * Shows the user's invite code and a download link fetched from the server, and copies them to the
 * clipboard. initData shows a loading dialog and sends the request with this activity's handler.
 * The handler dismisses the dialog, and on a 702 reply that succeeded it stores the entity and
 * fills both text views; otherwise it shows a toast. The copy button does nothing until that
 * entity is stored.
 */
package com.priridor.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priridor.R;
import com.priridor.base.BaseActivity;
import com.priridor.engine.NetEngine;
import com.priridor.entity.user.ShareEntity;
import com.priridor.net.HttpManager;
import com.priridor.tools.ToastUtils;
import com.priridor.tools.Tool;

public class ActivityInviteFriend extends BaseActivity implements View.OnClickListener {
    private TextView tv_invite_code;
    private TextView tv_invite_link;
    private Button bt_copy_link;

    /**
     * Built with no Looper argument, so it runs on the thread that constructs the activity, and
     * the views can be touched in handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 of 99 marks a delivered reply; any other value is shown as a network error.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // Only the 702 reply is handled; other arg2 values just dismiss the dialog.
                    case 702:
                        ShareEntity entity = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // Stored only on success, so after a failed reply the copy button
                            // stays inert.
                            ActivityInviteFriend.this.entity = entity;
                            tv_invite_code.setText(entity.data.intive_code);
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
        tv_invite_code = $(R.id.tv_invite_code);
        tv_invite_link = $(R.id.tv_invite_link);
        bt_copy_link = $(R.id.bt_copy_link);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_copy_link:
                // Ignores taps until a successful reply has arrived.
                if (entity == null) return;
                // Builds three lines: the app name, then the invite code after its label, then the
                // download URL after its label.
                String str =
                        Tool.getResString(this, R.string.app_name) +
                                "\n邀请码：" +
                                entity.data.intive_code +
                                "\n下载地址：" +
                                entity.data.android_download_url;


                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText(null, str));
                ToastUtils.showToast(this, "链接已复制,赶快发给好友吧!");
                break;
        }
    }
    /**
     * Written only by the handler on a successful 702 reply.
     */
    private ShareEntity entity;
}
