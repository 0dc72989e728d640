/*
 * Live room screen that plays one stream in a PLVideoView. initView finds the views, hands the
 * progress bar to the player as its buffering indicator and registers this class as prepared and
 * error listener; initData then reads cover image, stream path, title and system message from the
 * Intent extras that ActivityRoomList fills. Playback starts only in onPrepared, and onDestroy
 * stops it and drops the player reference. The close button toggles the system message line, and
 * the report button only shows a toast.
 */
package com.dorbevik.live;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.tools.GlideUtils;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.widget.ProgressBar;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * 直播间
 */
public class ActivityLiving extends BaseActivity implements View.OnClickListener, PLOnPreparedListener, PLOnErrorListener{
    private ImageView iv_cover;
    private TextView tv_title;
    private ImageView iv_report;
    private TextView tv_sys_msg;
    private TextView tv_close_sys_msg;
    private ImageView iv_finish;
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
        WINDOW_FULL = true;
        return R.layout.activity_living;
    }

    @Override
    protected void initData() {
         // Extras come from ActivityRoomList; a missing sysmsg would appear as the text null,
         // because string concatenation turns null into "null".
         GlideUtils.loadNetImageViewImg(iv_cover,getIntent().getStringExtra("img"),this);
        plv_video.setVideoPath(getIntent().getStringExtra("path"));
        tv_title.setText(getIntent().getStringExtra("title"));
        // Html.fromHtml applies the font tag, so the message after the fixed prefix is drawn in
        // white.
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
        // The bar is made visible up front and then controlled by the player while it buffers.
        pb.setVisibility(View.VISIBLE);
        plv_video.setBufferingIndicator(pb);
        plv_video.setDisplayAspectRatio(2);
        plv_video.setOnPreparedListener(this);
        plv_video.setOnErrorListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
             case R.id.tv_close_sys_msg:
                // Flips the message line's visibility, then reads the new state back so the button
                // label always names the next action.
                tv_sys_msg.setVisibility(tv_sys_msg.getVisibility() == View.VISIBLE ? View.GONE: View.VISIBLE);
                tv_close_sys_msg.setText(tv_sys_msg.getVisibility() == View.VISIBLE ? "关字幕" : "开字幕");
                break;
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_report:
                //举报;
                ToastUtils.showToastCenter(this,"举报成功");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception while stopping is ignored so teardown continues, and clearing the field
        // releases the player reference.
        try {
            plv_video.stopPlayback();
            plv_video = null;
        }catch (Exception e){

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
}
