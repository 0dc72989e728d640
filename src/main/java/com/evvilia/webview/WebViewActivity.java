/*
 * Shows a web page whose address arrives as the "url" intent extra, with JavaScript enabled and
 * the title bar's right button used as a percentage progress readout. bindEvent and initData both
 * use the two view fields, so they rely on initView having assigned them first. Leaving by the
 * title bar back button or the system back key opens MainActivity and finishes this screen.
 * onDestroy clears the WebView's history and cache before destroying it.
 */
package com.evvilia.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.base.MainActivity;
import com.evvilia.widget.TitleBarBackView;

/**
 * 广告页面网络请求
 */
public class WebViewActivity extends BaseActivity {

    /**
     * 标题布局
     */
    private TitleBarBackView tbv_view;
    /**
     * 网页加载
     */
    private WebView webview_adv;

    @Override
    protected void bindEvent() {
        /*返回按钮*/
        tbv_view.getIbtBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar back button goes through onBackPressed, so both ways out lead to
                // MainActivity.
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
        //获取传递过来消息
        String url = getIntent().getStringExtra("url");
        //开启webview可以JavaScript
        webview_adv.getSettings().setJavaScriptEnabled(true);
        //展现进度条
        webview_adv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //如果打开百分百则隐藏进度条
                if (newProgress>99){
                    tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                }else {
                    tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                    tbv_view.getButtonRight().setText(newProgress+"%");
                }
            }
        });
        //设置可在App中网页中打开地址不需要手机浏览器
        webview_adv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any address starting with "http" (which also covers "https") is loaded inside
                // this WebView. Returning true for every link means other schemes are not loaded
                // at all.
                if ((url.startsWith("http") || url.startsWith("https")) && !TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        //加载广告
        webview_adv.loadUrl(url);
    }

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);
        webview_adv = $(R.id.webview_adv);
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity instead of returning to the previous screen, and finish
        // removes this page from the stack.
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Child views, history and cache are cleared first, with true also clearing disk files.
        // destroy comes last because the WebView must not be used after it.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }
}
