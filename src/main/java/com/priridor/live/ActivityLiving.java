/*
 * Full-screen playback screen for one live room, driven entirely by the intent extras img, path,
 * title and sysmsg. The views are looked up in initView, so initData, which fills them from the
 * extras, must run after it. Setting the path does not start playback; onPrepared starts it once
 * the player reports the stream ready, and errors only show a toast. The buttons toggle the
 * notice, show a report toast or close the screen, and onDestroy stops the player.
 */
package com.priridor.live;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priridor.R;
import com.priridor.base.BaseActivity;
import com.priridor.tools.GlideUtils;
import com.priridor.tools.ToastUtils;
import com.priridor.widget.ProgressBar;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * 正在直播.
 */

public class ActivityLiving extends BaseActivity implements View.OnClickListener,
        PLOnPreparedListener , PLOnErrorListener {

    private ImageView iv_cover;
    private TextView tv_title ;
    private ImageView iv_report ;
    private TextView tv_close_sys_msg ;
    private ImageView iv_finish ;
    private TextView tv_sys_msg ;
    private PLVideoView  plv_video;
    private ProgressBar pb ;

    @Override
    protected int getContentLayoutId() {
        WINDOW_FULL = true;
        return R.layout.activity_living ;
    }

    @Override
    protected void initData() {
        GlideUtils.loadNetImageViewImg(iv_cover,getIntent().getStringExtra("img"),this);
        plv_video.setVideoPath(getIntent().getStringExtra("path"));
        tv_title.setText(getIntent().getStringExtra("title"));
        // A missing sysmsg extra is concatenated as the text "null"; the message itself is
        // rendered in white after the prefix.
        tv_sys_msg.setText(Html.fromHtml("系统提示：<font color='#ffffff'>"+
                getIntent().getStringExtra("sysmsg")+"</font>"));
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
        pb.setVisibility(View.VISIBLE);

        // Handed to the player as its buffering indicator; it starts visible so that it also
        // covers the initial load.
        plv_video.setBufferingIndicator(pb);

        plv_video.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_report:
                ToastUtils.showToastCenter(this,"举报成功");
                break;
            case R.id.tv_close_sys_msg:
                tv_sys_msg.setVisibility(tv_sys_msg.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // Reads the visibility after the toggle, so the label names the next action: close
                // when the notice is shown, open when it is hidden.
                tv_close_sys_msg.setText(tv_sys_msg.getVisibility() == View.VISIBLE ? "关字幕" : "开字幕");
                break;
            case R.id.iv_finish:
                finish();
                break;
            default:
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
        // Errors during teardown are swallowed so that a player failure cannot crash the finishing
        // activity.
        try {
            plv_video.stopPlayback();
            plv_video = null;
        }catch (Exception e){
        }
    }
}
