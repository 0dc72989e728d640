/*
 * Lists the live rooms of one category and opens a chosen room after a join check. The intent's
 * title and img fill a header row, and its name is sent with each list request. Both requests
 * answer through the single handler, which tells them apart by arg2 (502 for the list, 503 for the
 * join) and treats only arg1 == 99 as a reply. A click stores the position first, because the join
 * reply carries no room and the handler reads that position to pick the room from livePfs. The
 * grid has two columns, with the header spanning both.
 */
package com.priridor.live;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priridor.R;
import com.priridor.base.BaseActivity;
import com.priridor.engine.NetEngine;
import com.priridor.entity.live.JionLiveEntity;
import com.priridor.entity.live.LiveEntity;
import com.priridor.entity.live.LiveInfo;
import com.priridor.manger.ListenerManger;
import com.priridor.mine.ActivityVipRenew;
import com.priridor.net.HttpManager;
import com.priridor.tools.ToastUtils;
import com.priridor.tools.Tool;
import com.priridor.widget.MsgDialog;
import com.priridor.widget.TitleBarBackView;

import java.util.ArrayList;

/**
 * 直播间列表.
 */

public class ActivityRoomList extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ListenerManger.OnClickItemRecycListener {
    /**
     * Created in the constructor so it exists before any request; every reply stops the refresh
     * spinner and closes the loading dialog before anything else.
     */
    private Handler handler;

    private TitleBarBackView tbv_view;
    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;
    private GridLayoutManager gridLayoutManager;
    /**
     * After a successful load, index 0 always holds the header row and the rooms follow in server
     * order.
     */
    private ArrayList<LiveInfo> livePfs = new ArrayList<>();
    private LiveRoomListAdapter liveRoomListAdapter;
    private String title ;
    private String img ;
    private String name ;
    /**
     * Stays -1 until the first click; the join reply reads it to choose the room.
     */
    private int position = -1 ;

