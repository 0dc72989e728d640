/*
 * Loads share content and rules, then shares a web page with title, description, link and
 * thumbnail to one of four social targets through the Umeng share SDK. The share SDK is set up on
 * every tap, right before sharing. Share callbacks come back to this activity. A successful share
 * sends a report to the server, whose reply updates the locally saved user end time.
 */
package com.beldavio.mine;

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

import com.beldavio.R;
import com.beldavio.base.BaseActivity;
import com.beldavio.engine.NetEngine;
import com.beldavio.entity.user.ShareEntity;
import com.beldavio.entity.user.UserEntity;
import com.beldavio.net.HttpManager;
import com.beldavio.tools.SPUtils;
import com.beldavio.tools.ToastUtils;
import com.beldavio.tools.Tool;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 邀请好友
 */

public class ActivityShare extends BaseActivity implements View.OnClickListener, UMShareListener {

	/**
	 * Holds the last 704 reply even when it failed; onClick checks its link before sharing.
	 */
	private ShareEntity entity;
	private TextView tv_share_wechat,tv_share_qq,tv_share_friends_circle,tv_share_qzone;
	public TextView tv_rule;
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_share;
	}

	@Override
	protected void initData() {
		showLoadingDialog();
		// The reply arrives at the handler with arg2 704.
		NetEngine.getInstance().getUserEngine().queryShareInformationRequest2(handler);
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
			// arg1 of 99 marks a reply; anything else shows the network error toast.
			if (msg.arg1 == 99) {
				switch (msg.arg2) {
					case 704:
						// Stored before the success check, so a failed reply replaces any earlier
						// data.
						entity = (ShareEntity) msg.obj;
						if (HttpManager.getInstance().isSuccessFul(entity)) {
							tv_rule.setText(entity.data.share_rule);
						} else {
							ToastUtils.showToast(ActivityShare.this, entity.msg);
						}
						break;
					case 705:
						ShareEntity temp = (ShareEntity) msg.obj;
						// 705 is the reply to shareOkRequest sent from onResult.
						if (HttpManager.getInstance().isSuccessFul(temp)) {
							//更新本地保存的用户到期时间
							UserEntity userEntity = SPUtils.getUserInfo(ActivityShare.this);
							userEntity.end_time = temp.data.end_time;
							SPUtils.saveUserInfo(userEntity, ActivityShare.this);
							ToastUtils.showToast(ActivityShare.this, temp.msg);
						} else {
							ToastUtils.showToast(ActivityShare.this, temp.msg);
						}
						break;
				}
			} else {
				ToastUtils.showToast(ActivityShare.this, R.string.hint_net_err);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// From API 23, storage permissions are requested on every tap; the empty
		// onRequestPermissionsResult leaves the flow unchanged whatever the answer.
		if (Build.VERSION.SDK_INT >= 23) {
			ActivityCompat.requestPermissions(ActivityShare.this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
		}
		// SDK setup and the QQ and WeChat keys from string resources run before the share on each
		// tap.
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
		PlatformConfig.setQQZone(Tool.getResString(this,R.string.QQ_AppId), Tool.getResString(this,R.string.QQ_AppKey));
		PlatformConfig.setWeixin(Tool.getResString(this,R.string.wx_AppId), Tool.getResString(this,R.string.wx_AppSecret));
		// Without loaded data or a non-empty share link, a tap only runs the setup above.
		if(entity == null || entity.data == null || TextUtils.isEmpty(entity.data.share_link)){
			return;
		}
		switch (v.getId()){
			case R.id.tv_share_wechat:
				shareWeb(ActivityShare.this,SHARE_MEDIA.WEIXIN,entity.data.share_title,entity.data.share_desc,entity.data.share_link,entity.data.share_img);
				break;
			case R.id.tv_share_qq:
				shareWeb(ActivityShare.this,SHARE_MEDIA.QQ,entity.data.share_title,entity.data.share_desc,entity.data.share_link,entity.data.share_img);
				break;
			case R.id.tv_share_friends_circle:
				shareWeb(ActivityShare.this,SHARE_MEDIA.WEIXIN_CIRCLE,entity.data.share_title,entity.data.share_desc,entity.data.share_link,entity.data.share_img);
				break;
			case R.id.tv_share_qzone:
				shareWeb(ActivityShare.this,SHARE_MEDIA.QZONE,entity.data.share_title,entity.data.share_desc,entity.data.share_link,entity.data.share_img);
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Dismisses the loading dialog that onStart showed once the user comes back from the share
		// target.
		dismissLoadingDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is forwarded to the share SDK so it can deliver the share callbacks to this
		// activity.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart(SHARE_MEDIA share_media) {
		showLoadingDialog();
	}

	@Override
	public void onResult(SHARE_MEDIA share_media) {
		// A completed share is reported to the server; the handler's 705 case takes the reply.
		NetEngine.getInstance().getUserEngine().shareOkRequest(handler);
	}

	@Override
	public void onError(SHARE_MEDIA share_media, Throwable throwable) {
		// Any share error shows the generic network error message.
		ToastUtils.showToast(ActivityShare.this, R.string.hint_net_err);
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {
		ToastUtils.showToast(ActivityShare.this, "分享取消了");
	}

	/**
	 * 点击分享调用
	 */
	public void shareWeb(Activity activity, SHARE_MEDIA share_media,
						 String title, String desc, String link, String imgUrl) {
		UMImage image =null;
		// Uses the remote image URL when given, otherwise the launcher icon as thumbnail.
		if (!TextUtils.isEmpty(imgUrl)){
			image = new UMImage(activity, imgUrl);
		}else {
			image = new UMImage(activity, R.mipmap.ic_launcher);
		}

		UMWeb web = new UMWeb(link);
		web.setTitle(title);
		web.setThumb(image);
		web.setDescription(desc);
		// This activity is the callback, so onStart, onResult, onError and onCancel above receive
		// the outcome.
		new ShareAction(activity).setPlatform(share_media)
				.setCallback(this).withMedia(web).share();
	}
}
