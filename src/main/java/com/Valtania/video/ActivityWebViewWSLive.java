/*
 * Shows a live TV page. initData opens a loading dialog and asks the video engine for the stream
 * record, and the reply arrives as a Message on the handler. Only after a successful reply is the
 * WebView configured and pointed at the record's tv_link. Failures show either the server message
 * or a generic network-error toast. The title bar's right button shows load progress, and
 * onDestroy clears and destroys the WebView.
 */
package com.Valtania.video;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Valtania.R;
import com.Valtania.base.BaseActivity;
import com.Valtania.engine.NetEngine;
import com.Valtania.entity.video.WSVideoEntity;
import com.Valtania.net.HttpManager;
import com.Valtania.tools.ToastUtils;
import com.Valtania.widget.TitleBarBackView;

/**
 * 卫视直播
 */
public class ActivityWebViewWSLive extends BaseActivity {
    private TitleBarBackView tbv_view;
    private WebView webview_adv;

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
    protected void initData() {
        showLoadingDialog();
        // The handler is passed so the result comes back as a Message; the dialog opened above is
        // closed in handleMessage.
        NetEngine.getInstance().getVideoEngine().queryWSLiveRequest(handler);
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * Any arg1 other than 99 is reported as a network error. With 99, arg2 picks the request, and
     * only 901 is handled, so other codes just close the loading dialog.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 901:
                        WSVideoEntity wsLiveEntity = (WSVideoEntity) msg.obj;
                        // Client setup happens only on success, so a failed reply leaves the
                        // WebView empty behind the toast.
                        if (HttpManager.getInstance().isSuccessFul(wsLiveEntity)) {
                            webview_adv.getSettings().setJavaScriptEnabled(true);
                            webview_adv.setWebChromeClient(new WebChromeClient() {
                                @Override
                                public void onProgressChanged(WebView view, int newProgress) {
                                    super.onProgressChanged(view, newProgress);
                                    // At 100 the percentage button is hidden; below that it reads,
                                    // for example, "57%".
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
                                    // Consumes every navigation and reloads only http-prefixed
                                    // addresses in this view, so other schemes go nowhere.
                                    if (url.startsWith("http") || url.startsWith("https")) {
                                        if (!TextUtils.isEmpty(url)) {
                                            view.loadUrl(url);
                                        }
                                    }
                                    return true;
                                }
                            });
                            // data is cast to the same entity type, and its tv_link is the page to
                            // display.
                            webview_adv.loadUrl(((WSVideoEntity) wsLiveEntity.data).tv_link);
                        } else {
                            ToastUtils.showToast(ActivityWebViewWSLive.this, wsLiveEntity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToast(ActivityWebViewWSLive.this, R.string.hint_net_err);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Same WebView teardown as the VIP player, done before super.onDestroy.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }
}
