/*
 * Full-window screen that loads the page named by the "vip_url" intent extra in a WebView with
 * JavaScript turned on. A chrome client shows the load progress as a percentage on the title bar's
 * right button and hides the button once loading completes. A view client keeps every followed
 * http(s) link inside the same WebView. Back-key presses step through the WebView's history before
 * the activity handles them, and onDestroy clears and destroys the WebView before the base
 * teardown.
 */
package com.priridor.video;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.priridor.R;
import com.priridor.base.BaseActivity;
import com.priridor.widget.TitleBarBackView;

/**
 * VIP视频播放
 */
public class ActivityWebViewVipVideoPlayer extends BaseActivity implements View.OnClickListener, View.OnKeyListener {
    private TitleBarBackView tbv_view;
    private WebView webview_adv;

    @Override
    protected int getContentLayoutId() {
        // Set while the layout id is being supplied, so the flag is already in place when
        // BaseActivity uses that id.
        WINDOW_FULL=true;
        return R.layout.activity_web_view_vipyy_player;
    }

    @Override
    protected void initView() {
        tbv_view=$(R.id.tbv_view);
        tbv_view.getButtonRight().setTextColor(Color.WHITE);
        webview_adv=$(R.id.webview_adv);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        String vipUrl=getIntent().getStringExtra("vip_url");
        webview_adv.getSettings().setJavaScriptEnabled(true);
        webview_adv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, so only a finished load hides the label; for
                // example, 42 shows "42%" on the right button.
                if(newProgress>99) {
                    tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                }else{
                    tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                    tbv_view.getButtonRight().setText(newProgress+"%");
                }
            }
        });
        webview_adv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true always cancels the WebView's own navigation: http(s) links are
                // reloaded here by hand, and any other scheme is dropped.
                if (url.startsWith("http") || url.startsWith("https")) {
                    if (!TextUtils.isEmpty(url)) {
                        view.loadUrl(url);
                    }
                }
                return true;
            }
        });
        webview_adv.loadUrl(vipUrl);
        // Routes key events from the WebView to onKey below.
        webview_adv.setOnKeyListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a key-down of the back key is consumed, and only while history exists; returning
        // false leaves other keys, and back on the first page, to the activity.
        if (event.getAction()== KeyEvent.ACTION_DOWN&&webview_adv.canGoBack()){
            if (keyCode==KeyEvent.KEYCODE_BACK&&webview_adv.canGoBack()){
                webview_adv.goBack();
                return true;
            }
        }
        return false;
    }
}
