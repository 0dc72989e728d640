/*
 * Shows a web page, passed in through the "url" intent extra, in a WebView under a title bar. The
 * title bar's right button doubles as a load-percentage readout, and its back button leads to
 * MainActivity. initView looks up both views, initData configures the WebView and starts loading,
 * and onDestroy tears the WebView down.
 */
package com.priridor.webview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priridor.R;
import com.priridor.base.BaseActivity;
import com.priridor.base.MainActivity;
import com.priridor.widget.TitleBarBackView;

public class WebViewActivity extends BaseActivity {

    private TitleBarBackView tbv_view;
    private WebView webview_adv;

    @Override
    protected void bindEvent() {
        tbv_view.getIbtBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so the title-bar back button and the
                // system back key both open MainActivity.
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
        // Relies on initView having already assigned webview_adv, which is used straight away
        // below.
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        WebSettings webSettings = webview_adv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview_adv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress runs from 0 to 100. At 100 the readout is hidden; below that it shows a
                // value such as "42%".
                if (newProgress > 99){
                    tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                }else {
                    tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                    tbv_view.getButtonRight().setText(newProgress +"%");
                }

            }
        });

        webview_adv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Only links starting with "http" are loaded in this same WebView. Returning true
                // for every link means a link with any other scheme is not loaded at all.
                if ((url.startsWith("http") || url.startsWith("https")) && (!TextUtils.isEmpty(url))) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webview_adv.loadUrl(url);
    }

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);
        webview_adv = $(R.id.webview_adv);
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity and then finishes, so this page does not stay in the back stack.
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Child views, history and cache are cleared before destroy(), and destroy() runs before
        // super.onDestroy().
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }
}
