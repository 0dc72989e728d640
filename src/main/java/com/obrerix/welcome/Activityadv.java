package com.obrerix.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.base.MainActivity;
import com.obrerix.tools.SPUtils;
import com.obrerix.webview.WebViewActivity;

/**
 * activity - 显示广告
 */
public class Activityadv extends BaseActivity implements View.OnClickListener {

    /**
     * Splash ad screen: after 2500 ms it acts as if the skip button was pressed, unless the user
     * taps first.
     */
    private ImageView iv_adv;
    private Button bt_jump;
    private Runnable runnable = null;
    private Handler handler = new Handler() {};

    @Override
    protected void initView() {
        iv_adv = $(R.id.iv_adv);
        bt_jump = $(R.id.bt_jump);
        // The check keeps one Runnable instance, so removeCallbacks below cancels the same object
        // that was posted.
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    onClick(bt_jump);
                }
            };
        }
        handler.postDelayed(runnable, 2500);
    }

    @Override
    protected void initData() {
        String path = SPUtils.getAdvLocPath(this);
        Glide.with(this).load(path).crossFade().into(iv_adv);
    }

    @Override
    protected void bindEvent() {
        iv_adv.setOnClickListener(this);
        bt_jump.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        // The full-window flag is set here, before the base class applies the layout returned
        // below.
        WINDOW_FULL = true;
        return R.layout.activity_adv;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_adv:
                Bundle bundle = new Bundle();
                // The ad link is read from SPUtils at tap time and handed to WebViewActivity as
                // the "url" extra.
                bundle.putString("url", SPUtils.getAdvInfo(Activityadv.this).link);
                startActivity(WebViewActivity.class, bundle);
                // The pending timer is removed so it cannot fire onClick after this screen has
                // finished.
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
            // Guards the case where the callback was never posted or was already removed.
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            // ignore
        }
        super.onDestroy();
    }
}
