/*
 * Shows a list of videos fetched from the cloud engine and opens VideoPlayer for a tapped item.
 * initData shows the loading dialog and starts the request. handler dismisses the dialog and fills
 * or refreshes the adapter. The title bar's right button runs initData again to reload, and the
 * activity itself is the adapter's item listener.
 */
package com.dorbevik.cloud;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.cloud.VideoEntity;
import com.dorbevik.manger.ListenerManger;
import com.dorbevik.net.HttpManager;
import com.dorbevik.player.VideoPlayer;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.tools.Tool;
import com.dorbevik.widget.RecycleViewDivider;
import com.dorbevik.widget.TitleBarBackView;

/**
 * 视频选择列表
 */

public class ActivityJCVideo extends BaseActivity implements ListenerManger.OnClickItemRecycListenerT<VideoEntity>{
    private TitleBarBackView tbv_view;
    private RecyclerView rv_view;
    private AdapterVideoList adapterVideoList;
    @Override
    protected void bindEvent() {
        tbv_view.getButtonRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading calls initData again, which replaces any loading dialog and sends a
                // new request.
                initData();
            }
        });
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jcvideo;
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getCloudEngine().queryVideoListRequest(handler);
    }
    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);
        rv_view = $(R.id.rv_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rv_view.setLayoutManager(linearLayoutManager);
        rv_view.setHasFixedSize(true);
        // Items are separated by a 6dp divider, converted to pixels for this screen.
        rv_view.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.VERTICAL, Tool.dip2px(this,6), 0xf5f5f5));
    }

    @Override
    public void onClickItem(int position, VideoEntity data) {
        Bundle b = new Bundle();
        // VideoPlayer receives the item's title under "title" and its link under "path".
        b.putString("title",data.title);
        b.putString("path",data.link);
        startActivity(VideoPlayer.class,b);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Any arg1 other than 99 shows the network-error toast; arg1 99 with an arg2 other
            // than 801 is ignored.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 801:
                        VideoEntity videoEntity = (VideoEntity) msg.obj;
                        if (!HttpManager.getInstance().isSuccessFul(videoEntity)) {
                            ToastUtils.showToast(ActivityJCVideo.this, videoEntity.msg);
                            return;
                        }
                        // The adapter is built and attached on the first successful reply. Later
                        // replies, such as from the reload button, swap in the new list and
                        // notify, reusing the same adapter and listener.
                        if (adapterVideoList==null){
                            adapterVideoList = new AdapterVideoList(ActivityJCVideo.this);
                            adapterVideoList.setOnClickItemRecycListener(ActivityJCVideo.this);
                            adapterVideoList.setItems(videoEntity.data);
                            rv_view.setAdapter(adapterVideoList);
                        }else {
                            adapterVideoList.setItems(videoEntity.data);
                            adapterVideoList.notifyDataSetChanged();
                        }
                        break;

                }
            } else
                ToastUtils.showToast(ActivityJCVideo.this, R.string.hint_net_err);

        }
    };
}
