/*
 * Shows a vertical list of videos fetched from the cloud engine and opens the player for a tapped
 * entry. initData shows the loading dialog and sends the request. The reply reaches handler, which
 * closes the dialog and either builds the adapter on the first success or swaps in the new items
 * and refreshes. The title bar's right button reruns initData, and the adapter reports taps back
 * through onClickItem.
 */
package com.evvilia.cloud;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.cloud.VideoEntity;
import com.evvilia.manger.ListenerManger;
import com.evvilia.net.HttpManager;
import com.evvilia.player.VideoPlayer;
import com.evvilia.tools.ToastUtils;
import com.evvilia.tools.Tool;
import com.evvilia.widget.RecycleViewDivider;
import com.evvilia.widget.TitleBarBackView;

import java.util.ArrayList;

public class ActivityJCVideo  extends BaseActivity implements ListenerManger.OnClickItemRecycListenerT<VideoEntity> {
    private TitleBarBackView tbv_view;
    private RecyclerView rv_view;
    private AdapterVideoList adapterVideoList;
    /**
     * arg1 99 with arg2 801 carries the video list. Any other arg1 shows a network error toast,
     * while arg1 99 with a different arg2 only closes the dialog.
     */
    private Handler handler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            switch (msg.arg1){
                case 99:
                    switch (msg.arg2){
                        case 801:
                            VideoEntity llEntity=(VideoEntity) msg.obj;
                            if(HttpManager.getInstance().isSuccessFul(llEntity)){
                                // The adapter is created and attached once. Later refreshes reuse
                                // it and must call notifyDataSetChanged, because setItems only
                                // replaces the list reference.
                                if(adapterVideoList==null){
                                    adapterVideoList=new AdapterVideoList(ActivityJCVideo.this);
                                    adapterVideoList.setOnClickItemRecycListener(ActivityJCVideo.this);
                                    // data must actually be an ArrayList of VideoEntity, or this
                                    // cast throws ClassCastException.
                                    adapterVideoList.setItems((ArrayList<VideoEntity>) llEntity.data);
                                    rv_view.setAdapter(adapterVideoList);
                                }else{
                                    adapterVideoList.setItems((ArrayList<VideoEntity>) llEntity.data);
                                    adapterVideoList.notifyDataSetChanged();
                                }
                            }else {
                                ToastUtils.showToast(ActivityJCVideo.this,llEntity.msg);
                            }
                            break;
                    }
                    break;
                default:
                    ToastUtils.showToast(ActivityJCVideo.this, R.string.hint_net_err);
                    break;
            }
        }
    };
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jcvideo;
    }

    @Override
    protected void initView() {
        tbv_view=$(R.id.tbv_view);
        rv_view=$(R.id.rv_view);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_view.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to the item contents do not change the list's own size,
        // so it can skip relayout of itself.
        rv_view.setHasFixedSize(true);
        // The 6 dp gap is converted to pixels before being passed to the divider, together with
        // the colour value as written.
        rv_view.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, Tool.dip2px(this,6), 0XF5F5F5));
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
                // A refresh repeats the full request, including a new loading dialog;
                // showLoadingDialog first dismisses any dialog still showing.
                initData();
            }
        });
    }

    @Override
    public void onClickItem(int position, VideoEntity videoEntity) {
        // The player reads the title under "title" and the video link under "path".
        Bundle bundle=new Bundle();
        bundle.putString("title",videoEntity.title);
        bundle.putString("path",videoEntity.link);
        startActivity(VideoPlayer.class,bundle);
    }
}
