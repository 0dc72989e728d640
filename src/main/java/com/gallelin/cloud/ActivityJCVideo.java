/*
 * Shows the tutorial video list. initData shows the loading dialog and requests the list, and
 * handler turns a successful reply into an AdapterVideoList the first time and refills that same
 * adapter afterwards. The title bar's right button reruns the request. Tapping an item opens
 * VideoPlayer with the item's title and link in the extras "title" and "path".
 */
package com.gallelin.cloud;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallelin.R;
import com.gallelin.base.BaseActivity;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.cloud.VideoEntity;
import com.gallelin.manger.ListenerManger;
import com.gallelin.net.HttpManager;
import com.gallelin.player.VideoPlayer;
import com.gallelin.tools.ToastUtils;
import com.gallelin.tools.Tool;
import com.gallelin.widget.RecycleViewDivider;
import com.gallelin.widget.TitleBarBackView;

import java.util.ArrayList;

/**
 * 类名： ActivityJCVideo
 * 描述： 教程 视频列表
 */
public class ActivityJCVideo extends BaseActivity implements ListenerManger.OnClickItemRecycListenerT<VideoEntity> {

    private TitleBarBackView tbv_view;

    // 视频列表
    private RecyclerView rv_view;

    // 适配器
    private AdapterVideoList adapterVideoList;


    @SuppressWarnings("unchecked")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every reply, whether it succeeded or failed.
            dismissLoadingDialog();
            // 99: 请求成功
            if (msg.arg1 == 99) {

                switch (msg.arg2) {
                    case 801://教程 视频列表

                        VideoEntity videoEntity = (VideoEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(videoEntity)) {
                            // The first success builds the adapter, registers this activity as its
                            // click listener and attaches it; later successes from the reload
                            // button replace the items and notify, keeping the same adapter.
                            if (adapterVideoList == null) {
                                adapterVideoList = new AdapterVideoList(ActivityJCVideo.this);
                                adapterVideoList.setOnClickItemRecycListener(ActivityJCVideo.this);
                                // Unchecked cast of the reply's data to a list of VideoEntity,
                                // which is what the suppression annotation covers.
                                adapterVideoList.setItems((ArrayList<VideoEntity>) videoEntity.data);
                                rv_view.setAdapter(adapterVideoList);
                            } else {
                                adapterVideoList.setItems((ArrayList<VideoEntity>) videoEntity.data);
                                adapterVideoList.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showToast(ActivityJCVideo.this, videoEntity.msg);
                        }
                        break;
                }
            } else {
                // Any arg1 other than 99 is reported as a network error.
                ToastUtils.showToast(ActivityJCVideo.this, R.string.hint_net_err);
            }
        }

        ;
    };


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jcvideo;
    }

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);

        rv_view = $(R.id.rv_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_view.setLayoutManager(layoutManager);
        // Tells RecyclerView that content changes do not change its own size, so item updates skip
        // a full relayout.
        rv_view.setHasFixedSize(true);
        // The divider thickness is given in dp and converted to pixels by Tool.dip2px.
        rv_view.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, Tool.dip2px(this, 6), 0xF5F5F5));
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getCloudEngine().queryVideoListRequest(handler);
    }

    @Override
    protected void bindEvent() {
        // 右侧按钮重新加载列表
        tbv_view.getButtonRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloading repeats initData, so the loading dialog shows again until the reply
                // arrives.
                initData();
            }
        });
    }

    @Override
    public void onClickItem(int position, VideoEntity obj) {
        Bundle b = new Bundle();
        b.putString("title", obj.title);
        b.putString("path", obj.link);
        startActivity(VideoPlayer.class, b);
    }
}
