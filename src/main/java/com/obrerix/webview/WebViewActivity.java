/*
 * Shows the page whose address arrives in the intent extra "url" inside a JavaScript-enabled
 * WebView, and prints load progress as a percentage on the title bar's right button. Links the
 * page follows are loaded in the same view when they start with "http"; links with any other
 * scheme are dropped. Back, from the system key or the title bar's back button, opens MainActivity
 * and finishes this screen. On destroy the WebView is emptied and destroyed.
 */
package com.obrerix.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.base.MainActivity;
import com.obrerix.widget.TitleBarBackView;

/**
 * activity - 显示广告的webview
 */
public class WebViewActivity extends BaseActivity {

    private WebView webview_adv;
    private TitleBarBackView tbv_view;

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);
        webview_adv = $(R.id.webview_adv);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        webview_adv.getSettings().setJavaScriptEnabled(true);

        webview_adv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the button is hidden; any lower value shows it, e.g. 45 shows "45%".
                if (newProgress > 99){
                    tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                } else {
                    tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                    tbv_view.getButtonRight().setText(newProgress + "%");
                }
            }
        });

        webview_adv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any "https" address also starts with "http", so the first test alone decides;
                // "mailto:x" fails both and nothing loads.
                if (url.startsWith("http") || url.startsWith("https")) {
                    if (!TextUtils.isEmpty(url)) {
                        view.loadUrl(url);
                    }
                }
                // Returning true tells the WebView the app handled the address, so addresses that
                // fail the test above are not passed on anywhere.
                return true;
            }
        });

        webview_adv.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back always leads to MainActivity rather than to the previous
        // screen.
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is cleared first, destroy() comes last, and super.onDestroy() runs only
        // after that.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }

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
}
