/*
 * Full-screen live room screen. It reads the cover image, stream path, title and system message
 * from the launching Intent and plays the stream in a PLVideoView. The base activity's hooks
 * supply the layout, look up the views, bind the clicks and load the data. Playback starts only
 * when the player reports it is prepared, and a player error shows a toast. Clicks toggle the
 * caption overlay, show a report toast or close the screen, and onDestroy stops playback and drops
 * the player.
 */
package com.obrerix.live;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.tools.GlideUtils;
import com.obrerix.tools.ToastUtils;
import com.obrerix.widget.ProgressBar;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * 直播间
 */
public class ActivityLiving extends BaseActivity implements View.OnClickListener, PLOnPreparedListener, PLOnErrorListener {
	private ImageView iv_cover;
	private TextView tv_title;
	private ImageView iv_report;
	private TextView tv_close_sys_msg;
	private PLVideoView plv_video;
	private ImageView iv_finish;
	private ProgressBar pb;
	private TextView tv_sys_msg;

	@Override
	protected int getContentLayoutId() {
		// Sets the base activity's full-screen flag as a side effect of supplying the layout.
		WINDOW_FULL = true;
		return R.layout.activity_living;
	}

	@Override
	protected void initView() {
		iv_cover = (ImageView) $(R.id.iv_cover);
		tv_title = (TextView) $(R.id.tv_title);
		iv_report = (ImageView) $(R.id.iv_report);
		tv_close_sys_msg = (TextView) $(R.id.tv_close_sys_msg);
		iv_finish = (ImageView) $(R.id.iv_finish);
		tv_sys_msg = (TextView) $(R.id.tv_sys_msg);
		plv_video = (PLVideoView) $(R.id.plv_video);
		pb = (ProgressBar) $(R.id.pb);

		// The progress bar is made visible first and then handed to the player as its buffering
		// indicator.
		pb.setVisibility(View.VISIBLE);
		plv_video.setBufferingIndicator(pb);
		plv_video.setDisplayAspectRatio(2);
		plv_video.setOnPreparedListener(this);
		plv_video.setOnErrorListener(this);
	}

	@Override
	protected void bindEvent() {
		iv_report.setOnClickListener(this);
		tv_close_sys_msg.setOnClickListener(this);
		iv_finish.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		GlideUtils.loadNetImageViewImg(iv_cover, getIntent().getStringExtra("img"), ActivityLiving.this);

		// Setting the path only loads the stream. onPrepared calls start once the player is ready.
		plv_video.setVideoPath(getIntent().getStringExtra("path"));

		tv_title.setText(getIntent().getStringExtra("title"));
		// The message is put inside a white font tag and parsed as HTML, so a missing extra shows
		// as the text null.
		tv_sys_msg.setText(Html.fromHtml("系统提示：<font color='#ffffff'>" + getIntent().getStringExtra("sysmsg") + "</font>"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_close_sys_msg:
				// Flips the overlay first, then labels the button from the new state: visible
				// shows 关字幕, hidden shows 开字幕.
				tv_sys_msg.setVisibility(tv_sys_msg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				tv_close_sys_msg.setText(tv_sys_msg.getVisibility() == View.VISIBLE ? "关字幕" : "开字幕");
				break;
			case R.id.iv_report:
				ToastUtils.showToastCenter(this, "举报成功");
				break;
			case R.id.iv_finish:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The try keeps a failure in stopping the player from escaping onDestroy. The field is
			// nulled after playback stops.
			plv_video.stopPlayback();
			plv_video = null;
		} catch (Exception e) {
		}
	}

	@Override
	public void onPrepared(int errorCode) {
		plv_video.start();
	}

	@Override
	public boolean onError(int errorCode) {
		ToastUtils.showToastCenter(this, "主播可能离开了");
		return false;
	}

}
