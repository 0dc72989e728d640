/*
 * Shows share rules fetched from the server and shares a web link to WeChat friends, WeChat
 * Moments, QQ or QZone through the Umeng share SDK. initData requests the share data, and handler
 * stores it in entity when the reply has arg2 704. Each click configures the SDK, then shares
 * entity's title, description, link and image to the chosen platform. The activity is also the
 * SDK's callback: a finished share sends shareOkRequest, and its reply on arg2 705 updates
 * end_time in the saved user info.
 */
package com.pelvovio.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvovio.R;
import com.pelvovio.base.BaseActivity;
import com.pelvovio.engine.NetEngine;
import com.pelvovio.entity.user.ShareEntity;
import com.pelvovio.entity.user.UserEntity;
import com.pelvovio.net.HttpManager;
import com.pelvovio.tools.SPUtils;
import com.pelvovio.tools.ToastUtils;
import com.pelvovio.tools.Tool;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 功能：分享赚界面
 */

public class ActivityShare extends BaseActivity implements View.OnClickListener, UMShareListener {

    private TextView tv_share_wechat;
    private TextView tv_share_qq;
    private TextView tv_share_friends_circle;
    private TextView tv_share_qzone;
    public TextView tv_rule;
    /**
     * Null until the 704 reply arrives; onClick checks it, its data and share_link before sharing.
     */
    private ShareEntity entity;

    @Override
    protected void bindEvent() {
        tv_share_wechat.setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
        tv_share_friends_circle.setOnClickListener(this);
        tv_share_qzone.setOnClickListener(this);
    }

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

    public void shareWeb(Activity activity, SHARE_MEDIA shareMedia, String utitle, String desc, String shareurl, String imgurl) {
        UMImage image;
        // Uses the launcher icon as the thumbnail when the image URL is null or empty.
        if (!TextUtils.isEmpty(imgurl)) {
            image = new UMImage(activity, imgurl);
        } else {
            image = new UMImage(activity, R.mipmap.ic_launcher);
        }
        UMWeb umWeb = new UMWeb(shareurl);
        umWeb.setTitle(utitle);//标题
        umWeb.setThumb(image);  //缩略图
        umWeb.setDescription(desc);//描述
        // Passing this as the callback sends start, result, error and cancel events to the
        // UMShareListener methods below.
        new ShareAction(activity)
                .setPlatform(shareMedia)
                .setCallback(this)
                .withMedia(umWeb)
                .share();
    }

    /**
     * 重写 onActivityResult() 方法来支持的 SSO 授权
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so the SDK sees the replies from platform
        // apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Permission results are ignored; the click that asked for them goes on to share either way.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    @Override
    public void onClick(View v) {
        // The request is asynchronous, so on API 23 and above the share below starts without
        // waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
            int REQUEST_CODE_CONTACT = 123;
            //申请权限
            ActivityCompat.requestPermissions(this, mPermissionList, REQUEST_CODE_CONTACT);
        }
        // The SDK and the QQ and WeChat keys are set up on every click, before the entity check,
        // so they are in place before any ShareAction.
        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE ,"");
        PlatformConfig.setQQZone(Tool.getResString(this,R.string.QQ_AppId),Tool.getResString(this,R.string.QQ_AppKey));
        PlatformConfig.setWeixin(Tool.getResString(this,R.string.wx_AppId),Tool.getResString(this,R.string.wx_AppSecret));
        // Nothing is shared until a reply with a non-empty share_link has been stored.
        if (entity == null || entity.data == null || TextUtils.isEmpty(entity.data.share_link)) return;
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                //微信好友
                shareWeb(ActivityShare.this, SHARE_MEDIA.WEIXIN, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
            case R.id.tv_share_qq:
                //QQ好友
                shareWeb(ActivityShare.this, SHARE_MEDIA.QQ, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
            case R.id.tv_share_friends_circle:
                //微信朋友圈
                shareWeb(ActivityShare.this, SHARE_MEDIA.WEIXIN_CIRCLE, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
            case R.id.tv_share_qzone:
                //qq空间
                shareWeb(ActivityShare.this, SHARE_MEDIA.QZONE, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // The dialog shown here is closed by handler when a reply arrives, or by onResume when the
        // user returns from the platform app.
        showLoadingDialog();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Reports a completed share to the server; the reply reaches handler with arg2 705.
        NetEngine.getInstance().getUserEngine().shareOkRequest(handler);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showToast(this, R.string.hint_net_err);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showToast(this, "分享取消了");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a dialog left open by onStart, for example after onError or onCancel, since
        // neither of them dismisses it.
        dismissLoadingDialog();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 705:
                        ShareEntity obj = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(obj)) {
                            // Reads the stored user, replaces only end_time with the reply's
                            // value, and saves the user back.
                            UserEntity userInfo = SPUtils.getUserInfo(ActivityShare.this);
                            userInfo.end_time=obj.data.end_time;
                            SPUtils.saveUserInfo(userInfo, ActivityShare.this);
                            ToastUtils.showToast(ActivityShare.this,obj.msg);
                        } else {
                            ToastUtils.showToast(ActivityShare.this, obj.msg);
                        }
                        break;
                    case 704:
                        // Assigned before the success check, so a failed reply also replaces
                        // entity, and onClick's guards then decide whether it can be shared.
                        entity = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            tv_rule.setText(entity.data.share_rule);
                        } else {
                            ToastUtils.showToast(ActivityShare.this, entity.msg);
                        }
                        break;
                }
            } else {
                // Any arg1 other than 99 is shown as a network-error toast for both requests.
                ToastUtils.showToast(ActivityShare.this, R.string.hint_net_err);
            }
        }
    };
}
