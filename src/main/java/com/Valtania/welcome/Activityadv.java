/*
 * Splash screen that shows an image whose local path is read from SPUtils. It leaves for
 * MainActivity after 2.5 s or when the skip button is tapped. Tapping the image instead opens
 * WebViewActivity, passing the stored link as the "url" extra. The timer is a Runnable posted on a
 * Handler that just calls onClick with the skip button, so both routes share one code path. Every
 * exit removes the pending Runnable.
 */
package com.Valtania.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.Valtania.R;
import com.Valtania.base.BaseActivity;
import com.Valtania.base.MainActivity;
import com.Valtania.tools.SPUtils;
import com.Valtania.webview.WebViewActivity;
import com.bumptech.glide.Glide;

public class Activityadv extends BaseActivity implements View.OnClickListener {


    private ImageView iv_adv;
    private Button bt_jump;

    /**
     * The no-argument Handler binds to the creating thread's looper, here the main thread, so the
     * delayed Runnable runs on the UI thread.
     */
    private Handler handler = new Handler() {


    };
    private Runnable runnable;

    public Activityadv() {
        runnable = null;
    }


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
        iv_adv = ((ImageView) $(R.id.iv_adv));
        bt_jump = ((Button) $(R.id.bt_jump));
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    onClick(bt_jump);

                }
            };
        }

        // The delay is in milliseconds; when it fires, it takes the skip branch, exactly like a
        // tap.
        handler.postDelayed(runnable, 2500);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_adv:
                Bundle bundle = new Bundle();
                bundle.putString("url", SPUtils.getAdvInfo(this).link);
                startActivity(WebViewActivity.class, bundle);
                // Without this, the pending Runnable would still open MainActivity once the delay
                // elapsed, after this screen had already left.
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
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
