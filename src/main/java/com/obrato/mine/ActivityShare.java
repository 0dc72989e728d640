/*
 * Loads sharing details and rules when opened, then shares a web page card to one of four social
 * targets through the Umeng share SDK. It reports each completed share to the server. Replies for
 * code 704 fill entity and the rule text. A share-completion callback sends shareOkRequest, and
 * its 705 reply copies a new end_time into the stored user info. The activity itself is the share
 * listener, so the loading dialog opened in onStart is closed in onResume when the user returns.
 */
package com.obrato.mine;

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

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obrato.R;
import com.obrato.base.BaseActivity;
import com.obrato.engine.NetEngine;
import com.obrato.entity.user.ShareEntity;
import com.obrato.entity.user.UserEntity;
import com.obrato.net.HttpManager;
import com.obrato.tools.SPUtils;
import com.obrato.tools.ToastUtils;
import com.obrato.tools.Tool;

public class ActivityShare extends BaseActivity implements View.OnClickListener, UMShareListener {

    public TextView tv_rule;
    private TextView tv_share_wechat;
    private TextView tv_share_qq;
    private TextView tv_share_friends_circle;
    private TextView tv_share_qzone;
    /**
     * Assigned from every 704 reply, even a failed one, which is why onClick checks data and
     * share_link before sharing.
     */
    private ShareEntity entity;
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
                    case 705:
                        ShareEntity shareEntity = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(shareEntity)) {
                            UserEntity sp = SPUtils.getUserInfo(ActivityShare.this);
                            // Only end_time changes; the rest of the stored user info is read back
                            // and saved as it was.
                            sp.end_time = shareEntity.data.end_time;
                            SPUtils.saveUserInfo(sp, ActivityShare.this);
                            ToastUtils.showToast(ActivityShare.this, shareEntity.msg);
                        } else {
                            ToastUtils.showToast(ActivityShare.this, shareEntity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToast(ActivityShare.this, R.string.hint_net_err);
            }
        }
    };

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so it can process the share's outcome and call this
        // listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Runs on every click: on API 23+ storage permission is requested without waiting for the
        // answer, and the SDK and platform keys are set up before the entity check.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setQQZone(Tool.getResString(this, R.string.QQ_AppId), Tool.getResString(this, R.string.QQ_AppKey));
        PlatformConfig.setWeixin(Tool.getResString(this, R.string.wx_AppId), Tool.getResString(this, R.string.wx_AppSecret));
        // Nothing is shared until a reply with a non-empty share_link has arrived.
        if(entity == null || entity.data == null || TextUtils.isEmpty(entity.data.share_link)){
            return;
        }
        switch (v.getId()) {
            case R.id.tv_share_wechat://微信
                // Each case passes the same entity fields and differs only in the SHARE_MEDIA
                // target.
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

    /**
     * 分享网页url
     */
    public void shareWeb(Activity activity, SHARE_MEDIA media, String title, String desc, String url, String img) {
        UMImage image = null;
        // A non-empty img is used as a network image URL; otherwise the launcher icon becomes the
        // thumbnail.
        if (!TextUtils.isEmpty(img)) {
            image = new UMImage(activity, img);//网络图片
        } else {
            image = new UMImage(activity, R.mipmap.ic_launcher);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(desc);
        // setCallback(this) routes onStart, onResult, onError and onCancel back to this activity.
        new ShareAction(activity)
                .setPlatform(media)
                .setCallback(this)
                .withMedia(web)
                .share();

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the dialog that onStart opened once the user comes back from the share target.
        dismissLoadingDialog();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        showLoadingDialog();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Reports the completed share; the reply reaches handler as code 705.
        NetEngine.getInstance().getUserEngine().shareOkRequest(handler);

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Share errors reuse the network-error message.
        ToastUtils.showToast(this, R.string.hint_net_err);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showToast(this, "分享取消了");
    }
}
