/*
 * VIP cinema screen. initData shows the loading dialog and sends request 902, and the handler
 * turns a successful reply into a configured WebView that loads the browse link. The reply's data
 * is kept in vipVideoEntity, which the play button needs. The button prepends the parser prefix to
 * whatever page the WebView shows at that moment and opens the player activity with the result as
 * vip_url. onDestroy tears the WebView down.
 */
package com.obrerix.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.video.VIPVideoEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.ToastUtils;
import com.obrerix.widget.TitleBarBackView;

/**
 * VIP影院页面：网页里选片，点播放按钮用解析地址打开当前网页
 */
public class ActivityWebViewVipVideo extends BaseActivity implements View.OnClickListener {

    private WebView webview_adv;
    private TitleBarBackView tbv_view;
    private Button bt_play;
    // Set on a successful 902 reply; its tv_vip_jx is the parser prefix for the play button.
    private VIPVideoEntity vipVideoEntity;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_webview_vip_video;
    }

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);
        webview_adv = $(R.id.webview_adv);
        bt_play = $(R.id.bt_play);
    }

    @Override
    protected void initData() {
        // The handler dismisses this dialog on every message, whether or not the request
        // succeeded.
        showLoadingDialog();
        NetEngine.getInstance().getVideoEngine().queryVipVideoRequest(handler);
    }

    @Override
    protected void bindEvent() {
        bt_play.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_play:
                // Nothing to play before the link and the parser prefix have arrived.
                if (vipVideoEntity == null) return;
                Bundle bundle = new Bundle();
                // Plain concatenation with no encoding: prefix "A" and current page "B" give "AB".
                bundle.putString("vip_url", vipVideoEntity.tv_vip_jx + webview_adv.getUrl());
                startActivity(ActivityWebViewVipVideoPlayer.class, bundle);
                break;
        }
    }

    /**
     * Created on the main thread without a Looper argument, so it runs there; callRequest delivers
     * the reply through this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before any branch, so the dialog also closes on errors.
            dismissLoadingDialog();

            // Only an arg1 of 99 reaches the dispatch by reply id in arg2; any other arg1 shows
            // the network error toast.
            switch (msg.arg1) {
                case 99:
                    switch (msg.arg2) {
                        // 902 is the VIP cinema reply: data.tv_vip_link is the page to browse.
                        case 902:
                            VIPVideoEntity entity = (VIPVideoEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(entity)) {
                                // The inner data object is kept, not the envelope, and from this
                                // point the play button works.
                                vipVideoEntity = entity.data;
                                // WebView settings and clients are set only after a reply has
                                // succeeded, so nothing loads before the link is known.
                                webview_adv.getSettings().setJavaScriptEnabled(true);
                                webview_adv.setWebChromeClient(new WebChromeClient() {
                                    @Override
                                    public void onProgressChanged(WebView view, int newProgress) {
                                        super.onProgressChanged(view, newProgress);
                                        // Progress runs from 0 to 100 and only 100 passes this
                                        // test; at 42, for instance, the title bar's right button
                                        // shows "42%".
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
                                        // Returning true in every case keeps the WebView from
                                        // navigating on its own: http and https links load into
                                        // the same view, and links with other schemes are ignored.
                                        if ((url.startsWith("http") || url.startsWith("https")) && !TextUtils.isEmpty(url)) {
                                            view.loadUrl(url);
                                        }
                                        return true;
                                    }
                                });
                                // Loaded last, after both clients are in place, so the first page
                                // already reports progress and link clicks through them.
                                webview_adv.loadUrl(entity.data.tv_vip_link);
                            } else {
                                ToastUtils.showToast(ActivityWebViewVipVideo.this, entity.msg);
                            }
                            break;
                    }
                    break;
                default:
                    ToastUtils.showToast(ActivityWebViewVipVideo.this, R.string.hint_net_err);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Children are removed and history and cache, including disk files, are cleared before
        // destroy, because the WebView can't be used after destroy; super.onDestroy runs last.
        webview_adv.removeAllViews();
        webview_adv.clearHistory();
        webview_adv.clearCache(true);
        webview_adv.destroy();
        super.onDestroy();
    }
}
