/*
 * Share screen built on the Umeng social SDK. It loads the share rule and content, then a tap on
 * one of four targets posts a web link card to WeChat, QQ, WeChat Moments or QZone. Reply 704 on
 * the handler stores entity and shows the rule. The activity is its own share listener: a reported
 * success sends a confirmation request, and the reply updates the stored user's end_time.
 * onActivityResult forwards results to UMShareAPI so the SDK sees the return from the share app.
 */
package com.dorbevik.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.user.ShareEntity;
import com.dorbevik.entity.user.UserEntity;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.SPUtils;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.tools.Tool;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ActivityShare extends BaseActivity implements View.OnClickListener, UMShareListener {

    /**
     * Filled by reply 704 even when that reply is not successful. onClick requires its data and
     * share_link to be present.
     */
    private ShareEntity entity;
    private TextView tv_share_wechat;
    private TextView tv_share_qq;
    private TextView tv_share_friends_circle;
    private TextView tv_share_qzone;
    public TextView tv_rule;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getUserEngine().queryShareInformationRequest2(handler);
    }

    @Override
    protected void initView() {
        tv_rule = $(R.id.tv_rule);
        tv_share_wechat = $(R.id.tv_share_wechat);
        tv_share_qq = $(R.id.tv_share_qq);
        tv_share_friends_circle = $(R.id.tv_share_friends_circle);
        tv_share_qzone = $(R.id.tv_share_qzone);
    }

    @Override
    protected void bindEvent() {
        tv_share_wechat.setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
        tv_share_friends_circle.setOnClickListener(this);
        tv_share_qzone.setOnClickListener(this);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 704:
                        entity = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            tv_rule.setText(entity.data.share_rule);
                        } else {
                            ToastUtils.showToast(ActivityShare.this, entity.msg);
                        }
                        break;
                    // 705 answers the confirmation sent from onResult. On success the end_time
                    // from the reply replaces the stored user's end_time, and the server message
                    // is shown either way.
                    case 705:
                        ShareEntity entity1 = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity1)) {
                            UserEntity userEntity = SPUtils.getUserInfo(ActivityShare.this);
                            userEntity.end_time = entity1.data.end_time;
                            SPUtils.saveUserInfo(userEntity, ActivityShare.this);
                            ToastUtils.showToast(ActivityShare.this, entity1.msg);
                        } else {
                            ToastUtils.showToast(ActivityShare.this, entity1.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToast(ActivityShare.this, R.string.hint_net_err);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the spinner opened by onStart when the user comes back from the share target.
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // Each tap requests storage permission on API 23 and above, and sets up the SDK and the QQ
        // and WeChat keys from string resources. This happens before the content check, so it runs
        // even when nothing is shared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setQQZone(Tool.getResString(this, R.string.QQ_AppId), Tool.getResString(this, R.string.QQ_AppKey));
        PlatformConfig.setWeixin(Tool.getResString(this, R.string.wx_AppId), Tool.getResString(this, R.string.wx_AppSecret));

        // share info not loaded yet
        if (entity == null || entity.data == null || TextUtils.isEmpty(entity.data.share_link)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_share_wechat://微信
                shareWeb(this, SHARE_MEDIA.WEIXIN, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
            case R.id.tv_share_qq://qq
                shareWeb(this, SHARE_MEDIA.QQ, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
            case R.id.tv_share_friends_circle://朋友圈
                shareWeb(this, SHARE_MEDIA.WEIXIN_CIRCLE, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
            case R.id.tv_share_qzone://qq空间
                shareWeb(this, SHARE_MEDIA.QZONE, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
        }
    }

    public void shareWeb(Activity activity, SHARE_MEDIA share_media, String title, String desc, String url, String img) {
        UMImage umImage = null;
        // A non-empty img is used as the thumbnail source; otherwise the launcher icon resource is
        // used.
        if (!TextUtils.isEmpty(img)) {
            umImage = new UMImage(activity, img);
        } else {
            umImage = new UMImage(activity, R.mipmap.ic_launcher);
        }

        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(desc);//描述
        // Passing this as the callback routes onStart, onResult, onError and onCancel for the
        // share back to this activity.
        new ShareAction(activity).setPlatform(share_media).setCallback(this).withMedia(web).share();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // Shows the spinner while the SDK hands off; onResume or the handler dismisses it.
        showLoadingDialog();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Success only sends the confirmation request; reply 705 on the handler does the user
        // update.
        NetEngine.getInstance().getUserEngine().shareOkRequest(handler);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Share errors are shown with the generic network-error text.
        ToastUtils.showToast(this, R.string.hint_net_err);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showToast(this, "分享取消了");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Permission answers are ignored, and sharing does not wait for them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
