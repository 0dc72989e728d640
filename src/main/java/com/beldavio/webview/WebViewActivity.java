/*
 * Hosts one in-app browser page whose address comes from the "url" intent extra, the key
 * Activityadv sets when its image is tapped. initData turns on JavaScript and adds a chrome client
 * that shows load progress in the title bar's right button. It also adds a view client that keeps
 * link navigation inside this view, then loads the address. Both the title-bar back button and the
 * system back key open MainActivity and close this screen, and onDestroy tears the WebView down.
 */
package com.beldavio.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.beldavio.R;
import com.beldavio.base.BaseActivity;
import com.beldavio.base.MainActivity;
import com.beldavio.widget.TitleBarBackView;

public class WebViewActivity extends BaseActivity {
    private TitleBarBackView tbv_view;
    private WebView webview_adv;

    @Override
    protected void bindEvent() {
        // The title-bar arrow calls onBackPressed, so both ways out take the same path.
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
        String url=getIntent().getStringExtra("url");
        WebSettings settings=webview_adv.getSettings();
        settings.setJavaScriptEnabled(true);
        webview_adv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a value of 100 counts as finished and hides the button; a value of 42, for
                // example, shows "42%".
                if(newProgress>99){
                    tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                }else {
                    tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                    TextView buttonRight = tbv_view.getButtonRight();
                    buttonRight.setText(newProgress+"%");
                }
            }
        });
        webview_adv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView never follows a link by itself: http and https
                // links are loaded again in this same view, and other links are dropped.
                if(url.startsWith("http")||url.startsWith("https")){
                    if(!TextUtils.isEmpty( url ))
                        view.loadUrl( url );
                }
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
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is emptied and destroyed before super runs, so it is released while this
        // screen is being torn down.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache( true );
        webview_adv.destroy();
        super.onDestroy();
    }


}
