/*
 * Runs a full-screen advert screen. It shows an image from a locally stored path and, after 2.5
 * seconds, moves on to MainActivity unless the user taps first. Tapping the image opens
 * WebViewActivity with the stored advert link. Tapping the skip button goes straight to
 * MainActivity. The delayed task calls the same click path as the skip button, and every exit
 * removes that pending task so it cannot start a second screen.
 */
package com.obrato.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obrato.R;
import com.obrato.base.BaseActivity;
import com.obrato.base.MainActivity;
import com.obrato.tools.SPUtils;
import com.obrato.webview.WebViewActivity;

public class Activityadv extends BaseActivity implements View.OnClickListener {

    private ImageView iv_adv;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so the
     * delayed task runs on that thread.
     */
    private Handler handler = new Handler(){};
    private Runnable runnable = null;
    private Button bt_jump;

    @Override
    protected void bindEvent() {
        iv_adv.setOnClickListener(this);
        bt_jump.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        WINDOW_FULL = true;
        return R.layout.activity_adv;
    }

    @Override
    protected void initData() {
        String advLocPath = SPUtils.getAdvLocPath(this);
        Glide.with(this).load(advLocPath).crossFade().into(iv_adv);
    }

    @Override
    protected void initView() {
        iv_adv = $(R.id.iv_adv);
        bt_jump = $(R.id.bt_jump);
        // The task is built only once per instance and acts as if bt_jump were tapped, so a
        // timeout and a real skip behave the same way.
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    onClick(bt_jump);
                }
            };
        }
          /*延时2.5秒后跳转到主界面*/
        handler.postDelayed(runnable,2500);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_adv:
                Bundle bundle = new Bundle();
                bundle.putString("url", SPUtils.getAdvInfo(this).link);
                startActivity(WebViewActivity.class,bundle);
                // Cancelling here stops the timer from also opening MainActivity on top of the web
                // page.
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
            // Covers leaving by the back key or by the system, where neither click branch ran. Any
            // exception is ignored.
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
