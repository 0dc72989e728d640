/*
 * Full-window screen that loads the URL passed in the "vip_url" intent extra into a WebView. The
 * right button of the title bar shows load progress as a percentage. initView looks up both views
 * and initData then configures and uses them, so initData depends on initView having run first.
 * Links tapped in the page open in the same WebView. The back key steps back through page history
 * before it lets the screen close, and onDestroy tears the WebView down.
 */
package com.beldavio.video;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldavio.R;
import com.beldavio.base.BaseActivity;
import com.beldavio.widget.TitleBarBackView;

public class ActivityWebViewVipVideoPlayer extends BaseActivity implements View.OnClickListener, View.OnKeyListener {

    private TitleBarBackView tbv_view;

    private WebView webview_adv;

    @Override
    protected int getContentLayoutId() {
        // Sets the inherited WINDOW_FULL flag as a side effect of reporting the layout id.
        WINDOW_FULL = true;
        return R.layout.activity_web_view_vipyy_player;
    }

    @Override
    protected void initView() {
        tbv_view = (TitleBarBackView) $(R.id.tbv_view);
        // The right button is used only as the progress readout, so its text is made white here
        // once.
        tbv_view.getButtonRight().setTextColor(Color.WHITE);
        webview_adv = (WebView) $(R.id.webview_adv);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        String vipUrl = getIntent().getStringExtra("vip_url");

        webview_adv.getSettings().setJavaScriptEnabled(true);//设置支持JS
        webview_adv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100. At 100 the readout is hidden; any lower value, for
                // example 42, shows it as "42%".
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
                //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                if ((url.startsWith("http") || url.startsWith("https")) &&
                        !TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from handling the URL itself. Only URLs
                // starting with "http", which also covers "https", are reloaded here; any other
                // scheme is silently ignored.
                return true;
            }
        });

        webview_adv.loadUrl(vipUrl);
        // The key listener is attached after the first load, so back presses only step through
        // pages this WebView has visited.
        webview_adv.setOnKeyListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onDestroy() {
        // Views are detached, then history and cache are cleared before destroy() frees the
        // WebView. The superclass call comes last so the WebView is gone while the activity still
        // exists.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }

    //点击返回上一页面而不是退出浏览器
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed, and only when there is page history.
        // Returning false otherwise lets normal back handling close the screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && webview_adv.canGoBack()
                && keyCode == KeyEvent.KEYCODE_BACK
                && webview_adv.canGoBack()) {
            webview_adv.goBack();
            return true;
        }
        return false;
    }
}
