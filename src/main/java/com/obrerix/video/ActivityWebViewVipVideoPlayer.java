/*
 * Plays the page whose address arrives as the "vip_url" intent extra inside a WebView with
 * JavaScript on. While the page loads, the title bar's right button shows the load percentage.
 * Link clicks stay inside the same WebView. The back key first walks back through the web history
 * before the activity handles it. onDestroy clears and destroys the WebView before the base class
 * tears down.
 */
package com.obrerix.video;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.widget.TitleBarBackView;

/**
 * 全屏 WebView 播放传入的 vip_url
 */
public class ActivityWebViewVipVideoPlayer extends BaseActivity implements View.OnClickListener, View.OnKeyListener {

    private TitleBarBackView tbv_view;

    private WebView webview_adv;


    @Override
    protected int getContentLayoutId() {
        // The inherited WINDOW_FULL flag is set here, while the layout id is supplied, rather than
        // in initView.
        WINDOW_FULL = true;
        return R.layout.activity_web_view_vipyy_player;
    }

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);
        tbv_view.getButtonRight().setTextColor(Color.WHITE);
        webview_adv = $(R.id.webview_adv);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("vip_url");

        webview_adv.getSettings().setJavaScriptEnabled(true);
        webview_adv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a value of 100 hides the button; for example, 45 keeps it visible with the
                // text "45%".
                if (newProgress > 99) {
                    //加载完成隐藏进度条
                    tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                } else {
                    tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                    tbv_view.getButtonRight().setText(newProgress + "%");
                }
            }
        });
        //开启 web页面监听
        webview_adv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any address starting with "http" (which also covers "https") is loaded in this
                // same view. Because true is always returned, other schemes are neither handed to
                // the system nor opened.
                if ((url.startsWith("http") || url.startsWith("https")) && !TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        webview_adv.loadUrl(url);
        // The listener is attached after loading starts; it only reacts to key presses, so this
        // order has no effect on the first load.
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
        // The view is emptied and cleared before destroy(), and super.onDestroy() runs last, after
        // the WebView is released.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are checked, so one press steps back once. When there is no
        // history, false lets the back key close the activity as usual.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            //捕获返回键，网页可后退时先后退
            if (webview_adv.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK && webview_adv.canGoBack()) {
                webview_adv.goBack();
                return true; //消费该事件，不再继续处理返回键
            }
        }
        return false;
    }
}
