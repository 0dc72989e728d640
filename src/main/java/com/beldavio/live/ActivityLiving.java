/*
 * Live room screen that plays one stream, whose cover image, stream path, title and system message
 * come from the intent extras ActivityRoomList puts (img, path, title, sysmsg). initView finds the
 * views and registers this activity as the player's prepared and error listener; initData then
 * loads the cover, sets the stream path and fills the texts. Playback starts only in onPrepared,
 * once the player reports the stream ready, and onDestroy stops it. Clicks toggle the scrolling
 * system message, show a report toast, or close the screen.
 */
package com.beldavio.live;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.R;
import com.beldavio.base.BaseActivity;
import com.beldavio.tools.GlideUtils;
import com.beldavio.tools.ToastUtils;
import com.beldavio.widget.ProgressBar;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * @desc 直播间
 */

public class ActivityLiving extends BaseActivity implements View.OnClickListener, PLOnPreparedListener, PLOnErrorListener {

    private ImageView iv_cover;//封面
    private ImageView iv_report;//举报
    private ImageView iv_finish;//退出
    private ProgressBar pb;//加载进度
    private TextView tv_title;//标题
    private TextView tv_sys_msg;//滚动信息
    private TextView tv_close_sys_msg;//屏蔽滚动信息

    private PLVideoView plv_video;//直播流信息

    @Override
    protected int getContentLayoutId() {
        // Sets the inherited WINDOW_FULL flag before handing back the layout id.
        WINDOW_FULL = true;
        return R.layout.activity_living;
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
        // The progress bar starts visible and is passed to the player as its buffering indicator,
        // so the player controls it from here on.
        pb.setVisibility(View.VISIBLE);
        plv_video.setBufferingIndicator(pb);
        plv_video.setDisplayAspectRatio(2);

        // Registering these here is what routes stream readiness to onPrepared and failures to
        // onError.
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
        // Each extra may be absent; getStringExtra then yields null for that value.
        GlideUtils.loadNetImageViewImg(iv_cover, getIntent().getStringExtra("img"), this);//头像
        plv_video.setVideoPath(getIntent().getStringExtra("path"));//流信息
        tv_title.setText(getIntent().getStringExtra("title"));//标题
        // The message is concatenated into HTML, so markup inside sysmsg is rendered, not shown
        // literally.
        tv_sys_msg.setText(Html.fromHtml("系统提示：<font color='#ffffff'>" + getIntent().getStringExtra("sysmsg") + "</font>"));//滚动信息

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_report://举报
                ToastUtils.showToastCenter(ActivityLiving.this, "举报成功");
                break;
            case R.id.tv_close_sys_msg://关闭系统信息
                // Flips the message between VISIBLE and GONE, then labels the button from the new
                // state: visible shows "关字幕", hidden shows "开字幕".
                tv_sys_msg.setVisibility(tv_sys_msg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                tv_close_sys_msg.setText(tv_sys_msg.getVisibility() == View.VISIBLE ? "关字幕" : "开字幕");
                break;
            case R.id.iv_finish://退出
                finish();
                break;
        }
    }

    @Override
    public void onPrepared(int i) {//直播流开始播放
        // Starts playback only after the stream is prepared; setVideoPath in initData alone does
        // not call start.
        plv_video.start();
    }

    /**
     * 直播流出错
     */
    @Override
    public boolean onError(int i) {
        // On any stream error the user is told the host may have left; the error code i is not
        // inspected.
        ToastUtils.showToastCenter(ActivityLiving.this, "主播可能离开了");
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player after the base teardown and drops the reference; any exception thrown
        // here is swallowed.
        try {
            plv_video.stopPlayback();
            plv_video = null;
        } catch (Exception e) {

        }
    }
}
