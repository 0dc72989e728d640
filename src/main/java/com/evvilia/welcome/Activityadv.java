/*
 * Splash ad screen that shows the stored ad image with Glide and skips to MainActivity on its own
 * after 2.5 s. The user can also tap skip, or tap the image to open WebViewActivity with the
 * stored ad link under "url". Each of these exits removes the pending runnable. onDestroy removes
 * it again, so the delayed skip cannot fire after the screen is gone.
 */
package com.evvilia.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.base.MainActivity;
import com.evvilia.tools.SPUtils;
import com.evvilia.webview.WebViewActivity;

/**
 * 闪屏广告活动
 */
public class Activityadv extends BaseActivity implements View.OnClickListener{

    /**
     * 广告图片
     */
    private ImageView iv_adv;
    /**
     * 跳过
     */
    private Button bt_jump;
    /**
     * A plain Handler binds to the looper of the thread that creates the activity, so the delayed
     * skip runs on that thread.
     */
    private Handler handler =new Handler(){

    };
    /**
     * 延时自动跳过
     */
    private Runnable runnable =null;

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
        String imageUrl = SPUtils.getAdvLocPath(this);
        Glide.with(this).load(imageUrl).crossFade().into(iv_adv);
    }

    @Override
    protected void initView() {
        iv_adv = $(R.id.iv_adv);
        bt_jump = $(R.id.bt_jump);
        // The runnable is created once, so the same instance that was posted is the one
        // removeCallbacks matches.
        if (runnable == null){
            runnable = new Runnable() {
                @Override
                public void run() {
                    // The timeout reuses the skip-button path, so it opens MainActivity and
                    // finishes exactly like a tap would.
                    onClick(bt_jump);
                }
            };
        }
        // The delay is 1000*2+500 = 2500 ms.
        handler.postDelayed(runnable,1000*2+500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_jump:
                startActivity(MainActivity.class);
                handler.removeCallbacks(runnable);
                finish();
                break;
            case R.id.iv_adv:
                Bundle bundle =new Bundle();
                // The link is read from stored ad info at tap time and handed to WebViewActivity
                // under the key it reads.
                bundle.putString("url", SPUtils.getAdvInfo(this).link);
                startActivity(WebViewActivity.class,bundle);
                handler.removeCallbacks(runnable);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // This covers exits that bypass onClick, such as the back key.
            handler.removeCallbacks(runnable);
        }catch (Exception e){

        }
        super.onDestroy();
    }
}
