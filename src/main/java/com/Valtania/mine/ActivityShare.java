/*
 * Share screen that loads share data when it opens, shows its rule text and lets the user share a
 * web link to WeChat, QQ, WeChat Moments or Qzone through the Umeng share SDK. The activity is its
 * own UMShareListener: onStart shows the loading dialog, onResume hides it, and onResult reports
 * the share to the server. One handler takes both replies, arg2 704 for the share data and 705 for
 * the share report, and the share report writes the new end_time into the stored user info.
 */
package com.Valtania.mine;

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

import com.Valtania.R;
import com.Valtania.base.BaseActivity;
import com.Valtania.engine.NetEngine;
import com.Valtania.entity.user.ShareEntity;
import com.Valtania.entity.user.UserEntity;
import com.Valtania.net.HttpManager;
import com.Valtania.tools.SPUtils;
import com.Valtania.tools.ToastUtils;
import com.Valtania.tools.Tool;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * @Desc:分享
 */
public class ActivityShare extends BaseActivity implements View.OnClickListener, UMShareListener {

    public TextView tv_rule;
    private TextView tv_share_wechat;
    private TextView tv_share_qq;
    private TextView tv_share_friends_circle;
    private TextView tv_share_qzone;

    private ShareEntity entity;
    //接收网络请求后获取到的数据
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the loading dialog for every reply, including failures.
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 704:
                        // Assigned before the success check, so a failed reply still sets entity;
                        // the click guard then also checks that data is present.
                        entity = (ShareEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // Only the rule text is shown now; the other share fields are read
                            // from entity when a button is tapped.
                            tv_rule.setText(entity.data.share_rule);
                        } else {
                            ToastUtils.showToast(ActivityShare.this, entity.msg);
                        }
                        break;
                    case 705://分享成功
                        ShareEntity data = (ShareEntity) msg.obj;
                        // The server's message is toasted on both branches, and only success
                        // updates stored data.
                        if (HttpManager.getInstance().isSuccessFul(data)) {
                            // Reads the stored user, replaces only end_time with the server value
                            // and saves the whole object back.
                            UserEntity userInfo = SPUtils.getUserInfo(ActivityShare.this);
                            userInfo.end_time = data.data.end_time;
                            SPUtils.saveUserInfo(userInfo, ActivityShare.this);
                            ToastUtils.showToast(ActivityShare.this, data.msg);
                        } else {
                            ToastUtils.showToast(ActivityShare.this, data.msg);
                        }
                        break;
                    default:
                        break;
                }
            } else {//联网失败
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
    protected void bindEvent() {
        tv_share_wechat.setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
        tv_share_friends_circle.setOnClickListener(this);
        tv_share_qzone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        // The reply to this request arrives with arg2 704.
        NetEngine.getInstance().getUserEngine().queryShareInformationRequest2(handler);
    }

    @Override
    public void onClick(View view) {
        // On Android 6.0 and later the permission request goes out on every tap, and sharing
        // continues without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }
        // The SDK is initialised and the QQ and WeChat keys, read from string resources, are set
        // on each tap before any share starts.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setQQZone(Tool.getResString(this, R.string.QQ_AppId), Tool.getResString(this, R.string.QQ_AppKey));
        PlatformConfig.setWeixin(Tool.getResString(this, R.string.wx_AppId), Tool.getResString(this, R.string.wx_AppSecret));

        // 分享信息尚未加载时不处理
        if (entity == null || entity.data == null || TextUtils.isEmpty(entity.data.share_link)) {
            return;
        }

        // All four buttons share the same title, description, link and image; only the target
        // platform differs.
        switch (view.getId()) {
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
            default:
                break;
        }
    }

    /**
     * Left empty, so granting or denying the permission changes nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the dialog shown by onStart when the user comes back from the share target.
        dismissLoadingDialog();
    }

    //第三方
    @Override
    public void onStart(SHARE_MEDIA share_media) {
        showLoadingDialog();//在onResume中隐藏
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // A completed share triggers the share report, whose reply arrives in the handler as 705.
        NetEngine.getInstance().getUserEngine().shareOkRequest(handler);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Any share error shows the generic network error text.
        ToastUtils.showToast(ActivityShare.this, R.string.hint_net_err);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showToast(ActivityShare.this, "\u5206\u4eab\u53d6\u6d88\u4e86");
    }

    //第三方代码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK after the normal handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //第三方代码
    public void shareWeb(Activity activity, SHARE_MEDIA platform, String title, String desc, String webUrl, String imgUrl) {
        UMImage umImage = null;
        // A non-empty image URL becomes the thumbnail; otherwise the launcher icon is used.
        if (!TextUtils.isEmpty(imgUrl)) {
            umImage = new UMImage(activity, imgUrl);//网络图片
        } else {//本地图标资源图片
            umImage = new UMImage(activity, R.mipmap.ic_launcher);
        }

        UMWeb umWeb = new UMWeb(webUrl);
        umWeb.setTitle(title);
        umWeb.setThumb(umImage);
        umWeb.setDescription(desc);

        // This activity is the callback, so onStart, onResult, onError and onCancel above receive
        // the outcome.
        new ShareAction(activity).setPlatform(platform).setCallback(this)
                .withMedia(umWeb).share();
    }
}
