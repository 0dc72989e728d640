/*
 * Lists the live rooms of one category in a two-column grid under a full-width header row. Opening
 * the screen triggers a refresh that queries rooms for the "name" extra. The shared handler
 * receives the reply, rebuilds livePfs as a header built from the "title" and "img" extras
 * followed by the returned rooms, then binds or refreshes the adapter. Tapping a row records its
 * position and sends a join request. On success the handler opens ActivityLiving for that row;
 * otherwise it shows the message, or a renewal dialog for a logged-in user.
 */
package com.Valtania.live;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Valtania.R;
import com.Valtania.base.BaseActivity;
import com.Valtania.engine.NetEngine;
import com.Valtania.entity.live.JionLiveEntity;
import com.Valtania.entity.live.LiveEntity;
import com.Valtania.entity.live.LiveInfo;
import com.Valtania.manger.ListenerManger;
import com.Valtania.mine.ActivityVipRenew;
import com.Valtania.net.HttpManager;
import com.Valtania.tools.ToastUtils;
import com.Valtania.tools.Tool;
import com.Valtania.widget.MsgDialog;
import com.Valtania.widget.TitleBarBackView;

import java.util.ArrayList;

public class ActivityRoomList extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , ListenerManger.OnClickItemRecycListener {

    private TitleBarBackView tbv_view;
    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;
    /**
     * Header row at index 0, then the server rows; rebuilt in place on each successful list reply
     * and indexed by position when a join reply arrives.
     */
    private ArrayList<LiveInfo> livePfs = new ArrayList<>();
    private LiveRoomListAdapter liveRoomListAdapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * Read once in initData: title labels the bar and the header, img is the header picture, and
     * name is the list query key.
     */
    private String title,img,name;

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
        // Posted to the view's queue rather than called directly, so the first refresh runs after
        // initialization returns.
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

        // Two spans per row: DOUBLEITEM rows take one span each, so they pair up side by side, and
        // every other view type takes both spans.
        gridLayoutManager = new GridLayoutManager(this,2);
        rv_view.setLayoutManager(gridLayoutManager);
        //适配
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (liveRoomListAdapter.getItemViewType(position) == LiveRoomListAdapter.DOUBLEITEM){
                    return 1;
                }
                return gridLayoutManager.getSpanCount();
            }
        });
        //控制间距
        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Adapter position of the first DOUBLEITEM measured, subtracted so that double rows
            // are counted from 0 for the column parity.
            private int difference = 0;
            // Zero-based index among double rows from the last measurement; -1 until the first one
            // is measured.
            private int mPosition = -1;
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childPosition = parent.getChildPosition(view);

                final RecyclerView.Adapter adapter = parent.getAdapter();
                int adapterPosition = childPosition;
                if (adapter.getItemViewType(childPosition) == LiveRoomListAdapter.DOUBLEITEM){
                    // True only while mPosition is still -1, that is, on the first DOUBLEITEM
                    // measured. For example, if that row is at position 1, difference becomes 1.
                    if(mPosition == -1 && mPosition < adapterPosition){
                        difference = adapterPosition;
                    }
                    mPosition = adapterPosition - difference;
                    outRect.bottom = Tool.dip2px(ActivityRoomList.this,6);

                    // An even index is the left column, with 6dp outside and half of 6dp inside;
                    // an odd index is the reverse, so adjacent cards leave 3+3=6dp between them.
                    // Example with difference 1: positions 1 and 2 give indices 0 and 1, so left 6
                    // and right 3, then left 3 and right 6 (dp before conversion, halves truncated
                    // in px).
                    outRect.left = mPosition % 2 == 0 ? Tool.dip2px(ActivityRoomList.this,6) :
                            Tool.dip2px(ActivityRoomList.this,6)/2 ;
                    outRect.right = mPosition % 2 == 0 ? Tool.dip2px(ActivityRoomList.this,6)/2 :
                            Tool.dip2px(ActivityRoomList.this,6) ;
                }
            }
        });
    }

    /**
     * Bound to the main thread's looper, because the field is initialized there. Every message
     * first stops the swipe spinner and the loading dialog, whichever request it answers; any arg1
     * other than 99 is reported as a network error.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            srl_view.setRefreshing(false);
            dismissLoadingDialog();
            // arg1 99: a response arrived; arg2 tells which request it answers
            if (msg.arg1 == 99){
                switch (msg.arg2){
                    case 502://直播间列表
                        LiveEntity entity = (LiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)){

                            // The list is cleared and rebuilt in place, and the same object is
                            // then passed to the adapter; the header row (type 1) is always at
                            // index 0.
                            livePfs.clear();
                            LiveInfo liveInfo = new LiveInfo();
                            liveInfo.img = img;
                            liveInfo.title = title;
                            liveInfo.type = 1;
                            livePfs.add(liveInfo);
                            livePfs.addAll(entity.data.lists);
                            // The first successful reply creates the adapter and registers this
                            // activity for item clicks; later replies reuse it, passing the list
                            // again and notifying a full change.
                            if (null == liveRoomListAdapter){
                                liveRoomListAdapter = new LiveRoomListAdapter(ActivityRoomList.this,livePfs);
                                rv_view.setAdapter(liveRoomListAdapter);
                                liveRoomListAdapter.setOnClickItemRecycListener(ActivityRoomList.this);
                            }else{
                                try {
                                    liveRoomListAdapter.setItems(livePfs);
                                    liveRoomListAdapter.notifyDataSetChanged();
                                }catch (Exception e){}
                            }
                        }else{
                            // On failure the server's msg is toasted and the list keeps its
                            // current contents.
                            ToastUtils.showToast(ActivityRoomList.this,entity.msg);
                        }
                        break;
                    case 503://进入直播间
                        JionLiveEntity jionLiveEntity = (JionLiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(jionLiveEntity)){
                            Intent intent = new Intent(ActivityRoomList.this,ActivityLiving.class);
                            // position was stored by onClickItem before the request was sent and
                            // is read when the reply arrives; if a refresh lands in between, it
                            // indexes the new contents.
                            intent.putExtra("title",livePfs.get(position).title);
                            intent.putExtra("img",livePfs.get(position).img);
                            intent.putExtra("path",livePfs.get(position).play_url);
                            intent.putExtra("sysmsg",jionLiveEntity.data.app_sys_msg);
                            startActivity(intent);
                        }else{
                            // A failed join: guests see only the server message, while logged-in
                            // users get a dialog whose button opens ActivityVipRenew.
                            if (!userIsLogined()){
                                ToastUtils.showToast(ActivityRoomList.this,jionLiveEntity.msg);
                            }else{
                                MsgDialog dialog = new MsgDialog();
                                dialog.setBt_Text(Tool.getResString(ActivityRoomList.this,R.string.xufei));
                                dialog.setMsg(jionLiveEntity.msg);
                                dialog.setBtListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(ActivityVipRenew.class);
                                    }
                                });
                                dialog.show(getSupportFragmentManager(),"msgDialog");
                            }
                        }

                        break;
                }
            }else{
                ToastUtils.showToast(ActivityRoomList.this,R.string.hint_net_err);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Sets the spinner itself because initData also calls this directly, not only a swipe; the
        // reply arrives in handler's 502 case.
        srl_view.setRefreshing(true);
        NetEngine.getInstance().getLiveEngine().queryLiveRoomListRequest(name,handler);
    }

    /**
     * Row index of the last tapped room; -1 until the first tap, and read by the 503 case.
     */
    private int position = -1;

    @Override
    public void onClickItem(int position) {
        this.position = position;
        // The loading dialog is dismissed by the handler when any reply arrives.
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
    }
}
