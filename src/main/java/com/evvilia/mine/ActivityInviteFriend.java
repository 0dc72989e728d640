/*
 * Shows the user's invite code and a download link fetched from the server, and copies both to the
 * clipboard on request. initData shows a loading dialog and sends the share-information request
 * with the handler. The reply arrives in handleMessage, which hides the dialog and, on success,
 * stores the reply in the entity field that the copy button later reads. Until a successful reply
 * has been stored, pressing the copy button does nothing.
 */
package com.evvilia.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.user.ShareEntity;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.ToastUtils;
import com.evvilia.tools.Tool;

/***  邀请好友*/
public class ActivityInviteFriend extends BaseActivity implements View.OnClickListener {

    private TextView tv_invite_code,tv_invite_link;
    private Button bt_copy_link;

    /**
     * Null until a successful reply arrives; a failed reply leaves it unset.
     */
    private ShareEntity entity;
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Only when arg1 is 99 is arg2 read as the request kind; any other arg1 is reported as
            // a network error.
            if(msg.arg1==99){
                switch (msg.arg2){
                    case 702://获取分享信息
                        ShareEntity entity= (ShareEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(entity)){
                            ActivityInviteFriend.this.entity=entity;
                            tv_invite_code.setText(entity.data.intive_code);
                            // Displayed as the app name, a colon, then the download URL.
                            tv_invite_link.setText(Tool.getResString(ActivityInviteFriend.this,R.string.app_name)+":"+entity.data.android_download_url);
                        }else{
                            ToastUtils.showToast(ActivityInviteFriend.this,entity.msg);
                        }
                        break;
                }
            }else{
                ToastUtils.showToast(ActivityInviteFriend.this,R.string.hint_net_err);
            }
        }
    };
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void initView() {
        tv_invite_code= (TextView) $(R.id.tv_invite_code);
        tv_invite_link= (TextView) $(R.id.tv_invite_link);
        bt_copy_link= (Button) $(R.id.bt_copy_link);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_copy_link://复制链接
               // Returns early when pressed before a successful reply, since entity.data would
               // otherwise be read through null.
               if(entity==null){
                   return;
               }
                // Builds three lines: the app name, the invite code after its label, and the
                // download address after its label.
                String localLink=Tool.getResString(ActivityInviteFriend.this,R.string.app_name)+"\n邀请码："+entity.data.intive_code+"\n下载地址："+entity.data.android_download_url;
                //复制
                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, localLink);
                mClipboardManager.setPrimaryClip(clipData);
                ToastUtils.showToast(ActivityInviteFriend.this,"链接已复制,赶快发给好友吧!");
                break;

        }
    }
}
