/*
 * Shows the user's invite code and download link, and copies both to the clipboard as one text.
 * initData shows a loading dialog and starts a request that answers through handler. On success
 * the handler keeps the ShareEntity in entity and fills the two text views; otherwise it shows the
 * server message or a network-error toast. The copy button reads entity, so it does nothing until
 * that reply has arrived.
 */
package com.gallelin.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallelin.R;
import com.gallelin.base.BaseActivity;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.user.ShareEntity;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.ToastUtils;
import com.gallelin.tools.Tool;

/**
 * 邀请好友界面
 */
public class ActivityInviteFriend extends BaseActivity implements View.OnClickListener {

    private TextView tv_invite_code;
    private TextView tv_invite_link;
    private Button bt_copy_link;
    private ShareEntity entity;//分享信息

    /**
     * Closes the loading dialog first in every case. Only arg1 equal to 99 is read as a reply, and
     * arg2 selects which request it answers (702 here); any other arg1 shows the network-error
     * toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            dismissLoadingDialog();
            if (message.arg1 == 99) {
                switch (message.arg2) {
                    case 702:
                        ShareEntity inviteFriendInfoM = (ShareEntity) message.obj;
                        if (HttpManager.getInstance().isSuccessFul(inviteFriendInfoM)) {
                            entity = inviteFriendInfoM;
                            tv_invite_code.setText(inviteFriendInfoM.data.intive_code);
                            // The link view shows the app name, then a colon, then the Android
                            // download URL.
                            tv_invite_link.setText(Tool.getResString(ActivityInviteFriend.this, R.string.app_name) + ":" +inviteFriendInfoM.data.android_download_url);
                        } else {
                            ToastUtils.showToast(ActivityInviteFriend.this, inviteFriendInfoM.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToast(ActivityInviteFriend.this, R.string.hint_net_err);
            }
        }
    };

    @Override
    protected void bindEvent() {
        bt_copy_link.setOnClickListener(this);
    }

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_copy_link://复制链接
                // entity stays null until a successful 702 reply, so a tap before then is ignored.
                if(entity==null){
                    return;
                }
                // Builds three lines: the app name, the invite code, and the download address.
                String strLink = Tool.getResString(ActivityInviteFriend.this, R.string.app_name)+
                        "\n"+"邀请码：" + entity.data.intive_code+
                        "\n"+"下载地址：" +entity.data.android_download_url;
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, strLink);
                cmb.setPrimaryClip(mClipData);
                ToastUtils.showToast(ActivityInviteFriend.this,"链接已复制,赶快发给好友吧!");
                break;
        }
    }


}
