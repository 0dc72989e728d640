/*
 * Shows a web page whose address arrives as the "url" intent extra, and uses the title bar's right
 * button as a load-percentage readout. initData sets up a progress callback and a link handler
 * before loading the page, and it relies on initView having bound both views first. Leaving always
 * opens MainActivity and finishes this screen, whether by the title bar's back button or the
 * system back key. onDestroy tears the WebView down.
 */
package com.pelvovio.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvovio.R;
import com.pelvovio.base.BaseActivity;
import com.pelvovio.base.MainActivity;
import com.pelvovio.widget.TitleBarBackView;

public class WebViewActivity extends BaseActivity {
	private TitleBarBackView tbv_view;
	private WebView webview_adv;
	@Override
	protected void bindEvent() {
		tbv_view.getIbtBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_web_view;
	}

	@Override
	protected void initData() {
		String url = getIntent().getStringExtra("url");
		WebSettings settings = webview_adv.getSettings();
		settings.setJavaScriptEnabled(true);
		webview_adv.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Values 0 to 99 show as text, so 42 becomes "42%"; only 100 hides the readout.
				if(newProgress > 99){
					tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
				} else {
					tbv_view.getButtonRight().setVisibility(View.VISIBLE);
					tbv_view.getButtonRight().setText(newProgress + "%");
				}

			}
		});
		webview_adv.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any address starting with "http" (which covers "https") loads in this same view.
				// Other schemes are dropped, because returning true tells the WebView the app has
				// handled them.
				if (url.startsWith("http") || url.startsWith("https")) {
					if(!TextUtils.isEmpty(url)){
						view.loadUrl(url);
					}
				}
				return true;
			}
		});
		webview_adv.loadUrl(url);
	}

	@Override
	protected void initView() {
		tbv_view = (TitleBarBackView) $(R.id.tbv_view);
		webview_adv = (WebView) $(R.id.webview_adv);
	}

	@Override
	public void onBackPressed() {
		// Back never walks the page history; it goes straight to MainActivity.
		startActivity(MainActivity.class);
		finish();
	}


	@Override
	protected void onDestroy() {
		// Views, history and cache are cleared before destroy(), because the WebView must not be
		// touched after destroy().
		webview_adv.removeAllViews();
		webview_adv.clearHistory();
		webview_adv.clearCache(true);
		webview_adv.destroy();
		super.onDestroy();
	}
}
