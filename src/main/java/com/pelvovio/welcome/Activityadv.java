/*
 * Splash advertisement screen: it shows the image at the path stored in SPUtils, full screen, and
 * after 2.5 seconds moves on to MainActivity by itself. Tapping the image instead opens
 * WebViewActivity with the saved ad link as its "url" extra. The skip button goes to MainActivity
 * at once. Every exit cancels the pending timer, so only one next screen is started.
 */
package com.pelvovio.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvovio.R;
import com.pelvovio.base.BaseActivity;
import com.pelvovio.base.MainActivity;
import com.pelvovio.tools.SPUtils;
import com.pelvovio.webview.WebViewActivity;

public class Activityadv extends BaseActivity implements View.OnClickListener {
	private ImageView iv_adv;
	private Button bt_jump;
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
		String loadImgPath = SPUtils.getAdvLocPath(this);
		Glide.with(this).load(loadImgPath).crossFade().into(iv_adv);
	}

	@Override
	protected void initView() {
		iv_adv = (ImageView) $(R.id.iv_adv);
		bt_jump = (Button) $(R.id.bt_jump);
		// The runnable is built only once, so the callbacks removed later are the same object that
		// was posted.
		if(runnable == null) {
			runnable = new Runnable() {
				@Override
				public void run() {
					// The delayed task reuses the skip button's branch, so timing out and tapping
					// skip behave the same.
					Activityadv.this.onClick(bt_jump);
				}
			};
		}
		handler.postDelayed(runnable, 2500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_adv :
				Bundle bundle = new Bundle();
				bundle.putString("url", SPUtils.getAdvInfo(this).link);
				startActivity(WebViewActivity.class, bundle);
				// Removing the runnable stops the 2500 ms timer from also opening MainActivity
				// after this exit.
				handler.removeCallbacks(runnable);
				finish();
				break;
			case R.id.bt_jump :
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
		} catch (Exception ignore){
		}
		super.onDestroy();
	}
}
