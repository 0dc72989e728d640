/*
 * Invite screen that requests the user's invite data when it opens, shows the invite code and a
 * download line, and copies both to the clipboard on demand. initData shows a loading dialog and
 * passes the handler to the user engine. The reply comes back as a Message whose arg1 of 99 marks
 * a completed request and whose arg2 of 702 marks this reply. Only a successful reply is stored in
 * entity, which the copy button reads.
 */
package com.Valtania.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Valtania.R;
import com.Valtania.base.BaseActivity;
import com.Valtania.engine.NetEngine;
import com.Valtania.entity.user.ShareEntity;
import com.Valtania.net.HttpManager;
import com.Valtania.tools.ToastUtils;
import com.Valtania.tools.Tool;

/**
 * @Desc:邀请朋友
 */
public class ActivityInviteFriend extends BaseActivity implements View.OnClickListener {

    private TextView tv_invite_code, tv_invite_link;
    private Button bt_copy_link;

    private ShareEntity entity;
    //接收网络请求后获取到的数据
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message, so the dialog also closes on failure.
            dismissLoadingDialog();
            // Any other arg1 is treated as a network failure and only shows the error toast.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 702:
                        ShareEntity entity = (ShareEntity) msg.obj;
                        boolean isSuccessFul = HttpManager.getInstance().isSuccessFul(entity);
                        if (isSuccessFul) {
                            // Stored only after the success check, so onClick never reads a failed
                            // reply and ignores taps made before one arrives.
                            ActivityInviteFriend.this.entity = entity;
                            tv_invite_code.setText(entity.data.intive_code);
                            // Shown as the app name, a colon and the Android download URL.
                            tv_invite_link.setText(Tool.getResString(ActivityInviteFriend.this, R.string.app_name) + ":" + entity.data.android_download_url);
                        } else {
                            ToastUtils.showToast(ActivityInviteFriend.this, entity.msg);
                        }
                        break;
                    default:
                        break;
                }
            } else {//联网失败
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
    protected void bindEvent() {
        bt_copy_link.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getUserEngine().queryShareInformationRequest(handler);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_copy_link:
                if (entity == null) {
                    return;
                }
                // The clipboard text has three lines: the app name, then the invite code and the
                // download URL, each after its own label.
                String link = Tool.getResString(this, R.string.app_name) + "\n\u9080\u8bf7\u7801\uff1a" + entity.data.intive_code + "\n\u4e0b\u8f7d\u5730\u5740\uff1a" + entity.data.android_download_url;
                //复制链接
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText(null, link));
                ToastUtils.showToast(ActivityInviteFriend.this, "\u94fe\u63a5\u5df2\u590d\u5236,\u8d76\u5feb\u53d1\u7ed9\u597d\u53cb\u5427!");
                break;
            default:
                break;
        }
    }

}
