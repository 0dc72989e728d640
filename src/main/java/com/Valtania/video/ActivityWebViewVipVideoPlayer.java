/*
 * Full-window screen that loads the page named by the "vip_url" intent extra into a WebView with
 * JavaScript enabled. A chrome client shows load progress as a percentage on the title bar's right
 * button and hides the button once loading finishes. A WebView client keeps http links inside the
 * same view. A key listener turns Back into in-page history navigation while history exists, and
 * onDestroy tears the WebView down.
 */
package com.Valtania.video;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Valtania.R;
import com.Valtania.base.BaseActivity;
import com.Valtania.widget.TitleBarBackView;

/**
 * 优悦会员视频
 */
public class ActivityWebViewVipVideoPlayer extends BaseActivity implements View.OnClickListener, View.OnKeyListener {
    private TitleBarBackView tbv_view;
    private WebView webview_adv;


    @Override
    protected int getContentLayoutId() {
        WINDOW_FULL = true;
        return R.layout.activity_web_view_vipyy_player;
    }

    @Override
    protected void initView() {
        tbv_view = (TitleBarBackView) $(R.id.tbv_view);
        tbv_view.getButtonRight().setTextColor(Color.WHITE);
        webview_adv = (WebView) $(R.id.webview_adv);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("vip_url");
        webview_adv.getSettings().setJavaScriptEnabled(true);
        webview_adv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, so only a finished load (100) hides the indicator;
                // for example, 42 shows "42%".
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
                // Returning true for every URL means the WebView never follows a link by itself;
                // only addresses starting with "http" are reloaded here, and any other scheme is
                // dropped.
                if (url.startsWith("http") || url.startsWith("https")) {
                    if (!TextUtils.isEmpty(url)) {
                        view.loadUrl(url);
                    }
                }
                return true;
            }
        });
        webview_adv.loadUrl(url);
        webview_adv.setOnKeyListener(this);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // The WebView's children, history and cache are cleared and the view destroyed before the
        // superclass teardown runs.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are consumed; returning true after goBack stops Back from closing
        // the activity, and returning false lets it fall through once there is no history left.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webview_adv.canGoBack()) {
                // Check if the key event was the Back button and if there's history
                if (keyCode == KeyEvent.KEYCODE_BACK && webview_adv.canGoBack()) {
                    webview_adv.goBack();
                    return true;
                }
            }
        }
        return false;
    }
}
