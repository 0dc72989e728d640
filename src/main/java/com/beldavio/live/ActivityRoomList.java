/*
 * Grid of live rooms for one column, named by the "name" extra, with the column's cover as a
 * full-width first item. onRefresh sends a room-list request and onClickItem a join check; both
 * replies come back through the shared handler, told apart by arg2 (502 list, 503 join) with arg1
 * 99 for success. A list reply rebuilds livePfs as the cover item followed by the rooms and feeds
 * it to the adapter. A click stores the index in position, and the 503 reply reads it to open
 * ActivityLiving for that room, or shows the server message, or a renewal dialog if the user is
 * logged in. Spans and item offsets place small room tiles two per row.
 */
package com.beldavio.live;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldavio.R;
import com.beldavio.base.BaseActivity;
import com.beldavio.engine.NetEngine;
import com.beldavio.entity.live.JionLiveEntity;
import com.beldavio.entity.live.LiveEntity;
import com.beldavio.entity.live.LiveInfo;
import com.beldavio.manger.ListenerManger;
import com.beldavio.mine.ActivityVipRenew;
import com.beldavio.net.HttpManager;
import com.beldavio.tools.ToastUtils;
import com.beldavio.tools.Tool;
import com.beldavio.widget.MsgDialog;
import com.beldavio.widget.TitleBarBackView;

import java.util.ArrayList;

/**
 * @desc 列表信息
 */

public class ActivityRoomList extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ListenerManger.OnClickItemRecycListener {

    /**
     * Column title, cover image and column name from the intent; title and img also fill the cover
     * item built on each list reply.
     */
    private String title;
    private String img;
    private String name;

    private TitleBarBackView tbv_view;
    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;

    /**
     * Shared with the adapter: index 0 is the cover item, so room indices are shifted by one.
     */
    private ArrayList<LiveInfo> livePfs = new ArrayList<>();//列表信息
    private LiveRoomListAdapter liveRoomListAdapter;//适配器

    private GridLayoutManager gridLayoutManager;

    @Override
    protected int getContentLayoutId() {//布局xml
        return R.layout.activity_room_list;
    }

