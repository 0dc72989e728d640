/*
 * Full-screen splash ad that loads a locally stored image path from SPUtils with Glide. A tap on
 * the image opens WebViewActivity with the ad's link. The skip button goes to MainActivity. If
 * neither is tapped, a runnable posted on the shared handler fires after 2500 ms and takes the
 * skip path. Both paths cancel that runnable before finishing, so only one next screen is started.
 */
package com.dorbevik.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.base.MainActivity;
import com.dorbevik.tools.SPUtils;
import com.dorbevik.webview.WebViewActivity;
import com.bumptech.glide.Glide;

public class Activityadv extends BaseActivity implements View.OnClickListener {
    private ImageView iv_adv;
    private Handler handler = new Handler() {
    };
    private Button bt_jump;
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
        // The runnable is created once, but the 2500 ms post happens on every initView call.
        if(runnable == null){
            // skip the ad automatically after the delay
            runnable = new Runnable() {
                @Override
                public void run() {
                    // The timeout reuses the skip branch by passing the skip button as the clicked
                    // view.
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
                SPUtils.AdvInfo advInfo = SPUtils.getAdvInfo(this);
                Bundle bundle = new Bundle();
                // The "url" key is the extra WebViewActivity reads for its address.
                bundle.putString("url", advInfo.link);
                startActivity(WebViewActivity.class, bundle);
                // Cancelling the pending runnable keeps the timer from also starting MainActivity
                // after the ad page opens.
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
            // Cancels again for the case where the activity is destroyed without either click path
            // running.
            handler.removeCallbacks(runnable);
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
