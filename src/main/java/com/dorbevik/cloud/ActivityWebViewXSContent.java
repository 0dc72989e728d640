/*
 * Shows one content item as HTML in a WebView. The item's id and title come from the starting
 * intent. initData sets the title, shows the loading dialog and requests the content. handler then
 * loads the returned HTML while the title bar's right button shows load progress, and onDestroy
 * tears the WebView down.
 */
package com.dorbevik.cloud;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.cloud.XSContentEntity;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.tools.Tool;
import com.dorbevik.widget.TitleBarBackView;

/**
 * 详情页面
 */
public class ActivityWebViewXSContent extends BaseActivity {
    private TitleBarBackView tbv_view;
    private String title;
    private String id;
    private WebView webview_adv;
    @Override
    protected void bindEvent() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        tbv_view.setTv_title_text(title);
        showLoadingDialog();
        NetEngine.getInstance().getCloudEngine().queryXSContentRequest(id, handler);
    }

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);
        // This fixed title shows until initData replaces it with the intent's "title" extra.
        tbv_view.setTv_title_text("VIP影院");
        webview_adv = $(R.id.webview_adv);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Any arg1 other than 99 shows the network-error toast; an arg2 other than 804 does
            // nothing.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 804:
                        XSContentEntity xsContentEntity = (XSContentEntity) msg.obj;
                        if (!HttpManager.getInstance().isSuccessFul(xsContentEntity)) {
                            ToastUtils.showToast(ActivityWebViewXSContent.this, xsContentEntity.msg);
                            return;
                        }
                        // JavaScript and the progress client are set before loading, so they apply
                        // to this page.
                        webview_adv.getSettings().setJavaScriptEnabled(true);
                        webview_adv.setWebChromeClient(new WebChromeClient(){// 显示加载进度
                            public void onProgressChanged(WebView view, int progress) {
                                super.onProgressChanged(view, progress);
                                // Progress runs from 0 to 100. Below 100 the right button shows
                                // text such as "45%"; at 100 the button is hidden.
                                if (progress > 99){
                                    tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                                }else {
                                    tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                                    tbv_view.getButtonRight().setText(progress + "%");
                                }
                            }
                        });
                        XSContentEntity data = xsContentEntity.data;
                        // The pixel value of 14dp on this screen is passed as text to getContent,
                        // which returns the HTML to load.
                        String contentd = data.getContent(Tool.dip2px(ActivityWebViewXSContent.this,14) + "");
                        // No base URL is given, so the markup comes straight from the string as
                        // UTF-8 HTML.
                        webview_adv.loadDataWithBaseURL("", contentd, "text/html", "utf-8", "");
                        break;
                }
            } else
                ToastUtils.showToast(ActivityWebViewXSContent.this, R.string.hint_net_err);

        }
    };
    @Override
    protected void onDestroy() {
        // The WebView is cleared and destroyed before super.onDestroy runs.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }
}