    @Override
    protected void initView() {
        tbv_view = (TitleBarBackView) $(R.id.tbv_view);
        srl_view = (SwipeRefreshLayout) $(R.id.srl_view);
        srl_view.setColorSchemeColors(R.color.blue_main);
        srl_view.setOnRefreshListener(this);
        rv_view = (RecyclerView) $(R.id.rv_view);

        // Two spans per row; small tiles take one each, any other item takes both.
        gridLayoutManager = new GridLayoutManager(this, 2);

        rv_view.setLayoutManager(gridLayoutManager);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Assumes the adapter is already set, which holds once items exist to lay out.
                if (liveRoomListAdapter.getItemViewType(position) == LiveRoomListAdapter.DOUBLEITEM) {//小图
                    return 1;
                } else {//大图占满行
                    return gridLayoutManager.getSpanCount();
                }
            }
        });

        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {

            // difference is the adapter position of the first small tile seen; mPosition is a
            // tile's index counted from there, used to tell left column from right.
            private int difference = 0;
            private int mPosition = -1;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int currentPosition = parent.getChildPosition(view);
                if (parent.getAdapter().getItemViewType(currentPosition) == LiveRoomListAdapter.DOUBLEITEM) {//小图
                    // Captures difference only while mPosition is still -1, i.e. on the first
                    // small tile laid out.
                    if (mPosition == -1 && mPosition < currentPosition) {
                        difference = currentPosition;
                    }

                    // E.g. cover at 0 and first tile at 1 give difference 1: position 1 maps to 0
                    // (left), position 2 to 1 (right), position 3 to 2 (left).
                    mPosition = currentPosition - difference;

                    // Left tiles get 6dp outside and 3dp inside, right tiles the mirror, so the
                    // middle gap totals 6dp like the edges; every tile gets 6dp below. Non-tile
                    // items keep the default zero offsets.
                    outRect.bottom = Tool.dip2px(ActivityRoomList.this, 6);
                    outRect.left = mPosition % 2 == 0 ? Tool.dip2px(ActivityRoomList.this, 6) : Tool.dip2px(ActivityRoomList.this, 6) / 2;
                    outRect.right = mPosition % 2 == 0 ? Tool.dip2px(ActivityRoomList.this, 6) / 2 : Tool.dip2px(ActivityRoomList.this, 6);
                }
            }
        });
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");//标题
        tbv_view.setTv_title_text(title);//标题
        img = getIntent().getStringExtra("img");//房间头像
        name = getIntent().getStringExtra("name");//栏目名称
        // Posted to the layout's queue so the first refresh and its spinner start after
        // initialization has finished.
        srl_view.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }


    /**
     * 初始化请求对应的handler
     */
    private Handler handler = new Handler() {
        // Handles replies to both requests sent from this screen.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply ends the pull-to-refresh spinner and the loading dialog first, whichever
            // request it answers.
            srl_view.setRefreshing(false);
            dismissLoadingDialog();
            // arg1 99 marks a successful transport; any other value is treated as a network
            // failure.
            if (msg.arg1 == 99) {//成功
                switch (msg.arg2) {
                    case 502://列表
                        LiveEntity liveEntity = (LiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(liveEntity)) {
                            // Rebuilds the list from scratch: a type 1 cover item from the
                            // intent's img and title, then all rooms from the reply.
                            livePfs.clear();
                            LiveInfo livePf = new LiveInfo();
                            livePf.img = img;
                            livePf.title = title;
                            livePf.type = 1;
                            livePfs.add(livePf);
                            livePfs.addAll(liveEntity.data.lists);
                            // The adapter is created on the first successful reply and wired to
                            // this click listener; later replies reuse it and only swap items.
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
                            // Server-side failure: the list is left as it was and the reply's
                            // message is shown.
                            ToastUtils.showToast(ActivityRoomList.this, liveEntity.msg);
                        }
                        break;
                    case 503://检查登录状态
                        JionLiveEntity jionLiveEntity = (JionLiveEntity) msg.obj;
                        // position must have been set by onClickItem before this reply; it indexes
                        // livePfs, where 0 is the cover item.
                        if (HttpManager.getInstance().isSuccessFul(jionLiveEntity)) {
                            Intent intent = new Intent(ActivityRoomList.this, ActivityLiving.class);
                            intent.putExtra("title", livePfs.get(position).title);
                            intent.putExtra("img", livePfs.get(position).img);
                            intent.putExtra("path", livePfs.get(position).play_url);//直播拉流地址
                            intent.putExtra("sysmsg", jionLiveEntity.data.app_sys_msg);
                            startActivity(intent);
                        } else {
                            // Logged-out users get the server message; logged-in users get a
                            // dialog whose button opens the renewal screen.
                            if (!userIsLogined()) {
                                ToastUtils.showToast(ActivityRoomList.this, jionLiveEntity.msg);
                            } else {//已登录 提示续费
                                MsgDialog msgDialog = new MsgDialog();
                                msgDialog.setBt_Text(Tool.getResString(ActivityRoomList.this, R.string.xufei));
                                msgDialog.setMsg(jionLiveEntity.msg);
                                msgDialog.setBtListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(ActivityVipRenew.class);
                                    }
                                });
                                msgDialog.show(getSupportFragmentManager(), "msgDialog");
                            }
                        }
                        break;
                }
            } else {//失败
                ToastUtils.showToast(ActivityRoomList.this, R.string.hint_net_err);
            }
        }
    };


    /**
     * Starts at -1 and is overwritten on every click, so a reply uses the most recent click.
     */
    private int position = -1;//记录点击的那一项

    /**
     * @desc 点击进入对应的直播间
     */
    @Override
    public void onClickItem(int pos) {
        // The join request carries only the handler; the room is recovered from position when the
        // reply arrives.
        position = pos;
        // The loading dialog stays up until the handler receives the reply.
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);//判断登录状态
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off by the handler when the reply arrives.
        srl_view.setRefreshing(true);
        NetEngine.getInstance().getLiveEngine().queryLiveRoomListRequest(name, handler);//刷新
    }
}
