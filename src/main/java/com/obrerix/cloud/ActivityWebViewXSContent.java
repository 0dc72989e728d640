/*
 * Shows one text item's content as HTML in a WebView. initView finds the views and sets a
 * placeholder title. initData reads the "id" and "title" extras, shows the title and requests the
 * content for that id. On success, the handler loads the returned HTML and turns the title bar's
 * right button into a percentage progress readout. onDestroy tears the WebView down before the
 * base class unregisters the activity.
 */
package com.obrerix.cloud;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.cloud.XSContentEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.ToastUtils;
import com.obrerix.tools.Tool;
import com.obrerix.widget.TitleBarBackView;

public class ActivityWebViewXSContent extends BaseActivity {

    private TitleBarBackView tbv_view;

    private String id;
    private String title;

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
        // This replaces the placeholder title that initView set.
        tbv_view.setTv_title_text(title);

        showLoadingDialog();

        NetEngine.getInstance().getCloudEngine().queryXSContentRequest(
                id,
                handler
        );

    }

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);

        // A placeholder, shown only until initData replaces it with the title extra.
        tbv_view.setTv_title_text("VIP影院");

        webview_adv = $(R.id.webview_adv);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // 小说内容请求
                    case 804:
                        XSContentEntity entity = (XSContentEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // JavaScript and the progress client are set up only after a
                            // successful reply, before the page is loaded.
                            webview_adv.getSettings().setJavaScriptEnabled(true);
                            webview_adv.setWebChromeClient(new WebChromeClient(){
                                @Override
                                public void onProgressChanged(WebView view, int newProgress) {
                                    super.onProgressChanged(view, newProgress);
                                    // Example: at 45 the button shows "45%", and at 100 it is
                                    // hidden. INVISIBLE keeps the button's space in the layout.
                                    if(newProgress > 99) {
                                        tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                                    } else {
                                        tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                                        tbv_view.getButtonRight().setText(newProgress + "%");
                                    }
                                }
                            });
                            XSContentEntity entity1 = entity.data;

                            // The font size is 14 dp converted to pixels and passed to getContent
                            // as a decimal string; the result is what gets loaded.
                            String content = entity1.getContent(Tool.dip2px(ActivityWebViewXSContent.this, 14) + "");


                            // The HTML is loaded with an empty base URL and an empty history URL.
                            webview_adv.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
                        } else {
                            ToastUtils.showToast(ActivityWebViewXSContent.this, entity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToast(ActivityWebViewXSContent.this, R.string.hint_net_err);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The WebView is cleared and destroyed before super.onDestroy, which removes the activity
        // from the stack manager.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }
}
