/*
 * Shows a web page inside this screen, with JavaScript on, using the address passed in the "url"
 * intent extra. initView must run first, because bindEvent and initData both use the title bar and
 * WebView fields that it looks up. initData sets two clients. The chrome client shows load
 * progress on the title bar's right button. The view client keeps followed links inside this
 * WebView. Both the title bar's back button and the system back key open MainActivity and close
 * this screen; they do not step back through the page history.
 */
package com.obrato.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obrato.R;
import com.obrato.base.BaseActivity;
import com.obrato.base.MainActivity;
import com.obrato.widget.TitleBarBackView;

public class WebViewActivity extends BaseActivity {
    private WebView webview_adv;
    private TitleBarBackView tbv_view;

    @Override
    protected void bindEvent() {
        tbv_view.getIbtBack().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        );
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        webview_adv.getSettings().setJavaScriptEnabled(true);
        // While loading, the right button shows the percent, so progress 42 shows "42%". At 100
        // the button is set INVISIBLE, which hides it but keeps its space in the title bar.
        webview_adv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress > 99){
                    tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                }else {
                    tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                    TextView buttonRight = tbv_view.getButtonRight();
                    buttonRight.setText(newProgress+"%");
                }
            }
        });
        // Returning true at every call means the WebView never hands a link to another app. Links
        // starting with "http" (this also covers "https") are reloaded here. Any other scheme is
        // not loaded at all.
        webview_adv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前webview中加载http/https链接
                boolean result = url.startsWith("http")
                        || url.startsWith("https");
                if (result && !TextUtils.isEmpty(url)) {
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
    /**
     * Always starts MainActivity and finishes, so this screen is never kept on the back stack
     * behind the main screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is cleared and destroyed before super.onDestroy, so nothing may touch
        // webview_adv after this point.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }
}
