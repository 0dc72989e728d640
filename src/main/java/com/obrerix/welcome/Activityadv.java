/*
 * Splash ad screen: it shows full-window the ad image cached on an earlier launch, and after 2.5 s
 * it acts as if the skip button was pressed and opens MainActivity. Tapping the image opens
 * WebViewActivity with the cached ad's link instead. Both choices cancel the pending timer and
 * finish the screen. Meanwhile the next ad is requested through NetEngine. advHandler downloads
 * its image on a background thread and stores the ad info and the local file path in SPUtils for
 * the next launch.
 */
package com.obrerix.welcome;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.base.MainActivity;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.banner.AdvEntity;
import com.obrerix.manger.ListenerManger;
import com.obrerix.net.HttpManager;
import com.obrerix.thread.DownLoadImageService;
import com.obrerix.tools.SPUtils;
import com.obrerix.webview.WebViewActivity;

import java.io.File;

/**
 * activity - 显示广告
 */
public class Activityadv extends BaseActivity implements View.OnClickListener {

    private ImageView iv_adv;
    private Button bt_jump;
    /**
     * Created once, so the later removeCallbacks calls target the same object that was posted.
     */
    private Runnable runnable = null;
    /**
     * Only used to post and cancel the auto-skip runnable; it has no message handling of its own.
     */
    private Handler handler = new Handler() {};

    /**
     * 启动广告（回复 id 21）：先下载图片，成功后广告信息与图片本地路径一起保存，下次启动时显示；
     * 没有广告或下载失败时保留已缓存的广告。本页面可能已关闭，所以用 Application 的 Context。
     */
    private Handler advHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message reaching this handler is ignored.
            if (msg.arg1 == 99 && msg.arg2 == 21) {
                final AdvEntity entity = (AdvEntity) msg.obj;
                if (HttpManager.getInstance().isSuccessFul(entity) && entity.data != null) {
                    final Context context = getApplicationContext();
                    // The download runs on a new plain thread. The ad is stored only in
                    // onDownLoadSuccess, so the info is never saved without an image path beside
                    // it.
                    new Thread(new DownLoadImageService(context, entity.data.image, new ListenerManger.ImageDownLoadCallBack() {
                        @Override
                        public void onDownLoadSuccess(String url, File file) {
                            SPUtils.saveAdvInfo(entity.data, context);
                            SPUtils.saveAdvLocPath(file.getAbsolutePath(), context);
                        }

                        @Override
                        public void onDownLoadFailed() {
                        }
                    })).start();
                }
            }
        }
    };

    @Override
    protected void initView() {
        iv_adv = $(R.id.iv_adv);
        bt_jump = $(R.id.bt_jump);
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    // The timeout reuses the skip path, so it also cancels the timer and finishes
                    // the screen.
                    onClick(bt_jump);
                }
            };
        }
        // The skip fires 2500 ms after the view is set up, unless onClick or onDestroy removes it
        // first.
        handler.postDelayed(runnable, 2500);
    }

    @Override
    protected void initData() {
        String path = SPUtils.getAdvLocPath(this);
        // Loads the local file path saved by advHandler on an earlier launch, with Glide's
        // cross-fade.
        Glide.with(this).load(path).crossFade().into(iv_adv);
        // 显示的是上次缓存的广告，这里取下一次启动的广告
        NetEngine.getInstance().getPublicEngine().queryAdvRequest(advHandler);
    }

    @Override
    protected void bindEvent() {
        iv_adv.setOnClickListener(this);
        bt_jump.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        // The flag is set just before the layout id is returned.
        WINDOW_FULL = true;
        return R.layout.activity_adv;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_adv:
                Bundle bundle = new Bundle();
                // The link comes from the ad info stored together with the image that is showing,
                // not from the request just made.
                bundle.putString("url", SPUtils.getAdvInfo(Activityadv.this).link);
                startActivity(WebViewActivity.class, bundle);
                // Removing the runnable keeps the auto-skip from opening MainActivity after the
                // user has already chosen.
                handler.removeCallbacks(runnable);
                finish();
                break;
            case R.id.bt_jump:
                startActivity(MainActivity.class);
                handler.removeCallbacks(runnable);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Any exception from removing the callback is swallowed so that super.onDestroy()
            // still runs.
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            // ignore
        }
        super.onDestroy();
    }
}
