/*
 * Satellite-TV live screen that shows a loading dialog in initData and asks the video engine for
 * the live entry, handing over its handler for the reply. The handler closes the dialog and checks
 * the reply. For a successful reply tagged 901, it sets up the WebView with JavaScript, a progress
 * percentage on the title bar's right button and in-place link loading, then loads the entity's
 * tv_link. Failures show the server message or a network-error toast. onDestroy clears and
 * destroys the WebView.
 */
package com.priridor.video;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.priridor.R;
import com.priridor.base.BaseActivity;
import com.priridor.engine.NetEngine;
import com.priridor.entity.video.WSVideoEntity;
import com.priridor.net.HttpManager;
import com.priridor.tools.ToastUtils;
import com.priridor.widget.TitleBarBackView;

/**
 * 卫视直播
 */
public class ActivityWebViewWSLive extends BaseActivity {
    /**
     * An arg1 of 99 marks a received reply and arg2 names the request; any other arg1 is reported
     * as a network error.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before any check, so every reply, successful or not, closes the dialog opened
            // in initData.
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 901:
                        final WSVideoEntity wsVideoEntity = (WSVideoEntity) msg.obj;
                        // The clients are attached only after a successful reply, so no page loads
                        // until the server has answered.
                        if (HttpManager.getInstance().isSuccessFul(wsVideoEntity)) {
                            webview_adv.getSettings().setJavaScriptEnabled(true);
                            webview_adv.setWebChromeClient(new WebChromeClient() {
                                @Override
                                public void onProgressChanged(WebView view, int newProgress) {
                                    super.onProgressChanged(view, newProgress);
                                    // The button is hidden only at 100; any lower value is shown,
                                    // e.g. 65 becomes "65%".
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
                                    // Always returns true, so the WebView never navigates on its
                                    // own; only http(s) links are reloaded in place.
                                    if (url.startsWith("http") || url.startsWith("https")) {
                                        if (!TextUtils.isEmpty(url)) {
                                            view.loadUrl(url);
                                        }
                                    }
                                    return true;
                                }
                            });
                            // The live page address comes from the reply's data.tv_link.
                            webview_adv.loadUrl(wsVideoEntity.data.tv_link);
                        } else {
                            // On a failed reply, the message sent by the server is shown instead
                            // of a page.
                            ToastUtils.showToast(ActivityWebViewWSLive.this, wsVideoEntity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToast(ActivityWebViewWSLive.this, R.string.hint_net_err);
            }
        }
    };
    private TitleBarBackView tbv_view;
    /**
     * Both views are assigned in initView, which must run before a reply reaches the handler.
     */
    private WebView webview_adv;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);
        tbv_view.setTv_title_text("卫视直播");
        webview_adv = $(R.id.webview_adv);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        showLoadingDialog();
        // The WebView stays blank until the reply reaches the handler above.
        NetEngine.getInstance().getVideoEngine().queryWSLiveRequest(handler);
    }

    @Override
    protected void onDestroy() {
        // Children, history and cache are cleared before destroy(), and everything runs before
        // super.onDestroy().
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }
}
