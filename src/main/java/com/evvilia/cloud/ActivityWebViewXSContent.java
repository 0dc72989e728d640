/*
 * Loads one article by the id passed in the intent and renders its HTML in a WebView. initData
 * reads the "id" and "title" extras, sets the bar title, shows the loading dialog and requests the
 * content. On success, handler enables JavaScript, installs a progress client that shows the
 * percentage on the title bar's right button, and loads the HTML the entity builds. onDestroy
 * tears the WebView down before calling super.
 */
package com.evvilia.cloud;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.cloud.XSContentEntity;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.ToastUtils;
import com.evvilia.tools.Tool;
import com.evvilia.widget.TitleBarBackView;

public class ActivityWebViewXSContent extends BaseActivity {
    private TitleBarBackView tbv_view;
    private WebView webview_adv;
    private String id;
    private String title;
    /**
     * Only arg1 99 with arg2 804 is read, as the content reply. Other arg1 values show a network
     * error toast.
     */
    private Handler handler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            switch (msg.arg1){
                case 99:
                    switch (msg.arg2){
                        case 804:
                            XSContentEntity llEntity=(XSContentEntity) msg.obj;
                            if(HttpManager.getInstance().isSuccessFul(llEntity)){
                                WebSettings webSettings=webview_adv.getSettings();
                                webSettings.setJavaScriptEnabled(true);
                                // Progress 45 shows "45%" on the right button, and 100 hides it.
                                // INVISIBLE keeps the button's layout space so the title bar does
                                // not shift.
                                webview_adv.setWebChromeClient(new WebChromeClient(){
                                    @Override
                                    public void onProgressChanged(WebView view, int newProgress) {
                                        super.onProgressChanged(view, newProgress);
                                        if(newProgress>99){
                                            tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                                        }else {
                                            tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                                            tbv_view.getButtonRight().setText(newProgress+"%");
                                        }
                                    }
                                });
                                XSContentEntity contentEntity=llEntity.data;
                                // The font size passed to getContent is 14 dp run through
                                // Tool.dip2px and turned into a string.
                                String html=contentEntity.getContent(Tool.dip2px(ActivityWebViewXSContent.this,14)+"");
                                // The HTML string is supplied directly with an empty base URL and
                                // history URL, so the WebView does not fetch the page from a
                                // server.
                                webview_adv.loadDataWithBaseURL("",html ,"text/html","utf-8","");
                            }else {
                                ToastUtils.showToast(ActivityWebViewXSContent.this,llEntity.msg);
                            }
                            break;
                    }
                    break;
                default:
                    ToastUtils.showToast(ActivityWebViewXSContent.this, R.string.hint_net_err);
                    break;
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        tbv_view=$(R.id.tbv_view);
        // This placeholder title is replaced in initData by the intent title, because initData
        // runs after initView.
        tbv_view.setTv_title_text("VIP影院");
        webview_adv=$(R.id.webview_adv);
    }

    @Override
    protected void initData() {
        // If the extras are missing, id and title are null and the null id is still sent with the
        // request.
        id=getIntent().getStringExtra("id");
        title=getIntent().getStringExtra("title");
        tbv_view.setTv_title_text(title);
        showLoadingDialog();
        NetEngine.getInstance().getCloudEngine().queryXSContentRequest(id,handler);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy, and destroy comes last because the WebView cannot
        // be used after it.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }
}
