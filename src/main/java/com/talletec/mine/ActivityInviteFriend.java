/*
 * Shows the user's invite code and download link and lets them copy both to the clipboard.
 * initData shows a loading dialog and starts a share-info request that reports back through the
 * handler. The handler dismisses the dialog, stores the entity and fills the two text views on
 * success. Until that succeeds, the copy button does nothing.
 */
package com.talletec.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.base.BaseActivity;
import com.talletec.engine.NetEngine;
import com.talletec.entity.user.ShareEntity;
import com.talletec.net.HttpManager;
import com.talletec.tools.ToastUtils;
import com.talletec.tools.Tool;

public class ActivityInviteFriend extends BaseActivity implements View.OnClickListener {

    private TextView tv_invite_code;
    private TextView tv_invite_link;
    private Button bt_copy_link;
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
        // The result is delivered later as a Message to handler, with arg1/arg2 selecting the case
        // and obj holding a ShareEntity.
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
                // Ignores taps that arrive before a successful response has set entity.
                if (entity==null) return;
                // Built as three lines: app name, then "邀请码：" plus the code, then "下载地址：" plus the
                // link. For code AB12 and link L, the text is "<app name>\n邀请码：AB12\nL" with the
                // label before L.
                String msg = Tool.getResString(this,R.string.app_name)+ "\n邀请码：" + entity.data.intive_code + "\n下载地址：" + entity.data.android_download_url;
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, msg);
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast(this, "链接已复制,赶快发给好友吧!");
                break;
        }
    }
    /**
     * Created without a Looper, so the Handler is bound to the thread that constructs the
     * activity. That is the main thread, which makes the view updates below run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every message, whatever its codes, so the dialog from initData never
            // stays up.
            dismissLoadingDialog();
            // Any arg1 other than 99 is shown as a network error.
            switch (msg.arg1) {
                case 99: {
                    switch (msg.arg2) {
                        // Only arg2 702 is handled. Other arg2 values under 99 just close the
                        // dialog.
                        case 702: {
                            ShareEntity mPuEntity = (ShareEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(mPuEntity)) {
                                entity = mPuEntity;
                                tv_invite_code.setText(entity.data.intive_code);
                                tv_invite_link.setText(Tool.getResString(ActivityInviteFriend.this,R.string.app_name)+":"+entity.data.android_download_url);
                            } else {
                                // On an unsuccessful response, the server message is shown and
                                // entity stays null, so copying remains disabled.
                                ToastUtils.showToast(ActivityInviteFriend.this, mPuEntity.msg);
                            }
                            break;
                        }
                    }
                    break;
                }
                default: {
                    ToastUtils.showToast(ActivityInviteFriend.this, R.string.hint_net_err);
                    break;
                }
            }
        }
    };


}
