/*
 * Shows a full-screen advert image whose path comes from SPUtils, then moves on to MainActivity
 * after 2.5 seconds unless the user acts first. Tapping the image opens WebViewActivity with the
 * stored link. Tapping the skip button, or letting the timer run out, opens MainActivity. Each of
 * these paths cancels the pending timer before finishing, so it cannot start a second screen.
 */
package com.beldavio.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.beldavio.R;
import com.beldavio.base.BaseActivity;
import com.beldavio.base.MainActivity;
import com.beldavio.tools.SPUtils;
import com.beldavio.webview.WebViewActivity;
import com.bumptech.glide.Glide;

public class Activityadv extends BaseActivity implements View.OnClickListener {
    private ImageView iv_adv;
    private Button bt_jump;
    /**
     * Holds the single delayed auto-skip runnable.
     */
    private Handler handler=new Handler(){};
    private Runnable runnable=null;
    @Override
    protected void bindEvent() {
        iv_adv.setOnClickListener(this);
        bt_jump.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        // Asks BaseActivity for a full-screen window along with the layout id.
        WINDOW_FULL=true;
        return R.layout.activity_adv;
    }

    @Override
    protected void initData() {
        String  path=SPUtils.getAdvLocPath(this);
        Glide.with(this).load(path).crossFade().into(iv_adv);
    }

    @Override
    protected void initView() {
        iv_adv=(ImageView) $(R.id.iv_adv);
        bt_jump=(Button) $(R.id.bt_jump);
        // The null check keeps a single runnable instance, so removeCallbacks in onClick and
        // onDestroy cancels the same object that was posted.
        if(runnable==null){
            runnable=new Runnable() {
                @Override
                public void run() {
                    // The timer reuses the skip button's click path instead of repeating its
                    // navigation code.
                    onClick(bt_jump);
                }
            };
        }
        handler.postDelayed(runnable,2500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_adv:
                Bundle bundle=new Bundle();
                bundle.putString("url", SPUtils.getAdvInfo(this).link);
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
        try{
            handler.removeCallbacks(runnable);
        }catch (Exception e){}
        super.onDestroy();
    }
}
