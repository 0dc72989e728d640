/*
 * Shows the web page whose address comes in the "url" intent extra, with JavaScript enabled, and
 * uses the title bar's right button as a load-progress readout. initView must look up the title
 * bar and web view before bindEvent and initData touch them. Links the page follows stay inside
 * this same view, and leaving by the back button or the system back key reopens MainActivity.
 */
package com.dorbevik.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.base.MainActivity;
import com.dorbevik.widget.TitleBarBackView;

public class WebViewActivity extends BaseActivity {
    private WebView webview_adv;
    private TitleBarBackView tbv_view;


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
        String uri = getIntent().getStringExtra("url");

        webview_adv.getSettings().setJavaScriptEnabled(true);
        webview_adv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a full load of 100 hides the readout; any lower value shows it, for example
                // 42 becomes "42%".
                if (newProgress > 99) {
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
                // Any URL not starting with "http" is swallowed, since returning true stops the
                // WebView from handling it. Because "https" also starts with "http", both schemes
                // fall through to loadUrl on this view.
                if (!(url.startsWith("http") || url.startsWith("https")) || TextUtils.isEmpty(url))
                    return true;
                else
                    view.loadUrl(url);
                return true;
            }
        });
        webview_adv.loadUrl(uri);
    }

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);
        webview_adv = $(R.id.webview_adv);
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity rather than the previous screen, then closes this
        // activity.
        startActivity(MainActivity.class);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Tears the web view down before super.onDestroy; clearCache(true) also removes cached
        // disk files, and after destroy the view must not be used.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }
}
