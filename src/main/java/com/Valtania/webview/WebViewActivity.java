/*
 * Shows a web page whose address arrives in the "url" intent extra, inside an in-app WebView with
 * JavaScript turned on. initView finds the title bar and the WebView, and initData relies on both
 * being set. initData wires a progress readout onto the title bar's right button and a client that
 * keeps link navigation inside the same view. Back, from the hardware key or the title bar arrow,
 * opens MainActivity and finishes this screen instead of stepping back through page history.
 */
package com.Valtania.webview;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Valtania.R;
import com.Valtania.base.BaseActivity;
import com.Valtania.base.MainActivity;
import com.Valtania.widget.TitleBarBackView;

public class WebViewActivity extends BaseActivity {


    private TitleBarBackView tbv_view;
    private WebView webview_adv;


    @Override
    protected void bindEvent() {
        tbv_view.getIbtBack().setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the arrow through the same path as the back key, so both end on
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

        String url = getIntent().getStringExtra("url");
        //支持javascript


        webview_adv.getSettings().setJavaScriptEnabled(true);
        webview_adv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, so only 100 hides the label; for example, 42 shows
                // "42%".
                if (newProgress > 99) {
                    tbv_view.getButtonRight().setVisibility(View.INVISIBLE);

                } else {
                    tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                    tbv_view.getButtonRight().setText(newProgress+"%");
                }
            }
        });
        //设置不用系统浏览器打开,直接显示在当前Webview
        webview_adv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means the WebView never loads one on its own. Only
                // addresses beginning with "http" are loaded here; any other scheme goes nowhere.
                if ((url.startsWith("http") || url.startsWith("https")) && !TextUtils.isEmpty(url)) {

                    view.loadUrl(url);
                }
                return true;

            }
        });
        webview_adv.loadUrl(url);

    }

    @Override
    protected void initView() {
        tbv_view = ((TitleBarBackView) $(R.id.tbv_view));
        webview_adv = ((WebView) $(R.id.webview_adv));


    }

    @Override
    public void onBackPressed() {
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Children and caches are dropped before destroy, and super runs last, so the view is torn
        // down while the activity is still alive.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }

}
