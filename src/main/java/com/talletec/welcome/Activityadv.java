/*
 * Splash screen that shows an advertisement image loaded from a path cached in SPUtils. Tapping
 * the image opens WebViewActivity with the ad's link. Tapping the skip button, or waiting 2.5
 * seconds, opens MainActivity. Every exit cancels the pending timer and finishes the screen.
 */
package com.talletec.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talletec.R;
import com.talletec.base.BaseActivity;
import com.talletec.base.MainActivity;
import com.talletec.tools.SPUtils;
import com.talletec.webview.WebViewActivity;

public class Activityadv extends BaseActivity implements View.OnClickListener{
  private ImageView iv_adv;
  private Button bt_jump;
  /**
   * Created on the main thread, so it posts the delayed auto-skip to the UI looper.
   */
  private Handler handler = new Handler() {
  };
  private Runnable runnable=null;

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
    String advInfo = SPUtils.getAdvLocPath(this);
    Glide.with(this).load(advInfo)
        .crossFade()//显示淡入
        .into(iv_adv);
  }

  @Override
  protected void initView() {
    iv_adv = $(R.id.iv_adv);
    bt_jump = $(R.id.bt_jump);
    // The runnable is created once, so removeCallbacks can later remove that same instance.
    if(runnable==null){
      runnable=new Runnable() {
        @Override
        public void run() {
          onClick(bt_jump);
        }
      };
    }
    // 1000*2+500 = 2500 ms. The runnable fakes a click on bt_jump, so it takes the same path as a
    // manual skip.
    handler.postDelayed(runnable,1000 * 2 + 500);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_adv:
        Bundle bundle = new Bundle();
        // The key "url" is the one WebViewActivity reads.
        bundle.putString("url", SPUtils.getAdvInfo(this).link);
        startActivity(WebViewActivity.class, bundle);
        // Cancels the auto-skip so it cannot start MainActivity after this screen has already
        // left.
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
    }catch (Exception e){
    }
    super.onDestroy();
  }
}
