/*
 * Room list screen: a two-column grid of live rooms for one category, whose name, title and image
 * come from the launching Intent. A refresh asks the live engine for rooms by name; the shared
 * Handler gets the reply, puts a header LiveInfo built from the Intent title and image first, and
 * feeds the list to LiveRoomListAdapter. Tapping a room stores its position and sends a join
 * request through the same Handler; on success ActivityLiving opens with that room's details and
 * the returned system message, otherwise a renew dialog or a toast appears.
 */
package com.dorbevik.live;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.live.JionLiveEntity;
import com.dorbevik.entity.live.LiveEntity;
import com.dorbevik.entity.live.LiveInfo;
import com.dorbevik.manger.ListenerManger;
import com.dorbevik.mine.ActivityVipRenew;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.tools.Tool;
import com.dorbevik.widget.MsgDialog;
import com.dorbevik.widget.TitleBarBackView;

import java.util.ArrayList;

/**
 * 房间列表
 */
public class ActivityRoomList extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ListenerManger.OnClickItemRecycListener {
    private TitleBarBackView tbv_view;
    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;
    private String title;
    private String img;
    private String name;
    private LiveRoomListAdapter liveRoomListAdapter;
    /**
     * List shared with the adapter; after each successful load, index 0 is the header entry, so
     * adapter positions index straight into it.
     */
    private ArrayList<LiveInfo> livePfs = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    @Override
    protected void bindEvent() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_room_list;
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        tbv_view.setTv_title_text(title);
        img = getIntent().getStringExtra("img");
        name = getIntent().getStringExtra("name");
        // Posted to the refresh layout so the first load runs from its message queue rather than
        // inside initData.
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
        srl_view.setColorSchemeResources(R.color.blue_main);
        srl_view.setOnRefreshListener(this);
        rv_view = $(R.id.rv_view);
        gridLayoutManager = new GridLayoutManager(this,2);
        rv_view.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // DOUBLEITEM cells take one of the two spans so two sit side by side; any other
                // view type fills the whole row.
                return (liveRoomListAdapter.getItemViewType(position) == LiveRoomListAdapter.DOUBLEITEM ? 1 : gridLayoutManager.getSpanCount());
            }
        });
        // Gives grid cells a 6dp outer and 3dp inner horizontal gap, so each column gets 9dp in
        // total and both end up the same width.
        rv_view.addItemDecoration(new RecyclerView.ItemDecoration(){
            // Column-relative index of the last DOUBLEITEM cell measured; -1 until the first one
            // is seen.
            private int mPosition = -1;
            private int difference = 0;
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int mIndex = parent.getChildPosition(view);
                if(parent.getAdapter().getItemViewType(mIndex) == LiveRoomListAdapter.DOUBLEITEM){
                    //均分宽度
                    if(mPosition == -1){
                        if(mPosition < mIndex){
                            difference = mIndex;
                        }
                    }
                    // Example with difference 1: index 1 gives 0 (left column, 6dp left and 3dp
                    // right) and index 2 gives 1 (right column, 3dp left and 6dp right).
                    mPosition = mIndex - difference;
                    // Every grid cell also gets a 6dp gap below it, separating the rows.
                    outRect.bottom = Tool.dip2px(ActivityRoomList.this,6);
                    outRect.left = mPosition %2 == 0 ?  Tool.dip2px(ActivityRoomList.this,6) : Tool.dip2px(ActivityRoomList.this,6) / 2;
                    outRect.right = mPosition % 2 == 0 ? Tool.dip2px(ActivityRoomList.this,6) / 2 : Tool.dip2px(ActivityRoomList.this,6);
                }
            }
        });
    }

    @Override
    public void onClickItem(int position) {
        //判断跳转那个界面
        this.position = position;
        showLoadingDialog();
        // The join request carries no room data; only the stored position ties the reply to a
        // room.
        NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
    }

    @Override
    public void onRefresh() {
        // Sets the spinner itself because initData also calls this method directly, not only the
        // swipe gesture.
        srl_view.setRefreshing(true);
        NetEngine.getInstance().getLiveEngine().queryLiveRoomListRequest(name,handler);
    }
    /**
     * Adapter position of the last tapped room; -1 until a tap happens.
     */
    private int position = -1;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, success or failure, first clears the refresh spinner and the loading
            // dialog.
            srl_view.setRefreshing(false);
            dismissLoadingDialog();
            // arg1 99: request succeeded; arg2: 502 room list, 503 join live
            if(msg.arg1 == 99){
                switch (msg.arg2){
                    case 502:
                        // arg2 tells which entity msg.obj holds, so this cast matches the room
                        // list request.
                        LiveEntity liveEntity = (LiveEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(liveEntity)){
                            livePfs.clear();
                            // Header entry built from the Intent extras with type 1 and always
                            // added first, ahead of the server rooms.
                            LiveInfo firstHeadLiverInfo = new LiveInfo();
                            firstHeadLiverInfo.img = img;
                            firstHeadLiverInfo.title = title;
                            firstHeadLiverInfo.type = 1;
                            livePfs.add(firstHeadLiverInfo);
                            livePfs.addAll(liveEntity.data.lists);
                            // The adapter is created on the first successful load and reused
                            // afterwards, so the click listener is attached once.
                            if(liveRoomListAdapter == null){
                                liveRoomListAdapter = new LiveRoomListAdapter(ActivityRoomList.this,livePfs);
                                rv_view.setAdapter(liveRoomListAdapter);
                                liveRoomListAdapter.setOnClickItemRecycListener(ActivityRoomList.this);
                            }else{
                                try{
                                    // Refreshes the list in place; any exception while updating
                                    // the adapter is ignored.
                                    liveRoomListAdapter.setItems(livePfs);
                                    liveRoomListAdapter.notifyDataSetChanged();
                                }catch (Exception e){

                                }

                            }
                        }else{
                            ToastUtils.showToast(ActivityRoomList.this,liveEntity.msg);
                        }
                        break;
                    case 503:
                        JionLiveEntity jionLiveEntity = (JionLiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(jionLiveEntity)){
                            Intent intent = new Intent(ActivityRoomList.this, ActivityLiving.class);
                            // position indexes livePfs with the header included, so a tap on index
                            // 3 opens the third server room.
                            intent.putExtra("title",livePfs.get(position).title);
                            intent.putExtra("img",livePfs.get(position).img);
                            intent.putExtra("path",livePfs.get(position).play_url);
                            intent.putExtra("sysmsg",jionLiveEntity.data.app_sys_msg);
                            startActivity(intent);
                        }else{
                            // A failed join for a logged-in user shows the server message in a
                            // dialog whose button opens ActivityVipRenew; a guest only sees a
                            // toast.
                            if(userIsLogined()){
                                MsgDialog msgDialog = new MsgDialog();
                                msgDialog.setBt_Text(Tool.getResString(ActivityRoomList.this,R.string.xufei));
                                msgDialog.setMsg(jionLiveEntity.msg);
                                msgDialog.setBtListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(ActivityVipRenew.class);
                                    }
                                });
                                msgDialog.show(getSupportFragmentManager(),"msgDialog");
                            }else{
                                ToastUtils.showToast(ActivityRoomList.this,jionLiveEntity.msg);
                            }
                        }
                        break;
                }
            }else{
                // Any arg1 other than 99 shows the network error toast for both request types.
                ToastUtils.showToast(ActivityRoomList.this,R.string.hint_net_err);
            }
        }
    };
}
