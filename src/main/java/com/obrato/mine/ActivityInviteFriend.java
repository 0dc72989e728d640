/*
 * Shows the user's invite code and a download link, fetched once when the screen opens, and copies
 * both to the clipboard on request. initData shows a loading dialog and starts the request with
 * handler. The handler closes the dialog and, on a successful reply, stores the entity and fills
 * the two text views. The copy button reads only that stored entity, so it does nothing until a
 * successful reply has arrived.
 */
package com.obrato.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrato.R;
import com.obrato.base.BaseActivity;
import com.obrato.engine.NetEngine;
import com.obrato.entity.user.ShareEntity;
import com.obrato.net.HttpManager;
import com.obrato.tools.ToastUtils;
import com.obrato.tools.Tool;

public class ActivityInviteFriend extends BaseActivity implements View.OnClickListener {

    private TextView tv_invite_code;
    private TextView tv_invite_link;
    private Button bt_copy_link;
    /**
     * Set only by a successful reply for code 702; null until then.
     */
    private ShareEntity entity;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Only replies with arg1 99 are processed, and only arg2 702 among them; any other
            // arg1 shows the network-error toast, after the dialog is already closed.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 702:
                        ShareEntity shareEntity = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(shareEntity)) {
                            entity=shareEntity;
                            tv_invite_code.setText(shareEntity.data.intive_code);
                            // Prefixes the download URL with the app name and a colon.
                            tv_invite_link.setText(Tool.getResString(ActivityInviteFriend.this, R.string.app_name)+":"+shareEntity.data.android_download_url);
                        } else {
                            ToastUtils.showToast(ActivityInviteFriend.this, shareEntity.msg);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_copy_link:
                if(entity==null){
                    return;
                }
                // The copied text has three lines: the app name, the invite code, and the download
                // URL, each of the last two after its own label.
                String content =Tool.getResString(ActivityInviteFriend.this, R.string.app_name)+"\n邀请码："+entity.data.intive_code+"\n下载地址："+entity.data.android_download_url;
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, content);
                cmb.setPrimaryClip(clipData);
                ToastUtils.showToast(this, "链接已复制,赶快发给好友吧!");
                break;
        }
    }
}
