/*
 * Full-screen splash that shows a stored advertisement image and moves on after 2.5 seconds unless
 * the user acts first. Tapping the image opens WebViewActivity with the stored ad link, while
 * tapping skip or the timer firing opens MainActivity. Each exit path removes the pending runnable
 * before finishing, so the timer cannot open a second screen after a tap.
 */
package com.gallelin.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gallelin.R;
import com.gallelin.base.BaseActivity;
import com.gallelin.base.MainActivity;
import com.gallelin.tools.SPUtils;
import com.gallelin.webview.WebViewActivity;

public class Activityadv extends BaseActivity implements View.OnClickListener{

    private ImageView iv_adv;
    private Button bt_jump;
    /**
     * Created with the thread that builds the activity, so the delayed runnable runs on that same
     * thread.
     */
    private Handler handler = new Handler(){};
    private Runnable runnable = null;

    @Override
    protected void bindEvent() {
        iv_adv.setOnClickListener(this);
        bt_jump.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        // Sets the inherited full-screen flag as a side effect, before the layout id is handed
        // back.
        WINDOW_FULL = true;
        return R.layout.activity_adv;
    }

    @Override
    protected void initData() {
        // The image path is read from SPUtils storage and handed to Glide, which fades it into
        // iv_adv.
        String path = SPUtils.getAdvLocPath(this);
        Glide.with(this).load(path).crossFade().into(iv_adv);
    }

    @Override
    protected void initView() {
        iv_adv = (ImageView) $(R.id.iv_adv);
        bt_jump = (Button) $(R.id.bt_jump);
        if(runnable == null){
            // auto-skip to the main screen after the delay
            runnable = new Runnable() {
                @Override
                public void run() {
                    onClick(bt_jump);
                }
            };
        }
        // The 2500 ms countdown starts here, once the views are found, and when it ends it takes
        // the same path as a tap on the skip button.
        handler.postDelayed(runnable, 2500);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_adv:
                Bundle bundle = new Bundle();
                // The link comes from the stored ad info and is passed as the "url" extra that
                // WebViewActivity reads.
                bundle.putString("url",SPUtils.getAdvInfo(this).link);
                startActivity(WebViewActivity.class,bundle);
                handler.removeCallbacks(runnable);
                finish();
                break;
            case R.id.bt_jump:
                startActivity(MainActivity.class);
                handler.removeCallbacks(runnable);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Removed again in case the activity is destroyed without either click path running;
            // any exception from the removal is ignored.
            handler.removeCallbacks(runnable);
        }catch (Exception e){}
        super.onDestroy();
    }
}
