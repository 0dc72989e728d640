/*
 * Shows a web page whose address arrives in the "url" intent extra, and shows load progress as a
 * percentage in the title bar's right button. Links that start with "http" are loaded in the same
 * WebView. Leaving, by the title bar back button or the system back key, opens MainActivity and
 * finishes this screen.
 */
package com.talletec.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.base.BaseActivity;
import com.talletec.base.MainActivity;
import com.talletec.widget.TitleBarBackView;

public class WebViewActivity extends BaseActivity {
    private TitleBarBackView tbv_view;
    private WebView webview_adv;

    @Override
    protected void bindEvent() {
        // Sends the title bar's back button through onBackPressed, so both ways out take the same
        // path.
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
        webview_adv.getSettings().setJavaScriptEnabled(true);
        webview_adv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                int progress = newProgress;
                // At 100 the label is hidden; at 42, for example, the button stays visible and
                // reads "42%".
                if (progress > 99) {
                    tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                } else {
                    tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                    TextView buttonRight = tbv_view.getButtonRight();
                    buttonRight.setText(progress + "%");
                }
            }
        });
        webview_adv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means the WebView never navigates on its own. Only
                // addresses starting with "http" (which includes "https") are loaded here, and
                // other schemes are dropped.
                if (url.startsWith("http") || url.startsWith("https")) {
                    if (!TextUtils.isEmpty(url)) {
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
        tbv_view = $(R.id.tbv_view);
        webview_adv = $(R.id.webview_adv);
    }

    /**
     * WebView history is ignored, so back always goes to MainActivity.
     */
    @Override
    public void onBackPressed() {
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Tears down the WebView before super.onDestroy, while the activity still exists.
        // clearCache(true) clears both the in-memory and the disk cache.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }
}
