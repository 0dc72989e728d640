/*
 * Lets the user share a promotion web page to the WEIXIN, WEIXIN_CIRCLE, QQ or QZONE platforms
 * through the UMeng share SDK, and reports each completed share to the server. initData requests
 * the share data, and a 704 reply keeps the entity and shows the share rule. Each tap asks for
 * storage permission, initialises UMeng and sets the platform keys, then shares the title,
 * description, link and thumbnail held in the entity. The listener callbacks show a loading dialog
 * when a share starts; after a share result the server's 705 reply, if successful, updates the
 * saved user's end_time.
 */
package com.obrerix.mine;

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

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.user.ShareEntity;
import com.obrerix.entity.user.UserEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.SPUtils;
import com.obrerix.tools.ToastUtils;
import com.obrerix.tools.Tool;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享有礼
 */
public class ActivityShare extends BaseActivity implements View.OnClickListener, UMShareListener {

    public TextView tv_rule;
    private TextView tv_share_wechat;
    private TextView tv_share_qq;
    private TextView tv_share_friends_circle;
    private TextView tv_share_qzone;

    private ShareEntity entity;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            ShareEntity entity;
            if (msg.arg1 == 99) {

                switch (msg.arg2) {
                    case 704:// 获取分享规则
                        entity = (ShareEntity) msg.obj;
                        // 结果回调
                        ActivityShare.this.entity = entity;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {// 判断是否获取成功
                            tv_rule.setText(entity.data.share_rule);
                        } else {
                            ToastUtils.showToast(ActivityShare.this, entity.msg);
                        }
                        break;
                    case 705://分享成功
                        entity = (ShareEntity) msg.obj;
                        // 结果回调
                        if (HttpManager.getInstance().isSuccessFul(entity)) {// 判断是否获取成功
                            // Reads the saved user, replaces only end_time with the value from the
                            // reply and writes the user back.
                            UserEntity user = SPUtils.getUserInfo(ActivityShare.this);
                            user.end_time = entity.data.end_time;
                            SPUtils.saveUserInfo(user, ActivityShare.this);
                            ToastUtils.showToast(ActivityShare.this, entity.msg);
                        } else {
                            ToastUtils.showToast(ActivityShare.this, entity.msg);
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
    protected void initView() {
        tv_rule = (TextView) $(R.id.tv_rule);
        tv_share_wechat = (TextView) $(R.id.tv_share_wechat);
        tv_share_qq = (TextView) $(R.id.tv_share_qq);
        tv_share_friends_circle = (TextView) $(R.id.tv_share_friends_circle);
        tv_share_qzone = (TextView) $(R.id.tv_share_qzone);
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getUserEngine().queryShareInformationRequest2(handler);
    }

    @Override
    protected void bindEvent() {
        tv_share_wechat.setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
        tv_share_friends_circle.setOnClickListener(this);
        tv_share_qzone.setOnClickListener(this);
    }

    /**
     * Empty override, so the permission answer is ignored and sharing goes ahead regardless.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onClick(View v) {
        // Runs on every tap before any check, even when the entity is not loaded yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }
        //初始化组件化基础库, 统计SDK/推送SDK/分享SDK都必须调用此初始化接口
        UMConfigure.init(this, 1, "");

        //设置QQ, 微信的appKey和appSecret.
        PlatformConfig.setQQZone(Tool.getResString(this, R.string.QQ_AppId), Tool.getResString(this, R.string.QQ_AppKey));
        // The platform keys are read from string resources and set again on each tap, before
        // shareWeb uses them.
        PlatformConfig.setWeixin(Tool.getResString(this, R.string.wx_AppId), Tool.getResString(this, R.string.wx_AppSecret));

        // No share happens until a reply with a non-empty share_link has been stored; taps before
        // that only run the setup above.
        if (entity == null || entity.data == null || TextUtils.isEmpty(entity.data.share_link)) return;
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                shareWeb(this, SHARE_MEDIA.WEIXIN, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
            case R.id.tv_share_qq:
                shareWeb(this, SHARE_MEDIA.QQ, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
            case R.id.tv_share_friends_circle:
                shareWeb(this, SHARE_MEDIA.WEIXIN_CIRCLE, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
            case R.id.tv_share_qzone:
                shareWeb(this, SHARE_MEDIA.QZONE, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
        }
    }

    public void shareWeb(Activity act, com.umeng.socialize.bean.SHARE_MEDIA platform, String title, String desc, String url, String img_url) {
        UMImage image;
        // Falls back to the launcher icon as the thumbnail when the server gives no image URL.
        if (!TextUtils.isEmpty(img_url)) {
            image = new UMImage(act, img_url);
        } else {
            image = new UMImage(act, R.mipmap.ic_launcher);
        }

        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(desc);

        // This activity is the callback, so onStart, onResult, onError and onCancel below receive
        // the outcome of the share.
        new ShareAction(act).setPlatform(platform).setCallback(this)
                .withMedia(web)
                .share();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // The loading dialog shown here is closed in onResume, when the user returns from the
        // target app, or by the handler.
        showLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the SDK can deliver the platform's answer to the
        // share callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Only a result reported by the SDK triggers the share report; its reply comes back to the
        // handler as 705.
        NetEngine.getInstance().getUserEngine().shareOkRequest(handler);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Any share error is shown with the network error message, whatever its cause.
        ToastUtils.showToast(this, R.string.hint_net_err);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showToast(ActivityShare.this, "分享取消了");
    }
}
