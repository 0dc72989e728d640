/*
 * Full-screen live playback screen. It reads the cover image, stream path, title and system
 * message from the intent extras that ActivityRoomList sets. It loads the stream into the player
 * and starts playback only once the player reports that it is prepared. The buffering bar, the
 * error toast and the subtitle toggle all act on views found in initView. The player is stopped
 * and dropped in onDestroy.
 */
package com.gallelin.live;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelin.R;
import com.gallelin.base.BaseActivity;
import com.gallelin.tools.GlideUtils;
import com.gallelin.tools.ToastUtils;
import com.gallelin.widget.ProgressBar;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;

public class ActivityLiving extends BaseActivity implements View.OnClickListener,PLOnPreparedListener,PLOnErrorListener {
    private ImageView iv_cover,iv_finish,iv_report;
    private TextView tv_title,tv_close_sys_msg,tv_sys_msg;
    private PLVideoView plv_video;
    private ProgressBar pb;

    @Override
    protected void bindEvent() {
        iv_report.setOnClickListener(this);
        tv_close_sys_msg.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        // Sets the inherited full-window flag as a side effect of supplying the layout.
        WINDOW_FULL=true;
        return R.layout.activity_living;
    }

    @Override
    protected void initData() {
        GlideUtils.loadNetImageViewImg(iv_cover,getIntent().getStringExtra("img"),this );
        plv_video.setVideoPath(getIntent().getStringExtra("path"));
        tv_title.setText(getIntent().getStringExtra("title"));
        // The extra is joined into a font tag before Html.fromHtml parses it, so a missing extra
        // shows the word null.
        tv_sys_msg.setText(Html.fromHtml("系统提示：<font color='#ffffff'>"+getIntent().getStringExtra("sysmsg")+"</font>"));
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
        pb.setVisibility(View.VISIBLE);
        // The progress bar is made visible now and handed to the player, which then toggles it
        // while buffering.
        plv_video.setBufferingIndicator(pb);
        plv_video.setDisplayAspectRatio(2);
        plv_video.setOnPreparedListener(this);
        plv_video.setOnErrorListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_report:
                ToastUtils.showToastCenter(this,"举报成功");
                break;
            case R.id.tv_close_sys_msg:
                // Flips the message's visibility, then reads the new state to label the button:
                // when the message is shown, the button offers to close it.
                tv_sys_msg.setVisibility(tv_sys_msg.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                tv_close_sys_msg.setText(tv_sys_msg.getVisibility()==View.VISIBLE?"关字幕":"开字幕");
                break;
            case R.id.iv_finish:
                finish();
                break;
        }
    }

    @Override
    public boolean onError(int i) {
        ToastUtils.showToastCenter(this,"主播可能离开了");
        return false;
    }

    @Override
    public void onPrepared(int i) {
        plv_video.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy. Any exception from stopping is swallowed, and the field
        // is nulled only when the stop succeeds.
        try {
            plv_video.stopPlayback();
            plv_video = null;
        } catch (Exception e) {
        }
    }
}
