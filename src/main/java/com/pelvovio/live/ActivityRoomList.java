/*
 * Lists one platform's live rooms in a two-column grid below a full-width header, and opens a room
 * once a join request succeeds. Pull-to-refresh and the first layout both call onRefresh, which
 * requests the room list; a tap stores its position and sends a join request. Both replies arrive
 * in handler. A list reply rebuilds livePfs with the header at index 0; a successful join starts
 * ActivityLiving for livePfs.get(position). initView must run before initData, because initData
 * uses the views that initView looks up.
 */
package com.pelvovio.live;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvovio.R;
import com.pelvovio.base.BaseActivity;
import com.pelvovio.engine.NetEngine;
import com.pelvovio.entity.live.JionLiveEntity;
import com.pelvovio.entity.live.LiveEntity;
import com.pelvovio.entity.live.LiveInfo;
import com.pelvovio.manger.ListenerManger;
import com.pelvovio.mine.ActivityVipRenew;
import com.pelvovio.net.HttpManager;
import com.pelvovio.tools.ToastUtils;
import com.pelvovio.tools.Tool;
import com.pelvovio.widget.MsgDialog;
import com.pelvovio.widget.TitleBarBackView;

import java.util.ArrayList;

/**
 * 直播间列表界面
 */

public class ActivityRoomList extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ListenerManger.OnClickItemRecycListener {


    private TitleBarBackView tbv_view;
    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;//列表
    private LiveRoomListAdapter liveRoomListAdapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * Adapter data; after each list reply, index 0 holds the header row and the rooms follow it.
     */
    private ArrayList<LiveInfo> livePfs = new ArrayList<>();//平台列表
    private String title;//平台名称
    private String img;
    /**
     * Intent extra sent as the query parameter of every room list request.
     */
    private String name;
    /**
     * Last tapped position, -1 until the first tap. It is read when the join reply arrives, so a
     * second tap made before that reply replaces it.
     */
    private int position = -1;//当前position


