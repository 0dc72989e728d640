/*
 * Full-screen live player screen. The launching Intent supplies the cover image, stream path,
 * title and system message, which initData reads. Playback starts when PLVideoView reports that it
 * is prepared, and the progress bar acts as its buffering indicator. Clicks toggle the
 * system-message caption, show a report toast or close the screen, and a playback error shows a
 * toast.
 */
package com.talletec.live;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.talletec.R;
import com.talletec.base.BaseActivity;
import com.talletec.tools.GlideUtils;
import com.talletec.tools.ToastUtils;
import com.talletec.widget.ProgressBar;

/**
 * 插放直播
 */
public class ActivityLiving extends BaseActivity   implements View.OnClickListener , PLOnPreparedListener, PLOnErrorListener {
    private ProgressBar pb;
    private PLVideoView plv_video;
    private ImageView iv_cover;
    private TextView tv_title;
    private ImageView iv_report;
    private ImageView iv_finish;
    private TextView tv_close_sys_msg;
    private TextView tv_sys_msg;
    @Override
    protected int getContentLayoutId() {
        WINDOW_FULL = true;
        return R.layout.activity_living;
    }

    @Override
    protected void initView() {
        iv_cover=$(R.id.iv_cover);
        tv_title=$(R.id.tv_title);
        iv_report=$(R.id.iv_report);
        tv_close_sys_msg=$(R.id.tv_close_sys_msg);
        iv_finish=$(R.id.iv_finish);
        tv_sys_msg=$(R.id.tv_sys_msg);
        plv_video=$(R.id.plv_video);
        pb=$(R.id.pb);
        // Visible from the start; after setBufferingIndicator, the video view shows and hides it
        // while buffering.
        pb.setVisibility(View.VISIBLE);
        plv_video.setBufferingIndicator(pb);
        plv_video.setDisplayAspectRatio(2);
        plv_video.setOnPreparedListener(this);
        plv_video.setOnErrorListener(this);
    }

    @Override
    protected void initData() {
        GlideUtils.loadNetImageViewImg(iv_cover,getIntent().getStringExtra("img"),this);
        // Only sets the source; playback itself begins in onPrepared.
        plv_video.setVideoPath(getIntent().getStringExtra("path"));
        tv_title.setText(getIntent().getStringExtra("title"));
        // The extra is concatenated into HTML and parsed, so any markup in it is rendered; a
        // missing extra shows as the text "null".
        tv_sys_msg.setText(Html.fromHtml("系统提示：<font color='#ffffff'>"+getIntent().getStringExtra("sysmsg")+"</font>"));
    }

    @Override
    protected void bindEvent() {
        iv_report.setOnClickListener(this); // 举报
        tv_close_sys_msg.setOnClickListener(this); // 关闭系统消息
        iv_finish.setOnClickListener(this); // 关闭页面
    }


    @Override
    public void onClick(View vi) {
        switch (vi.getId()) {
            case R.id.iv_report:
                ToastUtils.showToastCenter(this,"举报成功");
                break;
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_close_sys_msg: // 关闭系统消息
                // Flips between VISIBLE and GONE, and then reads the new state for the label, so
                // the button shows the close label while the message is visible and the open label
                // while it is hidden.
                tv_sys_msg.setVisibility(tv_sys_msg.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                tv_close_sys_msg.setText(tv_sys_msg.getVisibility()==View.VISIBLE?"关字幕":"开字幕");
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from stopping is swallowed, so activity teardown is not interrupted.
        try {
            plv_video.stopPlayback();
            plv_video=null;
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
