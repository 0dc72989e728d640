/*
 * Full-screen live player. initView binds the views and wires the player, and initData relies on
 * those bindings to fill the cover, stream path, title and system notice from the launching
 * Intent's "img", "path", "title" and "sysmsg" extras. Playback starts only once the player
 * reports it is prepared. The subtitle button toggles the notice, the report icon shows a toast,
 * and the back icon finishes the activity.
 */
package com.Valtania.live;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Valtania.R;
import com.Valtania.base.BaseActivity;
import com.Valtania.tools.GlideUtils;
import com.Valtania.tools.ToastUtils;
import com.Valtania.widget.ProgressBar;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;

public class ActivityLiving extends BaseActivity implements View.OnClickListener
        ,PLOnPreparedListener,PLOnErrorListener{
    private ImageView iv_cover,iv_report,iv_finish;
    private TextView tv_title,tv_close_sys_msg,tv_sys_msg;

    private PLVideoView plv_video;//播放控件
    private ProgressBar pb;

    @Override
    protected void bindEvent() {
        iv_report.setOnClickListener(this);
        tv_close_sys_msg.setOnClickListener(this);
        iv_finish.setOnClickListener(this);

    }

    @Override
    protected int getContentLayoutId() {
        // Inherited BaseActivity flag, set as a side effect of supplying the layout id.
        WINDOW_FULL = true;
        return R.layout.activity_living;
    }

    @Override
    protected void initData() {
        GlideUtils.loadNetImageViewImg(iv_cover,getIntent().getStringExtra("img"),this);
        plv_video.setVideoPath(getIntent().getStringExtra("path"));
        tv_title.setText(getIntent().getStringExtra("title"));
        // The extra is concatenated into html and parsed, so markup inside sysmsg is rendered as
        // well; a missing extra shows as the text "null".
        tv_sys_msg.setText(Html.fromHtml("系统提示：<font color='#ffffff'>" + getIntent().getStringExtra("sysmsg") + "</font>" ));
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

        // The bar is shown up front and then handed to the player as its buffering indicator.
        pb.setVisibility(View.VISIBLE);
        plv_video.setBufferingIndicator(pb);
        plv_video.setDisplayAspectRatio(2);
        // Both callbacks come back to this activity; see onPrepared and onError.
        plv_video.setOnPreparedListener(this);
        plv_video.setOnErrorListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_report://举报
                ToastUtils.showToastCenter(this,"举报成功");
                break;
            case R.id.tv_close_sys_msg:
                // The label set on the next line is read from the new state, so it reads 关字幕 while
                // the notice is visible and 开字幕 while it is gone.
                tv_sys_msg.setVisibility(tv_sys_msg.getVisibility() == View.VISIBLE ?
                        View.GONE : View.VISIBLE);
                tv_close_sys_msg.setText(tv_sys_msg.getVisibility() == View.VISIBLE ?
                "关字幕" : "开字幕");
                break;
            case R.id.iv_finish://返回键
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Any exception from stopping is swallowed so destruction finishes; the field is cleared
        // only if stopPlayback returns normally.
        try {
            plv_video.stopPlayback();
            plv_video = null;
        }catch (Exception e){}
    }

    @Override
    public boolean onError(int i) {
        // A toast for any player error; the false result is handed back to the player.
        ToastUtils.showToastCenter(this,"主播可能离开了");
        return false;
    }

    @Override
    public void onPrepared(int i) {
        // Starts playback only after the path set in initData has been prepared.
        plv_video.start();
    }
}
