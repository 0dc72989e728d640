/*
 * Shows a live TV web page whose address comes from the server instead of the intent. initData
 * shows a loading dialog and asks the video engine for the live link, passing the handler. The
 * handler receives the reply on the UI thread. On success it configures the WebView and loads the
 * returned tv_link; on failure it shows a toast. The handler touches webview_adv, so initView must
 * have run before any reply arrives.
 */
package com.beldavio.video;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldavio.R;
import com.beldavio.base.BaseActivity;
import com.beldavio.engine.NetEngine;
import com.beldavio.entity.video.WSVideoEntity;
import com.beldavio.net.HttpManager;
import com.beldavio.tools.ToastUtils;
import com.beldavio.widget.TitleBarBackView;

public class ActivityWebViewWSLive extends BaseActivity {

    private TitleBarBackView tbv_view;

    private WebView webview_adv;

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity, the
     * main thread. Replies are therefore handled where views can be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every message, success or not, which pairs with the showLoadingDialog
            // call in initData.
            dismissLoadingDialog();
            // arg1 of 99 marks a reply that arrived. Any other arg1 value is reported as a network
            // error.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // 901 is the live-link reply. Other arg2 values fall through with only the
                    // dialog dismissed.
                    case 901:
                        WSVideoEntity wsEntity = (WSVideoEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(wsEntity)) {

                            // WebView setup is deferred until a successful reply, so the page
                            // stays blank until then.
                            webview_adv.getSettings().setJavaScriptEnabled(true);//设置支持JS
                            webview_adv.setWebChromeClient(new WebChromeClient() {

                                @Override
                                public void onProgressChanged(WebView view, int newProgress) {
                                    super.onProgressChanged(view, newProgress);
                                    // Same readout as the VIP player: hidden at 100, otherwise
                                    // shown as a percentage, for example "57%".
                                    if (newProgress > 99) {
                                        tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                                    } else {
                                        tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                                        tbv_view.getButtonRight().setText(newProgress + "%");
                                    }
                                }

                            });
                            webview_adv.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                                    if ((url.startsWith("http") || url.startsWith("https")) &&
                                            !TextUtils.isEmpty(url)) {
                                        view.loadUrl(url);
                                    }
                                    // Returning true keeps every navigation inside this WebView.
                                    // Only URLs starting with "http" are loaded; other schemes are
                                    // dropped.
                                    return true;
                                }
                            });

                            webview_adv.loadUrl(wsEntity.data.tv_link);

                        } else {
                            // Shows the server's own message for a failed request.
                            ToastUtils.showToast(ActivityWebViewWSLive.this, wsEntity.msg);
                        }

                        break;
                }
            } else {
                ToastUtils.showToast(ActivityWebViewWSLive.this, R.string.hint_net_err);
            }
        }
    };


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        tbv_view = (TitleBarBackView) $(R.id.tbv_view);
        tbv_view.setTv_title_text("卫视直播");
        webview_adv = (WebView) $(R.id.webview_adv);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        showLoadingDialog();
        // The request runs asynchronously. Its result comes back through handler as a message with
        // arg2 901.
        NetEngine.getInstance().getVideoEngine().queryWSLiveRequest(handler);
    }

    @Override
    protected void onDestroy() {
        // Same teardown order as the VIP player: clear, then destroy, then the superclass.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }

}