    public ActivityRoomList(){
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                srl_view.setRefreshing(false);
                dismissLoadingDialog();
                // Any arg1 other than 99 shows the network-error toast without reading msg.obj.
                if (msg.arg1 == 99){
                    switch (msg.arg2){
                        case 502:
                                LiveEntity liveEntity = (LiveEntity) msg.obj;
                                if (HttpManager.getInstance().isSuccessFul(liveEntity)){
                                    // Clearing first makes each refresh replace the list rather
                                    // than append to it.
                                    livePfs.clear();
                                    //列表头部
                                    LiveInfo liveInfo = new LiveInfo();
                                    liveInfo.img = img;
                                    liveInfo.title = title;
                                    liveInfo.type = 1;
                                    livePfs.add(liveInfo);
                                    livePfs.addAll(liveEntity.data.lists);
                                    // The adapter is created once, on the first successful load,
                                    // and its click callback is set then; later loads hand it the
                                    // same list and refresh it.
                                    if (liveRoomListAdapter == null){
                                        liveRoomListAdapter = new LiveRoomListAdapter(ActivityRoomList.this,
                                                livePfs);
                                        rv_view.setAdapter(liveRoomListAdapter);
                                        liveRoomListAdapter.setOnClickItemRecycListener(ActivityRoomList.this);
                                    }else {
                                        try {
                                            liveRoomListAdapter.setItems(livePfs);
                                            liveRoomListAdapter.notifyDataSetChanged();
                                        }catch (Exception e){
                                        }
                                    }
                                }else {
                                    ToastUtils.showToast(ActivityRoomList.this,liveEntity.msg);
                                }
                            break;
                        case 503:
                            JionLiveEntity jionLiveEntity = (JionLiveEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(jionLiveEntity)){
                                Intent intent = new Intent(ActivityRoomList.this,ActivityLiving.class);
                                // position indexes livePfs, which includes the header, so it must
                                // come from the same list the adapter shows.
                                intent.putExtra("title",livePfs.get(position).title);
                                intent.putExtra("img",livePfs.get(position).img);
                                intent.putExtra("path",livePfs.get(position).play_url);
                                intent.putExtra("sysmsg",jionLiveEntity.data.app_sys_msg);
                                startActivity(intent);
                            }else {
                                // A failed join shows the server message as a toast when logged
                                // out, and as a dialog with a renewal button when logged in.
                                if (!userIsLogined()){
                                    ToastUtils.showToast(ActivityRoomList.this, jionLiveEntity.msg);
                                }else {
                                    MsgDialog md = new MsgDialog();
                                    md.setBt_Text(Tool.getResString(ActivityRoomList.this, R.string.xufei));
                                    md.setMsg(jionLiveEntity.msg);
                                    md.setBtListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //去续费
                                            startActivity(ActivityVipRenew.class);
                                        }
                                    });
                                    md.show(getSupportFragmentManager(), "msgDialog");
                                }
                            }
                            break;
                    }
                }else {
                    ToastUtils.showToast(ActivityRoomList.this, R.string.hint_net_err);
                }
            }
        };
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_room_list ;
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        tbv_view.setTv_title_text(title);
        img = getIntent().getStringExtra("img");
        name  = getIntent().getStringExtra("name");
        // Posted so the first load starts after the current setup pass, when the refresh layout
        // can show its spinner.
        srl_view.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    @Override
    protected void initView() {
        tbv_view = $(R.id.tbv_view);
        srl_view = $(R.id.srl_view);
        srl_view.setColorSchemeColors(R.color.blue_main);
        srl_view.setOnRefreshListener(this);
        rv_view = $(R.id.rv_view);
        gridLayoutManager = new GridLayoutManager(this, 2);
        rv_view.setLayoutManager(gridLayoutManager);

        //DOUBLEITEM 类型占一列，其余占满整行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Room cells take one of the two spans and every other view type spans the full
                // row; lookups only happen once the adapter exists, which is set on the first
                // load.
                if (liveRoomListAdapter.getItemViewType(position) == LiveRoomListAdapter.DOUBLEITEM) {
                    return 1;
                } else {
                    return gridLayoutManager.getSpanCount();
                }
            }
        });

        /**
         * 为两列的item设置间距，左右列的内外间距不同。
         */
        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            // difference keeps the adapter position of the first two-column item decorated;
            // mPosition is an item's index counted from there.
            int difference = 0;         //第一个两列item的位置
            int mPosition = -1;   //在两列item中的相对位置

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildPosition(view);
                if (parent.getAdapter().getItemViewType(itemPosition) == LiveRoomListAdapter.DOUBLEITEM) {
                    // True only while mPosition is still -1, so difference is captured once; e.g.
                    // with the header at 0 and the first room at 1, difference is 1 and rooms 1
                    // and 2 get mPosition 0 and 1.
                    if (mPosition == -1 && mPosition < itemPosition) {
                        difference = itemPosition;
                    }

                    mPosition = itemPosition - difference;

                    //设置item的下、左、右间距
                    outRect.bottom = Tool.dip2px(ActivityRoomList.this, 6);
                    // Even mPosition is the left column (left 6dp, right 3dp) and odd is the right
                    // column (left 3dp, right 6dp), so the outer edges get 6dp and the middle gap
                    // is 3+3=6dp.
                    outRect.left = mPosition % 2 == 0 ? Tool.dip2px(ActivityRoomList.this, 6)
                            : Tool.dip2px(ActivityRoomList.this, 6) / 2;
                    outRect.right = mPosition % 2 == 0 ? Tool.dip2px(ActivityRoomList.this, 6) / 2
                            : Tool.dip2px(ActivityRoomList.this, 6);
                }
            }
        });
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    public void onRefresh() {
        // Set here too because initData calls this method directly, where no swipe has turned the
        // spinner on.
        srl_view.setRefreshing(true);
        NetEngine.getInstance().getLiveEngine().queryLiveRoomListRequest(name,handler);
    }

    @Override
    public void onClickItem(int position) {
        this.position = position;
        // The handler closes this dialog on every reply, success or failure.
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
    }

}
