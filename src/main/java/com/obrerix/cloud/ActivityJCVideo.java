/*
 * Lists videos in a vertical RecyclerView. initData shows the loading dialog and requests the
 * list, and the handler creates or refreshes the adapter with the result. Tapping a row opens
 * VideoPlayer with that video's title and link. The title bar's right button calls initData again
 * to reload the list.
 */
package com.obrerix.cloud;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.cloud.VideoEntity;
import com.obrerix.manger.ListenerManger;
import com.obrerix.net.HttpManager;
import com.obrerix.player.VideoPlayer;
import com.obrerix.tools.ToastUtils;
import com.obrerix.tools.Tool;
import com.obrerix.widget.RecycleViewDivider;
import com.obrerix.widget.TitleBarBackView;

import java.util.ArrayList;

public class ActivityJCVideo extends BaseActivity implements ListenerManger.OnClickItemRecycListenerT<VideoEntity> {

    private TitleBarBackView tbv_view;
    private RecyclerView rv_view;

    private AdapterVideoList adapterVideoList;

    @Override
    protected void bindEvent() {
        tbv_view.getButtonRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reload reuses initData, so the handler then refreshes the existing adapter
                // instead of creating a new one.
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
        NetEngine.getInstance().getCloudEngine().queryVideoListRequest(
                handler
        );
    }

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);

        rv_view = $(R.id.rv_view);

        LinearLayoutManager layoutManager = new
                LinearLayoutManager(this, OrientationHelper.VERTICAL, false);

        rv_view.setLayoutManager(layoutManager);
        rv_view.setHasFixedSize(true);
        // The divider thickness is 6 dp converted to pixels for this screen's density.
        rv_view.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                Tool.dip2px(this, 6), 0x00f5f5f5));

    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed before checking the result, so it closes on failure as well
            // as success.
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // 视频列表请求
                    case 801:
                        VideoEntity entity = (VideoEntity) msg.obj;

                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // The first successful reply creates the adapter, registers this
                            // activity as the row listener and attaches it. Later replies replace
                            // the list and redraw every row. The cast requires entity.data to be
                            // an ArrayList.
                            if (adapterVideoList == null) {
                                adapterVideoList = new AdapterVideoList(ActivityJCVideo.this);
                                adapterVideoList.setOnClickItemRecycListener(ActivityJCVideo.this);
                                adapterVideoList.setItems((ArrayList<VideoEntity>) entity.data);
                                rv_view.setAdapter(adapterVideoList);
                            } else {
                                adapterVideoList.setItems((ArrayList<VideoEntity>) entity.data);
                                adapterVideoList.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showToast(ActivityJCVideo.this, entity.msg);
                        }
                        break;
                }
            } else {
                // Any reply whose arg1 is not 99 is reported as a network error.
                ToastUtils.showToast(ActivityJCVideo.this, R.string.hint_net_err);
            }
        }
    };

    @Override
    public void onClickItem(int position, VideoEntity data) {
        // The player is passed the "title" and "path" keys, with the video's link under "path".
        Bundle bundle = new Bundle();
        bundle.putString("title", data.title);
        bundle.putString("path", data.link);
        startActivity(VideoPlayer.class, bundle);
    }
}
