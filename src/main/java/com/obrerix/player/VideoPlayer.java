/*
 * Full-screen player. BaseActivity's hooks wire the PLVideoView listeners, then hand it the title
 * and path from the starting intent. Playback starts once the player reports prepared, a playback
 * error only shows a toast, and the player is stopped when the activity is destroyed.
 */
package com.obrerix.player;

import android.widget.TextView;

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.tools.ToastUtils;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * 视频播放：播放 intent 的 "path"，标题显示 "title"
 */
public class VideoPlayer extends BaseActivity implements PLOnPreparedListener, PLOnErrorListener {
    private PLVideoView video_view;
    private TextView tv_title;

    @Override
    protected int getContentLayoutId() {
        WINDOW_FULL = true;
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView() {
        video_view = $(R.id.video_view);
        tv_title = $(R.id.tv_title);
        // Playback starts only in onPrepared, after initData has set the path.
        video_view.setOnPreparedListener(this);
        video_view.setOnErrorListener(this);
    }

    @Override
    protected void initData() {
        tv_title.setText(getIntent().getStringExtra("title"));
        video_view.setVideoPath(getIntent().getStringExtra("path"));
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void onPrepared(int errorCode) {
        // errorCode is not checked; any prepared callback starts playback.
        video_view.start();
    }

    @Override
    public boolean onError(int errorCode) {
        ToastUtils.showToastCenter(this, "视频无法播放");
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs even if preparing failed or never finished, for example after onError, so the
        // player is stopped in every case.
        video_view.stopPlayback();
    }
}
