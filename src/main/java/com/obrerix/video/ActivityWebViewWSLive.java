/*
 * Live TV page that asks the video engine for a stream link and shows it in a WebView. initData
 * opens a loading dialog and sends the query with the handler field. The handler closes the dialog
 * on every reply. On a successful 901 reply it configures the WebView and loads data.tv_link. A
 * failed reply toasts the server message, and any arg1 other than 99 toasts the hint_net_err
 * string. onDestroy clears and destroys the WebView.
 */
package com.obrerix.video;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.video.WSVideoEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.ToastUtils;
import com.obrerix.widget.TitleBarBackView;

/**
 * 卫视直播页面
 */
public class ActivityWebViewWSLive extends BaseActivity {

    private WebView webview_adv;
    private TitleBarBackView tbv_view;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);
        tbv_view.setTv_title_text("\u536b\u89c6\u76f4\u64ad");
        webview_adv = $(R.id.webview_adv);
    }

    @Override
    protected void initData() {

        // The dialog stays up until the handler receives a reply, whatever its outcome.
        showLoadingDialog();
        NetEngine.getInstance().getVideoEngine().queryWSLiveRequest(handler);
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * replies run on the UI thread, where WebView calls are allowed. Because it is a field
     * initializer, it already exists when initData hands it to the engine.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed before the switch, so it also closes for error replies and
            // for unhandled arg2 codes.
            dismissLoadingDialog();

            switch (msg.arg1) {
                case 99:
                    // Under arg1 99, any arg2 other than 901 does nothing beyond closing the
                    // dialog.
                    switch (msg.arg2) {
                        case 901:
                            WSVideoEntity bannerEntity = (WSVideoEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(bannerEntity)) {
                                // The WebView is set up only after a successful reply, so a failed
                                // query leaves it blank, with no progress display.
                                webview_adv.getSettings().setJavaScriptEnabled(true);
                                webview_adv.setWebChromeClient(new WebChromeClient() {
                                    @Override
                                    public void onProgressChanged(WebView view, int newProgress) {
                                        super.onProgressChanged(view, newProgress);
                                        // As on the VIP player page, only 100 hides the
                                        // percentage; lower values show text such as "60%".
                                        if (newProgress > 99) {
                                            //加载完成隐藏进度条
                                            tbv_view.getButtonRight().setVisibility(View.INVISIBLE);
                                        } else {
                                            tbv_view.getButtonRight().setVisibility(View.VISIBLE);
                                            tbv_view.getButtonRight().setText(newProgress + "%");
                                        }
                                    }
                                });
                                //开启 web页面监听
                                webview_adv.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        // Links starting with "http" reload in this view.
                                        // Returning true keeps every other link from leaving the
                                        // page.
                                        if ((url.startsWith("http") || url.startsWith("https")) && !TextUtils.isEmpty(url)) {
                                            view.loadUrl(url);
                                        }
                                        return true;
                                    }
                                });
                                // bannerEntity.data is read only in the success branch, where
                                // isSuccessFul has passed.
                                webview_adv.loadUrl(bannerEntity.data.tv_link);

                            } else {
                                ToastUtils.showToast(ActivityWebViewWSLive.this, bannerEntity.msg);
                            }
                            break;
                    }
                    break;
                default:
                    ToastUtils.showToast(ActivityWebViewWSLive.this, R.string.hint_net_err);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The WebView is released before super.onDestroy(), mirroring the VIP player page.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }
}
