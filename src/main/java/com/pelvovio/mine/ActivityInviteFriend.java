/*
 * Shows the user's invite code and download link fetched from the server, and copies them to the
 * clipboard on demand. initData shows a loading dialog and starts the request with handler. The
 * reply comes back as a Message: arg1 99 with arg2 702 carries a ShareEntity, any other arg1 gives
 * a network-error toast, and any other arg2 is ignored. A successful reply is kept in entity, and
 * the copy button needs it before it does anything.
 */
package com.pelvovio.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvovio.R;
import com.pelvovio.base.BaseActivity;
import com.pelvovio.engine.NetEngine;
import com.pelvovio.entity.user.ShareEntity;
import com.pelvovio.net.HttpManager;
import com.pelvovio.tools.ToastUtils;
import com.pelvovio.tools.Tool;

/**
 * 功能：推荐好友界面
 */

public class ActivityInviteFriend extends BaseActivity implements View.OnClickListener {

    private TextView tv_invite_link;
    private Button bt_copy_link;
    private TextView tv_invite_code;
    private ShareEntity entity;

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_copy_link:
                // entity stays null until a successful reply arrives, so taps before that, or
                // after a failed reply, do nothing.
                if (null == entity) return;
                // Builds three lines: the app name, the invite-code label followed by the code,
                // and the download label followed by the URL. For example, with code ABC the
                // second line is the label then ABC.
                StringBuilder builder = new StringBuilder();
                builder.append(Tool.getResString(this, R.string.app_name));
                builder.append("\n邀请码：");
                builder.append(entity.data.intive_code);
                builder.append("\n下载地址：");
                builder.append(entity.data.android_download_url);
               String shareText = builder.toString();
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);// 获取系统剪贴板
                // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clipData = ClipData.newPlainText(null, shareText);
                // 把数据集设置（复制）到剪贴板
                clip.setPrimaryClip(clipData);
                ToastUtils.showToast(this, "链接已复制,赶快发给好友吧!");
                break;
        }
    }
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so view
     * updates below run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before any branch, so the dialog from initData closes on success, failure
            // and network error alike.
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 702:
                        // Kept in entity only when isSuccessFul accepts it; otherwise the reply's
                        // msg is toasted and entity keeps its earlier value.
                        ShareEntity obj = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(obj)) {
                            entity = obj;
                            tv_invite_code.setText(obj.data.intive_code);
                            // The link view shows the app name, a colon, then the download URL.
                            tv_invite_link.setText(Tool.getResString(ActivityInviteFriend.this, R.string.app_name) + ":" + obj.data.android_download_url);
                        } else {
                            ToastUtils.showToast(ActivityInviteFriend.this, obj.msg);
                        }
                        break;
                }
            } else {
                // Any arg1 other than 99 is shown as a network-error toast, and entity is left
                // unchanged.
                ToastUtils.showToast(ActivityInviteFriend.this, R.string.hint_net_err);
            }
        }
    };
}
