/*
 * Shows a vertical list of videos fetched over the network and opens a player for the tapped one.
 * initData shows a loading dialog and asks the cloud engine for the list, passing the handler. The
 * handler later dismisses the dialog and either builds the adapter on the first reply or swaps its
 * items on later ones; if the request fails it shows the server message or a network error toast
 * instead. The title bar's right button reruns initData, and a tap on a row comes back through
 * onClickItem, which starts VideoPlayer.
 */
package com.obrato.cloud;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrato.R;
import com.obrato.base.BaseActivity;
import com.obrato.engine.NetEngine;
import com.obrato.entity.cloud.VideoEntity;
import com.obrato.manger.ListenerManger;
import com.obrato.net.HttpManager;
import com.obrato.player.VideoPlayer;
import com.obrato.tools.ToastUtils;
import com.obrato.tools.Tool;
import com.obrato.widget.RecycleViewDivider;
import com.obrato.widget.TitleBarBackView;

import java.util.ArrayList;

/**
 * 精彩视频
 */
public class ActivityJCVideo extends BaseActivity implements ListenerManger.OnClickItemRecycListenerT<VideoEntity> {

    private TitleBarBackView tbv_view;
    private RecyclerView rv_view;

    private AdapterVideoList adapterVideoList;
    /**
     * Reply handling touches views directly. An arg1 of 99 marks a completed request, and arg2
     * picks which reply it is; here only 801 is handled, and its object is a VideoEntity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before any branch, so the dialog closes on success, server refusal,
            // network failure and unhandled codes alike.
            dismissLoadingDialog();
            if(msg.arg1 == 99){
                switch (msg.arg2) {
                    case 801:
                        VideoEntity hlpEntity = (VideoEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(hlpEntity)){
                            // The adapter is created on the first successful reply only, so the
                            // item listener and the RecyclerView binding are set once. A later
                            // refresh reuses it, replaces the list and notifies it.
                            if(adapterVideoList == null){
                                adapterVideoList = new AdapterVideoList(ActivityJCVideo.this);
                                adapterVideoList.setOnClickItemRecycListener(ActivityJCVideo.this);
                                adapterVideoList.setItems(hlpEntity.data);
                                rv_view.setAdapter(adapterVideoList);
                            }else{
                                adapterVideoList.setItems(hlpEntity.data);
                                adapterVideoList.notifyDataSetChanged();
                            }
                        }else {
                            ToastUtils.showToast(ActivityJCVideo.this , hlpEntity.msg);
                        }
                        break;
                }

            }else{  //请求失败
                ToastUtils.showToast(ActivityJCVideo.this , R.string.hint_net_err);
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jcvideo;
    }

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);

        rv_view = $(R.id.rv_view);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        rv_view.setLayoutManager(layoutManager);
        rv_view.setHasFixedSize(true);
        // Separates rows with a 6dp gap, converted to pixels, drawn in color 0xf5f5f5.
        rv_view.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, Tool.dip2px(this , 6), 0xf5f5f5));
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getCloudEngine().queryVideoListRequest(handler);
    }

    @Override
    protected void bindEvent() {
        tbv_view.getButtonRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh repeats the initial request, and the handler then updates the existing
                // adapter rather than making a new one.
                initData();
            }
        });
    }

    @Override
    public void onClickItem(int position, VideoEntity item) {
        Bundle bundle = new Bundle();
        // The tapped item's title and link travel to VideoPlayer as extras named title and path.
        bundle.putString("title" , item.title);
        bundle.putString("path" , item.link);
        startActivity(VideoPlayer.class , bundle);
    }
}
