/*
 * Shows the detail of one VIP cinema item in a WebView. initData reads "id" and "title" from the
 * starting intent, puts the title in the bar, shows the loading dialog and requests the content.
 * On success handler enables JavaScript, shows the load progress as a percentage on the title
 * bar's right button, and loads the returned HTML. onDestroy tears the WebView down before the
 * base class runs.
 */
package com.gallelin.cloud;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallelin.R;
import com.gallelin.base.BaseActivity;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.cloud.XSContentEntity;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.ToastUtils;
import com.gallelin.tools.Tool;
import com.gallelin.widget.TitleBarBackView;

/**
 * 类名： ActivityWebViewXSContent
 * 描述： VIP影院 显示内容详情
 */
public class ActivityWebViewXSContent extends BaseActivity {

    // 请求结果处理
    @SuppressWarnings("unchecked")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // 99: 请求成功
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 804:
                        XSContentEntity contentEntity = (XSContentEntity) msg.obj;

                        if (HttpManager.getInstance().isSuccessFul(contentEntity)) {
                            // 展示数据
                            webview_adv.getSettings().setJavaScriptEnabled(true);
                            // Progress up to 99 shows as text such as "45%"; at 100 the button
                            // turns INVISIBLE, which keeps its space in the bar.
                            webview_adv.setWebChromeClient(new WebChromeClient() {
                                @Override
                                public void onProgressChanged(WebView view, int newProgress) {
                                    super.onProgressChanged(view, newProgress);
                                    if(newProgress > 99){
                                             tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                                    }else{
                                        tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                                        tbv_view.getButtonRight().setText(newProgress+"%");
                                    }
                                }
                            });
                            XSContentEntity entity = contentEntity.data;
                            // The HTML is built by the entity from a pixel size derived from 14 dp
                            // and passed as a string.
                            String  content = entity.getContent(Tool.dip2px(ActivityWebViewXSContent.this,14)+"");
                            // The page is loaded as data with an empty base URL and empty history
                            // URL, as UTF-8 HTML.
                            webview_adv.loadDataWithBaseURL("",content, "text/html", "utf-8", "");

                        } else {
                            ToastUtils.showToast(ActivityWebViewXSContent.this, contentEntity.msg);
                        }
                        break;
                }
            } else {
                // Any arg1 other than 99 is reported as a network error.
                ToastUtils.showToast(ActivityWebViewXSContent.this, R.string.hint_net_err);
            }
        }
    };


    // 标题
    private TitleBarBackView tbv_view;


    // 网页显示的控件
    private WebView webview_adv;

    // 标题
    private String title;

    // 列表中的id
    private String id;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);
        // This placeholder title is replaced in initData by the title from the intent.
        tbv_view.setTv_title_text("VIP影院");
        webview_adv = $(R.id.webview_adv);
    }

    @Override
    protected void initData() {
        // The id is passed to the request unchanged, so whatever the starting screen put under
        // "id" decides what is loaded.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        tbv_view.setTv_title_text(title);
        showLoadingDialog();
        NetEngine.getInstance().getCloudEngine().queryXSContentRequest(id, handler);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void onDestroy() {
        // The WebView is cleared and destroyed first, and only then does the base onDestroy
        // unregister the activity.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }
}
