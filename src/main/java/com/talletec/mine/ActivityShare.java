/*
 * Offers sharing a web link to WeChat, WeChat Moments, QQ and QZone through the Umeng share SDK.
 * initData fetches the share content and rules, which the handler stores as entity (case 704). A
 * click configures the SDK and shares entity's link to the tapped platform. A successful share
 * triggers a share-ok request whose reply (case 705) updates the stored user's end time.
 */
package com.talletec.mine;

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
import com.talletec.R;
import com.talletec.base.BaseActivity;
import com.talletec.engine.NetEngine;
import com.talletec.entity.user.ShareEntity;
import com.talletec.entity.user.UserEntity;
import com.talletec.net.HttpManager;
import com.talletec.tools.SPUtils;
import com.talletec.tools.ToastUtils;
import com.talletec.tools.Tool;

public class ActivityShare extends BaseActivity implements View.OnClickListener, UMShareListener {

    private TextView tv_share_wechat;
    private TextView tv_share_qq;
    private TextView tv_share_friends_circle;
    private TextView tv_share_qzone;
    private ShareEntity entity;
    public TextView tv_rule;
    /**
     * Both cases answer on the thread that built the activity. 704 answers the initial query and
     * 705 answers the share-ok request.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            switch (msg.arg1){
                case 99:{
                    switch (msg.arg2){
                        case 704:{
                            // entity is set even when the response fails. onClick therefore also
                            // checks data and share_link before sharing.
                            entity = (ShareEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(entity)){
                                tv_rule.setText(entity.data.share_rule);
                            }else {
                                ToastUtils.showToast(ActivityShare.this,entity.msg);
                            }
                            break;
                        }
                        case 705:{
                            ShareEntity mEntity= (ShareEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(mEntity)){
                                UserEntity user= SPUtils.getUserInfo(ActivityShare.this);
                                // Copies the new end time from the share-ok reply into the saved
                                // user info, then writes it back to SPUtils.
                                user.end_time=mEntity.data.end_time;
                                SPUtils.saveUserInfo(user,ActivityShare.this);
                                ToastUtils.showToast(ActivityShare.this,mEntity.msg);
                            }else {
                                ToastUtils.showToast(ActivityShare.this,mEntity.msg);
                            }
                            break;
                        }
                    }
                    break;
                }
                default:{
                    ToastUtils.showToast(ActivityShare.this,R.string.hint_net_err);
                    break;
                }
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
        tv_rule=$(R.id.tv_rule);
        tv_share_wechat = $(R.id.tv_share_wechat);
        tv_share_qq = $(R.id.tv_share_qq);
        tv_share_friends_circle = $(R.id.tv_share_friends_circle);
        tv_share_qzone = $(R.id.tv_share_qzone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the SDK can deliver callbacks after the user returns
        // from the platform app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // Shown when the share starts; onResume dismisses it once this activity is back in front.
        showLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dismissLoadingDialog();
    }

    @Override
    public void onResult(final SHARE_MEDIA platform) {
      // A successful share triggers the share-ok request, whose reply arrives at handler as case
      // 705.
      NetEngine.getInstance().getUserEngine().shareOkRequest(handler);
   }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showToast(this, R.string.hint_net_err);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showToast(this, "分享取消了");
    }

    @Override
    public void onClick(View v) {
        // The permission request does not block; sharing continues below whatever the user
        // answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }
        // SDK init and platform keys run on every click, before the entity check, so they happen
        // even when nothing is shared.
        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,"");//初始化友盟
        PlatformConfig.setQQZone(Tool.getResString(this,R.string.QQ_AppId),Tool.getResString(this,R.string.QQ_AppKey));
        PlatformConfig.setWeixin(Tool.getResString(this,R.string.wx_AppId),Tool.getResString(this,R.string.wx_AppSecret));
        // No share until the rules query has returned data with a non-empty share_link.
        if (entity == null || entity.data == null || TextUtils.isEmpty(entity.data.share_link)) return;
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                shareWeb(this,SHARE_MEDIA.WEIXIN,entity.data.share_title,entity.data.share_desc,entity.data.share_link,entity.data.share_img);
                break;
            case R.id.tv_share_qq:
                shareWeb(this,SHARE_MEDIA.QQ,entity.data.share_title,entity.data.share_desc,entity.data.share_link,entity.data.share_img);
                break;
            case R.id.tv_share_friends_circle:
                shareWeb(this,SHARE_MEDIA.WEIXIN_CIRCLE,entity.data.share_title,entity.data.share_desc,entity.data.share_link,entity.data.share_img);
                break;
            case R.id.tv_share_qzone:
                shareWeb(this,SHARE_MEDIA.QZONE,entity.data.share_title,entity.data.share_desc,entity.data.share_link,entity.data.share_img);
                break;
        }
    }

    /**
     * Permission results are ignored; nothing here waits on them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public void shareWeb(Activity activity,SHARE_MEDIA media, String shareTitle, String content, String url, String thumbUrl) {
        //分享的缩略图
        UMImage thumb;
        // Uses the launcher icon as the thumbnail when no image URL is provided.
        if(TextUtils.isEmpty(thumbUrl)){
            thumb =  new UMImage(activity, R.mipmap.ic_launcher);
        }else{
             thumb = new UMImage(activity,thumbUrl);
        }
        //分享的网页，总连接
        UMWeb web = new UMWeb(url);
        //分享的标题
        web.setTitle(shareTitle);
        web.setThumb(thumb);
        //分享的内容。
        web.setDescription(content);

        // This activity is the callback, so onStart, onResult, onError and onCancel above receive
        // the outcome.
        new ShareAction(activity).setPlatform(media)
                .setCallback(this)
                .withMedia(web)
                .share();
    }




}
