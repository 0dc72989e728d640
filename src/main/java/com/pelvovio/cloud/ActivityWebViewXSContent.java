/*
 * Loads one text item, whose id comes from the launching Intent, renders the returned HTML in a
 * WebView and shows load progress in the title bar's right button. initData reads the "id" and
 * "title" extras, shows a loading dialog and sends the content request. When code 804 comes back
 * successful, the handler enables JavaScript, installs the progress client, builds HTML sized for
 * the screen and loads it. onDestroy tears the WebView down before the activity itself is
 * destroyed.
 */
package com.pelvovio.cloud;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelvovio.R;
import com.pelvovio.base.BaseActivity;
import com.pelvovio.engine.NetEngine;
import com.pelvovio.entity.cloud.XSContentEntity;
import com.pelvovio.net.HttpManager;
import com.pelvovio.tools.ToastUtils;
import com.pelvovio.tools.Tool;
import com.pelvovio.widget.TitleBarBackView;

public class ActivityWebViewXSContent extends BaseActivity {

    private TitleBarBackView tbv_view;
    private WebView webview_adv;
    /**
     * Both are read from Intent extras in initData; id selects the content to request.
     */
    private String id;


    private String title;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 == 99: request succeeded
            if (msg.arg1 != 99)
            {
                ToastUtils.showToast(ActivityWebViewXSContent.this, R.string.hint_net_err);
                return;
            }
            // 804 is the only code handled; other codes do nothing after the dialog is closed.
            switch (msg.arg2)
            {
                case 804:
                {
                    XSContentEntity result = (XSContentEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(result))
                    {
                        webview_adv.getSettings().setJavaScriptEnabled(true); // 设置是否使用javascript
                        // The right button acts as a progress label: below 100 it shows text such
                        // as "42%", and once the value passes 99 (that is, at 100) it is hidden.
                        webview_adv.setWebChromeClient(new WebChromeClient()
                        {
                            @Override
                            public void onProgressChanged(WebView view, int newProgress) {
                                super.onProgressChanged(view, newProgress);
                                if (newProgress >99)
                                {
                                    tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                                }else
                                {
                                    tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                                    tbv_view.getButtonRight().setText(newProgress+"%");
                                }
                            }
                        });
                        XSContentEntity info = result.data;
                        // A 14dp font size is converted to pixels and passed as a decimal string
                        // so the content can be sized for this screen.
                        String data = info.getContent(Tool.dip2px(ActivityWebViewXSContent.this, 14)+"");
                        // The HTML is given as a string, not a URL, with empty base and history
                        // URLs, so it is decoded as UTF-8 text/html.
                        webview_adv.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
                    }else
                        ToastUtils.showToast(ActivityWebViewXSContent.this, result.msg);
                    break;
                }
            }
        }
    };

    @Override
    protected void initView()
    {
        tbv_view = (TitleBarBackView) $(R.id.tbv_view);
        // This fixed title only shows until initData replaces it with the "title" extra.
        tbv_view.setTv_title_text("VIP影院");
        webview_adv = (WebView) $(R.id.webview_adv);
    }

    @Override
    protected void initData()
    {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        tbv_view.setTv_title_text(title);
        showLoadingDialog();
        // The reply arrives on handler with code 804.
        NetEngine.getInstance().getCloudEngine().queryXSContentRequest(id, handler);
    }

    @Override
    protected void bindEvent()
    {

    }
    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onDestroy() {

        // Child views, history and cache are cleared while the WebView is still usable. destroy()
        // comes last because a destroyed WebView must not be called again, and super.onDestroy
        // runs after all of this.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();

        super.onDestroy();

    }
}
