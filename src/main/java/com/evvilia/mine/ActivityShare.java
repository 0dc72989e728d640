/*
 * Lets the user share an invite web page to one of four social platforms through the Umeng share
 * library, and reports each completed share to the server. initData fetches the share rule and
 * page data; on success the reply is stored and its rule is shown. Each share button builds a web
 * link card from that stored data and starts a ShareAction with this activity as the listener. The
 * listener's onResult sends a share-done request whose reply returns through the same handler and
 * updates the saved user's end time. onActivityResult passes results on to UMShareAPI so the
 * library can deliver those callbacks.
 */
package com.evvilia.mine;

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

import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.user.ShareEntity;
import com.evvilia.entity.user.UserEntity;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.SPUtils;
import com.evvilia.tools.ToastUtils;
import com.evvilia.tools.Tool;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/***  分享*/
public class ActivityShare extends BaseActivity implements View.OnClickListener, UMShareListener {

    private TextView tv_share_wechat,tv_share_qq,tv_share_friends_circle,tv_share_qzone;

    public TextView tv_rule;
    private ShareEntity entity;
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Only when arg1 is 99 is arg2 read as the request kind; any other value shows the
            // network error.
            if(msg.arg1==99){
                ShareEntity entity2;
                switch (msg.arg2){
                    case 704://获取分享邀请新规则 及信息
                        // The field is set only on success, so a failed reply leaves it for the
                        // null check in onClick.
                        entity2= (ShareEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(entity2)){
                            entity=entity2;
                            tv_rule.setText(entity.data.share_rule);
                        }else{
                            ToastUtils.showToast(ActivityShare.this,entity2.msg);
                        }
                        break;
                    case 705://分享成功后通知后台
                        entity2 = (ShareEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(entity2)){
                            // Reads the saved user, replaces its end_time with the value from the
                            // reply, and saves it back. Other code that reads the stored user then
                            // sees the new value.
                            UserEntity userEntity = SPUtils.getUserInfo(ActivityShare.this);
                            userEntity.end_time=entity2.data.end_time;
                            SPUtils.saveUserInfo(userEntity, ActivityShare.this);
                            ToastUtils.showToast(ActivityShare.this,entity2.msg);
                        }else{
                            ToastUtils.showToast(ActivityShare.this,entity2.msg);
                        }
                        break;
                }
            }else{
                ToastUtils.showToast(ActivityShare.this,R.string.hint_net_err);
            }
        }
    };
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        tv_rule= (TextView) $(R.id.tv_rule);
        tv_share_wechat= (TextView) $(R.id.tv_share_wechat);
        tv_share_qq= (TextView) $(R.id.tv_share_qq);
        tv_share_friends_circle= (TextView) $(R.id.tv_share_friends_circle);
        tv_share_qzone= (TextView) $(R.id.tv_share_qzone);
    }

    @Override
    protected void bindEvent() {
        tv_share_wechat .setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
        tv_share_friends_circle.setOnClickListener(this);
        tv_share_qzone.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getUserEngine().queryShareInformationRequest2(handler);
    }

    @Override
    public void onClick(View v) {
        // From API 23 on, storage permission is requested on every press. The share below goes
        // ahead without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }
        // The library and the platform keys from string resources are set up on each press, before
        // the entity check. This setup therefore runs even when the press then shares nothing.
        UMConfigure .init(this, UMConfigure.DEVICE_TYPE_PHONE,"");
        PlatformConfig.setQQZone(Tool.getResString(this,R.string.QQ_AppId), Tool.getResString(this,R.string.QQ_AppKey));
        PlatformConfig.setWeixin(Tool.getResString(this,R.string.wx_AppId), Tool.getResString(this,R.string.wx_AppSecret));
        // Nothing is shared until a successful reply has stored data with a non-empty share link.
        if(entity==null||TextUtils.isEmpty(entity.data.share_link)){
            return;
        }
       switch (v.getId()){
           case R.id.tv_share_wechat:
               // All four buttons pass the same title, description, link and image; only the
               // target platform differs.
               shareWeb(ActivityShare.this, SHARE_MEDIA.WEIXIN, entity.data.share_title, entity.data.share_desc,entity.data.share_link, entity.data.share_img);
               break;
           case R.id.tv_share_qq:
               shareWeb(ActivityShare.this, SHARE_MEDIA.QQ, entity.data.share_title, entity.data.share_desc,entity.data.share_link, entity.data.share_img);
               break;
           case R.id.tv_share_friends_circle:
               shareWeb(ActivityShare.this, SHARE_MEDIA.WEIXIN_CIRCLE, entity.data.share_title, entity.data.share_desc,entity.data.share_link, entity.data.share_img);
               break;
           case R.id.tv_share_qzone:
               shareWeb(ActivityShare.this, SHARE_MEDIA.QZONE, entity.data.share_title, entity.data.share_desc,entity.data.share_link, entity.data.share_img);
               break;

        }
    }
    /**
     * 分享网站
     * @param platform 分享平台选择
     * @param title 分享标题
     * @param desc 分享内容描述
     * @param url 分享url
     * @param imgUrl 分享缩略图链接
     */
    public  void shareWeb(Activity activity, SHARE_MEDIA platform, String title,String desc, String url, String imgUrl){
        UMImage image;
        // Uses the image URL as the thumbnail when one is given, and otherwise the launcher icon
        // from resources.
        if(!TextUtils.isEmpty(imgUrl)){
            image = new UMImage(activity, imgUrl);//网络图片
        }else{
            image = new UMImage(activity, R.mipmap.ic_launcher);//本地图片
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(desc);//描述
        // The share runs asynchronously; its progress comes back through onStart, onResult,
        // onError and onCancel on this activity.
        new ShareAction(activity).setPlatform(platform)//传入平台
                .setCallback(this)//回调监听器
                .withMedia(web)
                .share();
    }

    //开始分享
    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // The dialog shown here is closed in onResume, when the user comes back from the other
        // app.
        showLoadingDialog();
    }
    @Override
    protected void onResume() {
        super.onResume();
        dismissLoadingDialog();
    }
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The server's reply is handled by case 705 of the handler.
        NetEngine.getInstance().getUserEngine().shareOkRequest(handler);//分享成功 后通知后台
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Any share error is shown with the generic network-error message, and the throwable is
        // not reported.
        ToastUtils.showToast(this,R.string.hint_net_err);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showToast(this,"分享取消了");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share library so it can pass back what the platform app returned
        // and call the listener methods above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
