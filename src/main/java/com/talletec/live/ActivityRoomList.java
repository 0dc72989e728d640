/*
 * Lists the rooms of one live source in a two-column grid with a full-width header. initData reads
 * the title, image and room name from the Intent and posts a first refresh. onRefresh and item
 * clicks send requests through NetEngine, and both replies come back to one Handler, which tells
 * them apart by msg.arg2: 502 for the room list and 503 for joining. A list reply rebuilds livePfs
 * with a header item first. A join reply opens ActivityLiving for the clicked entry or offers a
 * renewal dialog. The clicked index is kept in position between the click and the join reply.
 */
package com.talletec.live;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talletec.R;
import com.talletec.base.BaseActivity;
import com.talletec.engine.NetEngine;
import com.talletec.entity.live.JionLiveEntity;
import com.talletec.entity.live.LiveEntity;
import com.talletec.entity.live.LiveInfo;
import com.talletec.manger.ListenerManger;
import com.talletec.mine.ActivityVipRenew;
import com.talletec.net.HttpManager;
import com.talletec.tools.ToastUtils;
import com.talletec.tools.Tool;
import com.talletec.widget.MsgDialog;
import com.talletec.widget.TitleBarBackView;

import java.util.ArrayList;

public class ActivityRoomList extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener , ListenerManger.OnClickItemRecycListener {
    private RecyclerView rv_view;
    private SwipeRefreshLayout srl_view;
    private GridLayoutManager gridLayoutManager;
    /**
     * The same list object is handed to the adapter; index 0 holds the header item once a list has
     * loaded.
     */
    private ArrayList<LiveInfo> livePfs= new ArrayList<>();
    private LiveRoomListAdapter liveRoomListAdapter;
    private TitleBarBackView tbv_view;
    private String title;// 标题
    private String img;// 图片
    private String name;// 房间名
    /**
     * Set by onClickItem and read when the join reply arrives; stays -1 until a room is clicked.
     */
    private int position=-1;// 点击的条目位置
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_room_list;
    }

    @Override
    protected void initView() {
        tbv_view=$(R.id.tbv_view);
        srl_view=$(R.id.srl_view);
        srl_view.setColorSchemeColors(R.color.blue_main);
        srl_view.setOnRefreshListener(this);
        rv_view=$(R.id.rv_view);
        gridLayoutManager = new GridLayoutManager(this, 2);
        rv_view.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //双列条目只占一格，其余条目占满整行
                if (liveRoomListAdapter.getItemViewType(position) == LiveRoomListAdapter.DOUBLEITEM) {
                    return 1;
                }
                return gridLayoutManager.getSpanCount();}
        });
        // Spaces only double items: outer edges get the full 6dp, and the two inner edges get half
        // each, so the gap between columns is also 6dp.
        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Adapter position of the first double item measured; subtracting it gives each double
            // item's index within the grid.
            private int difference = 0;

            // Stays -1 until the first double item is measured, so difference is assigned only
            // once; after that it holds a non-negative spanSize.
            private int mPosition = -1;//指定条目
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int childLayoutPosition = parent.getChildPosition(view);
                int spanSize = 0;

                if (parent.getAdapter().getItemViewType(childLayoutPosition) == LiveRoomListAdapter.DOUBLEITEM) {
                    if(mPosition==-1&&mPosition<childLayoutPosition){
                    difference=childLayoutPosition;
                    }
                    spanSize=childLayoutPosition-difference;
                    mPosition=spanSize;
                    outRect.bottom= Tool.dip2px(ActivityRoomList.this,6);
                    // Example: with the header at 0 and the first double item at 1, difference is
                    // 1. Item 1 gets spanSize 0 (left 6dp, right 3dp), and item 2 gets spanSize 1
                    // (left 3dp, right 6dp).
                    outRect.left = spanSize % 2 == 0 ? Tool.dip2px(ActivityRoomList.this,6) : Tool.dip2px(ActivityRoomList.this,6)/2;
                    outRect.right = spanSize % 2 == 0 ? Tool.dip2px(ActivityRoomList.this,6)/2 : Tool.dip2px(ActivityRoomList.this,6);
                }
            }
        });
    }

    @Override
    protected void initData() {
        title=getIntent().getStringExtra("title");
        tbv_view.setTv_title_text(title);
        img=getIntent().getStringExtra("img");
        name=getIntent().getStringExtra("name");
        // Deferred with post so that onRefresh, and its setRefreshing(true), run after srl_view
        // has been laid out.
        srl_view.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    @Override
    protected void bindEvent() {

    }
    @Override
    public void onRefresh() {
        srl_view.setRefreshing(true);
        // Only the room name is sent; the result is delivered to handler.
        NetEngine.getInstance().getLiveEngine().queryLiveRoomListRequest(name,handler);
    }
    //处理事件
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            srl_view.setRefreshing(false);
            dismissLoadingDialog();
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 502: {// 直播
                        LiveEntity liveEntity = (LiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(liveEntity)) {
                            // The list is rebuilt from scratch: first the synthetic header (type
                            // 1) with the Intent's image and title, then the rooms from the reply.
                            livePfs.clear();
                            LiveInfo liveInfo= new LiveInfo();
                            liveInfo.img=img;
                            liveInfo.title=title;
                            liveInfo.type=1;
                            livePfs.add(liveInfo);
                            // A null lists in the reply would make addAll throw
                            // NullPointerException.
                            livePfs.addAll(liveEntity.data.lists);
                            // The adapter and its click listener are set up on the first
                            // successful reply only; later replies reuse the adapter and redraw
                            // all rows.
                            if (liveRoomListAdapter == null) {
                                liveRoomListAdapter = new LiveRoomListAdapter(ActivityRoomList.this, livePfs);
                                rv_view.setAdapter(liveRoomListAdapter);
                                liveRoomListAdapter.setOnClickItemRecycListener(ActivityRoomList.this);
                            } else {
                                try {
                                    liveRoomListAdapter.setItems(livePfs);
                                    liveRoomListAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }

                        } else {
                            // On failure, livePfs is left as it was and the server message is
                            // shown.
                            ToastUtils.showToast(ActivityRoomList.this, liveEntity.msg);
                        }
                    }
                    break;
                    case 503: {// 加入直播
                        JionLiveEntity liveJionEntity = (JionLiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(liveJionEntity)) {
                            Intent intent = new Intent(ActivityRoomList.this, ActivityLiving.class);
                            // position is the index stored by onClickItem; it selects the title,
                            // cover and play_url from livePfs.
                            intent.putExtra("title", livePfs.get(position).title);
                            intent.putExtra("img", livePfs.get(position).img);
                            intent.putExtra("path", livePfs.get(position).play_url);
                            // The system message comes from the join reply, not from the room
                            // entry.
                            intent.putExtra("sysmsg", liveJionEntity.data.app_sys_msg);
                            startActivity(intent);
                        } else {
                            // A user who is not logged in only sees the server message; a
                            // logged-in user gets a dialog whose button opens ActivityVipRenew.
                            if(!userIsLogined()){
                                ToastUtils.showToast(ActivityRoomList.this, liveJionEntity.msg);
                                return;
                            }
                            MsgDialog msgDialog = new MsgDialog();
                            msgDialog.setBt_Text(Tool.getResString(ActivityRoomList.this, R.string.xufei));
                            msgDialog.setMsg(liveJionEntity.msg);
                            msgDialog.setBtListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(ActivityVipRenew.class);
                                }
                            });
                            msgDialog.show(getSupportFragmentManager(), "msgDialog");
                        }
                    }
                    break;

                }
            } else {
                ToastUtils.showToast(ActivityRoomList.this, R.string.hint_net_err);
            }
        }

    };

    @Override
    public void onClickItem(int position) {
        this.position=position;
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
    }
}
