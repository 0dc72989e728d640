/*
 * Grid of live rooms for one platform. It takes the title, image and name from the Intent,
 * requests the room list for that name, and shows a header row followed by the rooms. Both
 * requests go through NetEngine and answer on one Handler, which tells them apart by msg.arg2: 502
 * for the list, 503 for a join. Tapping a room stores its position and asks to join. On success
 * the room's title, image and play URL, plus the server's system message, are passed to
 * ActivityLiving. On failure a guest sees the message and a logged-in user gets a renewal dialog.
 */
package com.obrerix.live;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.live.JionLiveEntity;
import com.obrerix.entity.live.LiveEntity;
import com.obrerix.entity.live.LiveInfo;
import com.obrerix.manger.ListenerManger;
import com.obrerix.mine.ActivityVipRenew;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.ToastUtils;
import com.obrerix.tools.Tool;
import com.obrerix.widget.MsgDialog;
import com.obrerix.widget.TitleBarBackView;

import java.util.ArrayList;

/**
 * 直播列表
 */
public class ActivityRoomList extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ListenerManger.OnClickItemRecycListener {
    private TitleBarBackView tbv_view;
    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;
    private LiveRoomListAdapter liveRoomListAdapter;
    /**
     * Shared with the adapter. After each successful load, index 0 holds the header row and the
     * server's rooms follow it.
     */
    private ArrayList<LiveInfo> livePfs = new ArrayList<LiveInfo>();
    private GridLayoutManager gridLayoutManager;
    private String title;
    private String name;
    private String img;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_room_list;
    }

    @Override
    protected void initView() {
        tbv_view = (TitleBarBackView) $(R.id.tbv_view);
        srl_view = (SwipeRefreshLayout) $(R.id.srl_view);
		srl_view.setColorSchemeColors(Tool.getResColor(this, R.color.blue_main));
        srl_view.setOnRefreshListener(this);

        rv_view = (RecyclerView) $(R.id.rv_view);
        // Two columns. The span lookup below lets full-width rows take both.
        gridLayoutManager = new GridLayoutManager(this, 2);
        rv_view.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // DOUBLEITEM rows take one column each, so two sit side by side. Every other type,
                // such as the header, spans the whole row.
                int viewType = liveRoomListAdapter.getItemViewType(position);
                if (viewType == LiveRoomListAdapter.DOUBLEITEM) {
                    return 1;
                }
                return gridLayoutManager.getSpanCount();
            }
        });

        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Position of the first double-column item seen. It is subtracted so that column
            // parity counts from that item.
            private int difference = 0;
            // Index relative to the first double-column item. It stays -1 until that item is
            // measured.
            private int mPosition = -1;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildPosition(view);
                int itemViewType = parent.getAdapter().getItemViewType(itemPosition);
                if (itemViewType == LiveRoomListAdapter.DOUBLEITEM) {
                    // True only on the first measured double-column item, because mPosition is -1
                    // only then. After that, difference stays fixed.
                    if (mPosition == -1 && mPosition < itemPosition) {
                        difference = itemPosition;
                    }
                    // With the header at 0 and rooms from 1: position 1 gives mPosition 0, so left
                    // is 6dp and right 3dp. Position 2 gives mPosition 1, so left is 3dp and right
                    // 6dp. Outer edges get 6dp and each inner gap totals 6dp.
                    mPosition = itemPosition - difference;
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
        // The title labels the bar and the header row, img is the header image, and name selects
        // which rooms to query.
        title = getIntent().getStringExtra("title");

        tbv_view.setTv_title_text(title);

        img = getIntent().getStringExtra("img");
        name = getIntent().getStringExtra("name");

        // Posted to the view's queue so the first load runs after this setup finishes, not during
        // it.
        srl_view.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on by hand because onRefresh is also called from initData, not
        // only by a pull.
        srl_view.setRefreshing(true);
        NetEngine.getInstance().getLiveEngine().queryLiveRoomListRequest(name, handler);
    }

    @Override
    public void onClickItem(int position) {
        // Remembered because the join reply carries no room, so the 503 branch looks the room up
        // in livePfs at this index.
        this.position = position;
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply clears the spinner and the loading dialog before checking the outcome,
            // so neither stays up after a failure.
            srl_view.setRefreshing(false);
            dismissLoadingDialog();
            // arg1 == 99 marks a successful request
            if (msg.arg1 != 99) {
                ToastUtils.showToast(ActivityRoomList.this, R.string.hint_net_err);
                return;
            }
            // arg2 tells which request answered: 502 is the room list, 503 is a join.
            switch (msg.arg2) {
                case 502:
                    LiveEntity livePfEntity = (LiveEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(livePfEntity)) {
                        // Rebuilds the list from scratch: a type-1 header from the Intent's title
                        // and image, then the server's rooms. A reply with 4 rooms gives 5 rows.
                        livePfs.clear();
                        LiveInfo livePf = new LiveInfo();
                        livePf.img = img;
                        livePf.title = title;
                        livePf.type = 1;
                        livePfs.add(livePf);
                        livePfs.addAll(livePfEntity.data.lists);
                        // The first load creates the adapter and registers this activity for item
                        // clicks. Later loads hand the same list back and redraw every row.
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
                        // On a non-success reply the current rows stay and only the server's
                        // message is shown.
                        ToastUtils.showToast(ActivityRoomList.this, livePfEntity.msg);
                    }
                    break;
                case 503:
                    JionLiveEntity jionLiveEntity = (JionLiveEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(jionLiveEntity)) {
                        Intent intent = new Intent(ActivityRoomList.this, ActivityLiving.class);
                        // Reads the room at the position stored by onClickItem. Its play_url
                        // starts as "0" unless the server set it.
                        intent.putExtra("title", livePfs.get(position).title);
                        intent.putExtra("img", livePfs.get(position).img);
                        intent.putExtra("path", livePfs.get(position).play_url);
                        intent.putExtra("sysmsg", jionLiveEntity.data.app_sys_msg);
                        startActivity(intent);
                    } else {
                        // A failed join shows the message to a guest. A logged-in user gets a
                        // dialog whose button opens the VIP renewal screen.
                        if (!userIsLogined()) {
                            ToastUtils.showToast(ActivityRoomList.this, jionLiveEntity.msg);
                        } else {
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
        }
    };
    /**
     * Set by onClickItem and -1 until a room is tapped.
     */
    private int position = -1;
}
