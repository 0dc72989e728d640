/*
 * Loads one article by the id passed in the intent and renders its HTML in a WebView. initData
 * reads id and title from the intent, shows a loading dialog and requests the content with the
 * handler. On success the handler enables JavaScript, installs a progress client that shows
 * percent text on the title bar's right button, and loads the content built for a 14dp font size.
 * onDestroy tears the WebView down before the superclass call.
 */
package com.obrato.cloud;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.obrato.R;
import com.obrato.base.BaseActivity;
import com.obrato.engine.NetEngine;
import com.obrato.entity.cloud.XSContentEntity;
import com.obrato.net.HttpManager;
import com.obrato.tools.ToastUtils;
import com.obrato.tools.Tool;
import com.obrato.widget.TitleBarBackView;

public class ActivityWebViewXSContent extends BaseActivity {


    private TitleBarBackView tbv_view;
    private WebView webview_adv;

    private String id;
    private String title;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if(msg.arg1 == 99){
                switch (msg.arg2){
                    case 804:
                        final XSContentEntity xscEntity = (XSContentEntity)msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(xscEntity)){
                            // JavaScript and the progress client are set only on a successful
                            // reply, just before loading, so they apply to this page.
                            webview_adv.getSettings().setJavaScriptEnabled(true);
                            webview_adv.setWebChromeClient(new WebChromeClient(){
                                @Override
                                public void onProgressChanged(WebView view, int newProgress) {
                                    super.onProgressChanged(view, newProgress);
                                    // At 100 percent the right button is hidden. Below that it is
                                    // shown with text such as 42%.
                                    if(newProgress > 99){
                                        tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                                    }else{
                                        tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                                        TextView buttonRight = tbv_view.getButtonRight();
                                        buttonRight.setText(newProgress+"%");
                                    }
                                }
                            });
                            XSContentEntity data = xscEntity.data;
                            // The font size is passed as the pixel value of 14dp, converted to a
                            // string.
                            String content = data.getContent(Tool.dip2px(ActivityWebViewXSContent.this, 14) + "");
                            // The base URL and history URL are empty, and the content is given as
                            // HTML text in UTF-8.
                            webview_adv.loadDataWithBaseURL("" , content , "text/html" , "utf-8" , "");
                        }else{
                            ToastUtils.showToast(ActivityWebViewXSContent.this, xscEntity.msg);
                        }
                        break;
                }
            }else{
                ToastUtils.showToast(ActivityWebViewXSContent.this , R.string.hint_net_err);
            }
        }
    };



    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);
        // This text is overwritten by the intent's title in initData, which relies on initView
        // having already bound tbv_view.
        tbv_view.setTv_title_text("VIP影院");

        webview_adv = $(R.id.webview_adv);
    }

    @Override
    protected void initData() {
        // Both extras may be absent, in which case id and title are null and are passed on as they
        // are.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        tbv_view.setTv_title_text(title);

        showLoadingDialog();
        NetEngine.getInstance().getCloudEngine().queryXSContentRequest(id , handler);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void onDestroy() {
        // Child views, history and cache, including disk files because of the true flag, are
        // cleared before destroy. All of it happens before super.onDestroy, so the WebView is
        // released while the activity is still alive.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }
}