    /**
     * Built on the UI thread as a field, so replies are handled there. Every message first stops
     * the refresh spinner and the loading dialog; only an arg1 of 99 is processed, and any other
     * value shows the network error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            srl_view.setRefreshing(false);
            dismissLoadingDialog();

            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // List reply: livePfs is cleared and rebuilt with the header first, so a
                    // refresh replaces the rooms instead of appending to them.
                    case 502:
                        LiveEntity liveEntityResponseEntity = (LiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(liveEntityResponseEntity)) {

                            livePfs.clear();

                            // Type 1 marks the header row, unlike LiveInfo's default of 2.
                            LiveInfo ll = new LiveInfo();
                            ll.img = img;
                            ll.title = title;
                            ll.type = 1;//第一个为头部
                            livePfs.add(ll);

                            livePfs.addAll(liveEntityResponseEntity.data.lists);

                            // The first reply creates the adapter, attaches it and registers this
                            // activity for taps; later replies pass the same list again and redraw
                            // everything.
                            if (liveRoomListAdapter == null) {
                                liveRoomListAdapter = new LiveRoomListAdapter(ActivityRoomList.this, livePfs);
                                rv_view.setAdapter(liveRoomListAdapter);
                                liveRoomListAdapter.setOnClickItemRecycListener(ActivityRoomList.this);
                            } else
                                try {
                                    liveRoomListAdapter.setItems(livePfs);
                                    liveRoomListAdapter.notifyDataSetChanged();

                                } catch (Exception e) {
                                }

                        } else {
                            ToastUtils.showToast(ActivityRoomList.this, liveEntityResponseEntity.msg);
                        }
                        break;
                    // The join reply names no room, so the room comes from the position stored by
                    // onClickItem.
                    case 503:
                        JionLiveEntity jionLiveEntityResponseEntity = (JionLiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(jionLiveEntityResponseEntity)) {

                            // Opens the player with the tapped room's title, image and play_url,
                            // plus the system message from the reply.
                            Intent intent = new Intent(ActivityRoomList.this, ActivityLiving.class);
                            intent.putExtra("title", livePfs.get(position).title);
                            intent.putExtra("img", livePfs.get(position).img);
                            intent.putExtra("path", livePfs.get(position).play_url);
                            intent.putExtra("sysmsg", jionLiveEntityResponseEntity.data.app_sys_msg);
                            startActivity(intent);

                        } else {
                            // On a failed join, logged-in users get a dialog whose button opens
                            // VIP renewal; everyone else sees only a toast.
                            if(userIsLogined()){
                                MsgDialog msgDialog = new MsgDialog();
                                msgDialog.setBt_Text(Tool.getResString(ActivityRoomList.this,R.string.xufei));
                                msgDialog.setMsg(jionLiveEntityResponseEntity.msg);
                                msgDialog.setBtListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(ActivityVipRenew.class);
                                    }
                                });
                                msgDialog.show(getSupportFragmentManager(),"msgDialog");
                            }else {
                                ToastUtils.showToast(ActivityRoomList.this, jionLiveEntityResponseEntity.msg);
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
    protected int getContentLayoutId() {
        return R.layout.activity_room_list;
    }

    @Override
    protected void initData() {

        // These extras must be read before the posted onRefresh runs, because name becomes its
        // query parameter.
        title = getIntent().getStringExtra("title");
        tbv_view.setTv_title_text(title);

        img = getIntent().getStringExtra("img");
        name = getIntent().getStringExtra("name");

        // Posting runs the first load on a later pass of the message queue, after setup, instead
        // of inside initData.
        srl_view.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    @Override
    protected void initView() {
        tbv_view = (TitleBarBackView) $(R.id.tbv_view);

        srl_view = (SwipeRefreshLayout) $(R.id.srl_view);
        srl_view.setColorSchemeResources(R.color.blue_main);
        srl_view.setOnRefreshListener(this);

        rv_view = (RecyclerView) $(R.id.rv_view);

        gridLayoutManager = new GridLayoutManager(this, 2);
        rv_view.setLayoutManager(gridLayoutManager);
        // DOUBLEITEM rows take one of the two spans and all other rows the full width. This reads
        // liveRoomListAdapter, which stays null until the first list reply.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int p = liveRoomListAdapter.getItemViewType(position);
                if (p == LiveRoomListAdapter.DOUBLEITEM) {
                    return 1;
                } else
                    return gridLayoutManager.getSpanCount();
            }
        });

        //设置item的间距和位置
        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            // mPosition stays -1 only until the first DOUBLEITEM is measured; difference then
            // keeps that item's adapter position.
            private int mPosition = -1;
            private int difference = 0;//差额

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildPosition(view);

                int type = parent.getAdapter().getItemViewType(pos);
                if (type == LiveRoomListAdapter.DOUBLEITEM) {

                    // On the first DOUBLEITEM, pos is at least 0 and therefore exceeds -1, so it
                    // becomes the offset. With the header at 0, the first room is at 1, giving
                    // difference = 1.
                    if (mPosition == -1) {
                        if (mPosition < pos) {
                            difference = pos;
                        }
                    }

                    // Index relative to the first grid item, whose parity picks the column: a room
                    // at 1 gives 0 (left column), a room at 2 gives 1 (right column).
                    mPosition = pos - difference;

                    // With d = 6dp, the left column gets d on the left and d/2 on the right, and
                    // the right column the reverse. The outer edges are therefore d and the middle
                    // gap is d/2 + d/2 = d, with d below every room.
                    outRect.bottom = Tool.dip2px(ActivityRoomList.this, 6);
                    outRect.left = (mPosition % 2 == 0 ? Tool.dip2px(ActivityRoomList.this, 6) : Tool.dip2px(ActivityRoomList.this, 6) / 2);
                    outRect.right = (mPosition % 2 == 0 ? Tool.dip2px(ActivityRoomList.this, 6) / 2 : Tool.dip2px(ActivityRoomList.this, 6));
                }
            }
        });

    }

    @Override
    protected void bindEvent() {

    }

    /**
     * 点击直播间
     *
     * @param position
     */
    @Override
    public void onClickItem(int position) {
        // Stored before the request so that the join reply can find the tapped room in livePfs.
        this.position = position;
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
    }

    @Override
    public void onRefresh() {
        // Set explicitly because the first call comes from initData, not from a pull gesture.
        srl_view.setRefreshing(true);
        NetEngine.getInstance().getLiveEngine().queryLiveRoomListRequest(name, handler);
    }
}
