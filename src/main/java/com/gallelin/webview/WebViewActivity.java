/*
 * Shows a web page whose address arrives as the "url" intent extra, with JavaScript on and the
 * title bar's right button reused as a load-percentage label. initView must have filled tbv_view
 * and webview_adv before bindEvent or initData run, since both use them. Tapped links stay inside
 * this WebView, and both the system back key and the title-bar back button leave for MainActivity
 * and close this screen.
 */
package com.gallelin.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gallelin.R;
import com.gallelin.base.BaseActivity;
import com.gallelin.base.MainActivity;
import com.gallelin.widget.TitleBarBackView;

public class WebViewActivity extends BaseActivity {

    private TitleBarBackView tbv_view;
    private WebView webview_adv;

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
        String url = getIntent().getStringExtra("url");
        webview_adv.getSettings().setJavaScriptEnabled(true);
        webview_adv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress arrives as 0 to 100, so the label is hidden only once the page reports
                // 100; for example, 42 shows "42%".
                if(newProgress > 99){
                    tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                }else{
                    tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                    TextView buttonRight = tbv_view.getButtonRight();
                    buttonRight.setText(newProgress + "%");
                }
            }
        });
        webview_adv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs beginning with "http" are loaded here, and that prefix also covers
                // "https"; a link with any other scheme is dropped.
                if ((url.startsWith("http") || url.startsWith("https")) && !TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from handling the URL itself, so every tapped
                // link either reloads in this view or goes nowhere.
                return true;
            }
        });
        webview_adv.loadUrl(url);
    }

    @Override
    protected void initView() {
        tbv_view = (TitleBarBackView) $(R.id.tbv_view);
        webview_adv = (WebView) $(R.id.webview_adv);
    }

    @Override
    public void onBackPressed() {
        // Back does not step through page history: it always opens MainActivity and then finishes
        // this screen.
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is emptied, its history and disk cache are cleared and it is destroyed
        // before super.onDestroy runs.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }
}
