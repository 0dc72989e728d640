/*
 * Shows a vertical list of videos fetched from the network and opens a player for the tapped one.
 * initView sets up the RecyclerView, and initData shows a loading dialog and sends the list
 * request. The reply comes back as a Message on the handler, which closes the dialog, checks arg1
 * and arg2, and then fills or refreshes the adapter. The title bar's right button runs initData
 * again to reload the list. Item taps come back through onClickItem, which hands the video's title
 * and link to VideoPlayer in a Bundle.
 */
package com.pelvovio.cloud;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvovio.R;
import com.pelvovio.base.BaseActivity;
import com.pelvovio.engine.NetEngine;
import com.pelvovio.entity.cloud.VideoEntity;
import com.pelvovio.manger.ListenerManger;
import com.pelvovio.net.HttpManager;
import com.pelvovio.player.VideoPlayer;
import com.pelvovio.tools.ToastUtils;
import com.pelvovio.tools.Tool;
import com.pelvovio.widget.RecycleViewDivider;
import com.pelvovio.widget.TitleBarBackView;

import java.util.ArrayList;

public class ActivityJCVideo extends BaseActivity implements ListenerManger.OnClickItemRecycListenerT<VideoEntity> {

    private TitleBarBackView tbv_view;
    private RecyclerView rv_view;
    private AdapterVideoList adapterVideoList;

    /**
     * Replies from the request engine arrive here as Messages; arg2 tells which request the
     * message answers, and obj carries the parsed entity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // The dialog is closed before any branch, so it goes away on failure, on an unknown
            // code and on success alike.
            dismissLoadingDialog();
            // arg1 == 99: request succeeded
            if (msg.arg1 != 99)
            {
                ToastUtils.showToast(ActivityJCVideo.this, R.string.hint_net_err);
                return;
            }
            switch (msg.arg2)
            {
                // 801 is the only code this screen acts on; any other arg2 ends the switch with no
                // effect.
                case 801:
                {
                    VideoEntity result = (VideoEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(result))
                    {
                        // The first successful reply creates the adapter and attaches it. Later
                        // replies, such as those after a refresh, reuse it and swap in the new
                        // list; notifyDataSetChanged is required because setItems only replaces
                        // the reference.
                        if (adapterVideoList == null)
                        {
                            adapterVideoList = new AdapterVideoList(ActivityJCVideo.this);
                            adapterVideoList.setOnClickItemRecycListener(ActivityJCVideo.this);
                            adapterVideoList.setItems(result.data);
                            rv_view.setAdapter(adapterVideoList);
                        } else
                        {
                            adapterVideoList.setItems(result.data);
                            adapterVideoList.notifyDataSetChanged();
                        }
                    } else
                        ToastUtils.showToast(ActivityJCVideo.this, result.msg);
                    break;
                }
            }
        }
    };


    @Override
    protected void initView()
    {
        tbv_view = (TitleBarBackView) $(R.id.tbv_view);
        rv_view = (RecyclerView) $(R.id.rv_view);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL , false);
        rv_view.setLayoutManager(manager);
        rv_view.setHasFixedSize(true);
        // Each row gets a divider 6dp tall, converted to pixels for the current screen.
        rv_view.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, Tool.dip2px(this, 6), 0xf5f5f5));
    }

    @Override
    protected void initData()
    {
            showLoadingDialog();
            // The call returns at once; the result is posted back to handler as a message with
            // code 801.
            NetEngine.getInstance().getCloudEngine().queryVideoListRequest(handler);
    }

    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_jcvideo;
    }

    @Override
    protected void bindEvent()
    {
        tbv_view.getButtonRight().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A refresh repeats the same request, and because the adapter already exists, the
                // handler takes its update branch.
                initData();
            }
        });
    }

    /**
     * pos is not used; only the title and the link are forwarded, under the keys "title" and
     * "path".
     */
    @Override
    public void onClickItem(int pos, VideoEntity info)
    {
        Bundle bundle = new Bundle();
        bundle.putString("title", info.title);
        bundle.putString("path", info.link);
        startActivity(VideoPlayer.class, bundle);
    }
}
