/*
 * Full-screen splash that shows an ad image loaded from a path stored through SPUtils. After 2.5
 * seconds it moves on to MainActivity by itself, and tapping the skip button does the same at
 * once. Tapping the image opens the stored ad link in WebViewActivity. Each exit cancels the
 * pending timer and finishes, so only one destination opens.
 */
package com.priridor.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.priridor.R;
import com.priridor.base.BaseActivity;
import com.priridor.base.MainActivity;
import com.priridor.tools.SPUtils;
import com.priridor.webview.WebViewActivity;
import com.bumptech.glide.Glide;

public class Activityadv extends BaseActivity implements View.OnClickListener{

    private ImageView iv_adv;
    private Button bt_jump;
    /**
     * Runs the auto-skip on the main thread. Every exit path calls removeCallbacks, so the
     * auto-skip cannot fire after a tap.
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
        // The runnable is created once and reused, so removeCallbacks always targets the same
        // instance that was posted.
        if(runnable==null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Takes exactly the same path as a tap on the skip button.
                    onClick(bt_jump);
                }
            };
        }
        handler.postDelayed(runnable, 2500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_adv:
                Bundle bundle = new Bundle();
                bundle.putString("url", SPUtils.getAdvInfo(this).link);
                startActivity(WebViewActivity.class, bundle);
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
            // Cancels the timer when the screen is destroyed without a tap, for example when the
            // user leaves during the 2500 ms wait.
            handler.removeCallbacks(runnable);
        }catch (Exception e){
        }
        super.onDestroy();
    }
}
