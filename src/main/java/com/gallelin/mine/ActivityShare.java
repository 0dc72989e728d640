/*
 * Shares a web link to one of four social targets through the UMeng share SDK and reports a
 * finished share to the server. initData loads the share rule and content (reply 704), which fills
 * tv_rule and keeps entity. Each share button builds a UMWeb from entity.data and starts a
 * ShareAction with this activity as the listener. When the SDK reports a result, shareOkRequest is
 * sent, and its reply (705) copies the returned end_time into the saved user info.
 */
package com.gallelin.mine;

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

import com.gallelin.R;
import com.gallelin.base.BaseActivity;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.user.ShareEntity;
import com.gallelin.entity.user.UserEntity;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.SPUtils;
import com.gallelin.tools.ToastUtils;
import com.gallelin.tools.Tool;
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
    private ShareEntity entity;
    /**
     * Both replies arrive here: arg2 705 is the share report and 704 is the first query. For 704,
     * entity is assigned before the success check, which is why onClick also checks entity.data.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            dismissLoadingDialog();
            if (message.arg1 == 99) {
                switch (message.arg2) {
                    case 705:
                        ShareEntity shareEntity = (ShareEntity) message.obj;
                        if (HttpManager.getInstance().isSuccessFul(shareEntity)) {
                            // Reads the saved user, replaces only end_time and writes it back, so
                            // the other stored fields keep their values.
                            UserEntity userEntity = SPUtils.getUserInfo(ActivityShare.this);
                            userEntity.end_time = shareEntity.data.end_time;
                            SPUtils.saveUserInfo(userEntity, ActivityShare.this);

                            // The same server message is shown on success and on failure.
                            ToastUtils.showToast(ActivityShare.this, shareEntity.msg);
                        } else {
                            ToastUtils.showToast(ActivityShare.this, shareEntity.msg);
                        }
                        break;
                    case 704:
                        entity = (ShareEntity) message.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            tv_rule.setText(entity.data.share_rule);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog left from onStart when the activity comes back to the
        // foreground, for example after returning from the target app.
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so the SDK can finish the share and call this
        // listener.
        UMShareAPI.get(ActivityShare.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        //若版本大于等于23 则需要读写文件权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asked on every click on M and later; the answer is not awaited, and the share goes
            // on at once.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }

        //初始化友盟sdk
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        //QQ与微信 appid
        PlatformConfig.setQQZone(Tool.getResString(this,R.string.QQ_AppId), Tool.getResString(this,R.string.QQ_AppKey));

        // The SDK and platform keys are set up on every click, before the entity check below, so
        // this happens even for clicks that are then ignored.
        PlatformConfig.setWeixin(Tool.getResString(this,R.string.wx_AppId), Tool.getResString(this,R.string.wx_AppSecret));

        // A click before a successful 704 reply, or with an empty share_link, does nothing.
        if(entity == null || entity.data == null || TextUtils.isEmpty(entity.data.share_link)){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_share_wechat://微信分享
                shareWeb(this, SHARE_MEDIA.WEIXIN, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
            case R.id.tv_share_friends_circle://朋友圈分享
                shareWeb(this, SHARE_MEDIA.WEIXIN_CIRCLE, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
            case R.id.tv_share_qq://qq分享
                shareWeb(this, SHARE_MEDIA.QQ, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
            case R.id.tv_share_qzone://空间分享
                shareWeb(this, SHARE_MEDIA.QZONE, entity.data.share_title, entity.data.share_desc, entity.data.share_link, entity.data.share_img);
                break;
        }
    }

    public void shareWeb(Activity activity, SHARE_MEDIA share_MEDIA, String title, String description, String url, String thumb) {
        UMImage image=null;
        // Uses the remote thumbnail when share_img is not empty, otherwise the launcher icon.
        if(!TextUtils.isEmpty(thumb)){
            image = new UMImage(activity, thumb);
        }else{

            image = new UMImage(activity, R.mipmap.ic_launcher);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(image);// 缩略图
        web.setDescription(description);

        // This activity is the callback, so onStart, onResult, onError and onCancel below receive
        // the outcome.
        new ShareAction(activity).setPlatform(share_MEDIA)
                .setCallback(this).withMedia(web).share();

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // The dialog is closed by the handler once the shareOkRequest reply arrives, or by
        // onResume.
        showLoadingDialog();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Each reported result sends the server report, whichever target was used.
        NetEngine.getInstance().getUserEngine().shareOkRequest(handler);

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showToast(ActivityShare.this, R.string.hint_net_err);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showToast(ActivityShare.this, "分享取消了");
    }

    /**
     * Answers to the permission request made in onClick are not acted on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
