/*
 * Plays a live stream full-window with a cover image, title and a system-message caption that can
 * be toggled. All inputs come from intent extras (img, path, title, sysmsg) that ActivityRoomList
 * sets. The player reports back to this activity: onPrepared starts playback and onError shows a
 * toast, while the progress bar serves as the buffering indicator. Buttons report, toggle the
 * caption or close the screen, and onDestroy stops playback.
 */
package com.evvilia.live;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.tools.GlideUtils;
import com.evvilia.tools.ToastUtils;
import com.evvilia.widget.ProgressBar;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;

public class ActivityLiving extends BaseActivity implements View.OnClickListener, PLOnPreparedListener, PLOnErrorListener {

    private TextView tv_sys_msg;
    private TextView tv_close_sys_msg;
    private ProgressBar pb;
    private ImageView iv_cover;
    private ImageView iv_report;
    private ImageView iv_finish;
    private PLVideoView plv_video;
    private TextView tv_title;


    @Override
    protected void bindEvent() {
        iv_report.setOnClickListener(this);
        tv_close_sys_msg.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        WINDOW_FULL = true;
        return R.layout.activity_living;
    }

    @Override
    protected void initData() {
        // Relies on initView having bound the views. The path extra is the room's play_url.
        GlideUtils.loadNetImageViewImg(iv_cover, getIntent().getStringExtra("img"), this);
        plv_video.setVideoPath(getIntent().getStringExtra("path"));
        tv_title.setText(getIntent().getStringExtra("title"));
        // Shows the server message in white after a fixed prefix meaning "System notice:".
        // Html.fromHtml parses it, so any markup inside sysmsg is rendered too.
        tv_sys_msg.setText(Html.fromHtml("系统提示：<font color='#ffffff'>"+getIntent().getStringExtra("sysmsg")+"</font>"));
    }

    @Override
    protected void initView() {
        iv_cover = $(R.id.iv_cover);
        tv_title = $(R.id.tv_title);
        iv_report = $(R.id.iv_report);
        tv_close_sys_msg = $(R.id.tv_close_sys_msg);
        iv_finish = $(R.id.iv_finish);
        tv_sys_msg = $(R.id.tv_sys_msg);
        plv_video = $(R.id.plv_video);
        pb = $(R.id.pb);
        // The bar is visible from the start. The player then uses it as its buffering indicator.
        pb.setVisibility(View.VISIBLE);
        plv_video.setBufferingIndicator(pb);
        plv_video.setDisplayAspectRatio(2);
        // Playback is started only by onPrepared; errors go to onError.
        plv_video.setOnPreparedListener(this);
        plv_video.setOnErrorListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_report:
                // Reporting only shows a centred confirmation toast.
                ToastUtils.showToastCenter(this, "举报成功");
                break;
            case R.id.tv_close_sys_msg:
                // Flips the caption's visibility, then labels the button from the new state.
                // Visible gives "close captions", hidden gives "open captions".
                tv_sys_msg.setVisibility(tv_sys_msg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                tv_close_sys_msg.setText(tv_sys_msg.getVisibility() == View.VISIBLE ? "关字幕" : "开字幕");
                break;
            case R.id.iv_finish:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any failure while stopping is swallowed during teardown; the player reference is dropped
        // afterwards.
        try {
            plv_video.stopPlayback();
            plv_video = null;
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onError(int errorCode) {
        // Any player error shows a toast saying the host may have left; the screen stays open.
        ToastUtils.showToastCenter(this, "主播可能离开了");
        return false;
    }

    @Override
    public void onPrepared(int wi) {
        // Starts playback once the player reports the stream prepared.
        plv_video.start();
    }
}
