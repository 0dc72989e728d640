/*
 * Shows share rules fetched from the server and shares a web link to WeChat, WeChat Moments, QQ or
 * Qzone through the Umeng share SDK. initData requests the share info, and the handler's 704 case
 * stores the entity and shows the rule text. A click requests storage permission, initialises the
 * SDK and platform keys, then calls shareWeb when the entity has a share link. The activity is the
 * share callback: onStart shows the loading dialog, and onResult reports the share to the server.
 * The 705 reply then saves the new end_time into stored user info.
 */
package com.priridor.mine;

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

import com.priridor.R;
import com.priridor.base.BaseActivity;
import com.priridor.engine.NetEngine;
import com.priridor.entity.user.ShareEntity;
import com.priridor.entity.user.UserEntity;
import com.priridor.net.HttpManager;
import com.priridor.tools.SPUtils;
import com.priridor.tools.ToastUtils;
import com.priridor.tools.Tool;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ActivityShare extends BaseActivity implements View.OnClickListener, UMShareListener {
    public TextView tv_rule;
    private TextView tv_share_wechat;
    private TextView tv_share_qq;
    private TextView tv_share_friends_circle;
    private TextView tv_share_qzone;


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // Stored before the success check, so a failed reply still sets it; onClick
                    // relies on its data and share_link checks instead.
                    case 704:
                        entity = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            tv_rule.setText(entity.data.share_rule);
                        } else {
                            ToastUtils.showToast(ActivityShare.this, entity.msg);
                        }
                        break;
                    // 705 answers the shareOkRequest sent from onResult after a completed share.
                    case 705:
                        ShareEntity entity1=(ShareEntity)msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity1)) {
                            // Copies the server's end_time into the stored user info and writes it
                            // back.
                            UserEntity userInfo = SPUtils.getUserInfo(ActivityShare.this);
                            userInfo.end_time=entity1.data.end_time;
                            SPUtils.saveUserInfo(userInfo,ActivityShare.this);
                            // Both branches show the server's msg text.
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
    protected int getContentLayoutId() {
        return R.layout.activity_share;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share SDK can finish the share and call this listener after
        // the target app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses the dialog shown by onStart when the user comes back from the target app.
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {

        // Asks for storage permission on every click from Android M on; the share continues
        // without waiting, and onRequestPermissionsResult ignores the answer.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            ActivityCompat.requestPermissions(
                    this, new String[]
                            {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }

        // SDK setup and platform keys run on every click before any share, with the keys read from
        // string resources.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        {
            PlatformConfig.setQQZone(Tool.getResString(this, R.string.QQ_AppId), Tool.getResString(this, R.string.QQ_AppKey));
            PlatformConfig.setWeixin(Tool.getResString(this, R.string.wx_AppId), Tool.getResString(this, R.string.wx_AppSecret));
        }
        // Nothing is shared until a reply carrying data with a non-empty share_link has arrived;
        // the permission request and setup above still run.
        if (entity == null || entity.data == null || TextUtils.isEmpty(entity.data.share_link)) return;
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                // All four buttons share the same title, description, link and image; only the
                // platform differs.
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

    @Override
    public void onStart(SHARE_MEDIA platform) {
        // Shown when the SDK starts a share; dismissed by onResume or by the 705 reply.
        showLoadingDialog();
    }

    /**
     * A successful share is reported to the server, and its reply comes back to the handler as
     * 705.
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        //把分享结果提交给服务器
        NetEngine.getInstance().getUserEngine().shareOkRequest(handler);

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // Any share error is shown as the generic network error.
        ToastUtils.showToast(this, R.string.hint_net_err);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showToast(this, "分享取消了");
    }


    /**
     * @描述 分享连接
     */
    public void shareWeb(Activity activity, SHARE_MEDIA platform, String title, String desc, String link, String img) {
        UMImage image;
        // Uses the server image URL when present, otherwise the launcher icon.
        if (!TextUtils.isEmpty(img)) {
            image = new UMImage(activity, img);//网络图片
        } else {
            image = new UMImage(activity, R.mipmap.ic_launcher);//本地地址
        }
        UMWeb web = new UMWeb(link);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(desc);//描述

        // This activity is the callback, so the four listener methods above receive the outcome.
        new ShareAction(activity).setPlatform(platform)
                .setCallback(this)
                .withMedia(web).share();
    }
    /**
     * Set by the 704 reply in the handler and read by onClick.
     */
    private ShareEntity entity;

    /**
     * Empty, so permission answers trigger nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
