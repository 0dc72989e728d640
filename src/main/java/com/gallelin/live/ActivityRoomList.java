/*
 * Shows the live rooms of one channel in a two-column grid under a full-width header, and opens a
 * room when it is tapped. The channel name, title and header image come from intent extras. Both
 * pull-to-refresh and the first posted refresh request the room list. A tap stores the item index
 * and requests permission to join. Both network replies reach the same Handler, which tells them
 * apart by arg2. On a successful join it starts ActivityLiving with the stored room's data and the
 * server's system message.
 */
package com.gallelin.live;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallelin.R;
import com.gallelin.base.BaseActivity;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.live.JionLiveEntity;
import com.gallelin.entity.live.LiveEntity;
import com.gallelin.entity.live.LiveInfo;
import com.gallelin.manger.ListenerManger;
import com.gallelin.mine.ActivityVipRenew;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.ToastUtils;
import com.gallelin.tools.Tool;
import com.gallelin.widget.MsgDialog;
import com.gallelin.widget.TitleBarBackView;

import java.util.ArrayList;

public class ActivityRoomList extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,ListenerManger.OnClickItemRecycListener {

    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;
    private LiveRoomListAdapter liveRoomListAdapter;
    /**
     * Rebuilt on each successful list reply: index 0 is a type-1 header built from the intent
     * title and image, and the server's rooms follow it.
     */
    private ArrayList<LiveInfo> livePfs = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private TitleBarBackView tbv_view;
    /**
     * img feeds the header row; name is the only argument of the room-list request.
     */
    private String img,name;
    private String title;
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
        // Posted to the layout's queue so the first load and its spinner start after the current
        // setup finishes, not inline.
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
        srl_view.setColorSchemeColors(R.color.blue_main);
        srl_view.setOnRefreshListener(this);
        rv_view = (RecyclerView) $(R.id.rv_view);
        gridLayoutManager = new GridLayoutManager(this,2);
        rv_view.setLayoutManager(gridLayoutManager);
        //占据几个单元
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // DOUBLEITEM rows take one of the two spans, so two of them sit side by side. Any
                // other type, such as the header, takes the whole row.
                if (liveRoomListAdapter.getItemViewType(position)==LiveRoomListAdapter.DOUBLEITEM)
                    return 1;
                return  gridLayoutManager.getSpanCount();
            }
        });

        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            // mPosition is the index among double items. difference is the adapter position of the
            // first double item this decoration measures, captured once while mPosition is still
            // -1 and kept for the decoration's lifetime.
            private int mPosition = -1;
            private int difference = 0;
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildPosition(view);
                //当前的position每增加2次,将就会变为新的一行，则让他们decoration高度一样
                if (parent.getAdapter().getItemViewType(position) == LiveRoomListAdapter.DOUBLEITEM) {
                    if(mPosition == -1 && mPosition<position)
                        difference = position;
                    // Example: if the first double item measured is at 1, behind the header at 0,
                    // then difference is 1. Position 1 gives mPosition 0 (left 6dp, right half),
                    // and position 2 gives 1 (left half, right 6dp).
                    mPosition = position-difference;
                    outRect.bottom = Tool.dip2px(ActivityRoomList.this,6);
                    // Even columns get the full margin on the outer left and half on the inner
                    // side, and odd columns get the reverse, so the inner gap adds up to one full
                    // margin. Halving uses integer division, which drops an odd pixel.
                    outRect.left = mPosition%2==0?Tool.dip2px(ActivityRoomList.this,6):Tool.dip2px(ActivityRoomList.this,6)/2;
                    outRect.right = mPosition%2==0?Tool.dip2px(ActivityRoomList.this,6)/2:Tool.dip2px(ActivityRoomList.this,6);
                }

            }
        });
    }
    /**
     * Index of the last tapped item, read only when the join reply arrives. A later tap made
     * before that reply overwrites it.
     */
    private int position = -1;
    @Override
    public void onClickItem(int position) {
        this.position = position;
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, successful or not, first stops the refresh spinner and closes the
            // loading dialog.
            srl_view.setRefreshing(false);
            dismissLoadingDialog();
            // arg1 99 marks a completed request, and arg2 says which one: 502 for the room list,
            // 503 for joining. Any other arg1 gets the network-error toast.
            if (msg.arg1 == 99){
                switch (msg.arg2){
                    case 502:
                        LiveEntity liveEntity = (LiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(liveEntity)){
                            //清除老数据
                            livePfs.clear();
                            LiveInfo liveInfo = new LiveInfo();
                            liveInfo.img = img;
                            liveInfo.title = title;
                            liveInfo.type = 1;
                            livePfs.add(liveInfo);
                            livePfs.addAll(liveEntity.data.lists);
                            //是否加载
                            if (liveRoomListAdapter == null){
                                liveRoomListAdapter = new LiveRoomListAdapter(ActivityRoomList.this,livePfs);
                                rv_view.setAdapter(liveRoomListAdapter);
                                liveRoomListAdapter.setOnClickItemRecycListener(ActivityRoomList.this);
                            }else {
                                try {
                                    liveRoomListAdapter.setItems(livePfs);
                                    liveRoomListAdapter.notifyDataSetChanged();
                                }catch (Exception e){}
                            }
                        }else
                            ToastUtils.showToast(ActivityRoomList.this,liveEntity.msg);
                        break;
                    case 503:
                        JionLiveEntity jionLiveEntity = (JionLiveEntity)msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(jionLiveEntity)){
                            Intent intent = new Intent(ActivityRoomList.this,ActivityLiving.class);
                            // These keys match what ActivityLiving reads: title, img, path and
                            // sysmsg. The room comes from the stored tap position.
                            intent.putExtra("title",livePfs.get(position).title);
                            intent.putExtra("img",livePfs.get(position).img);
                            intent.putExtra("path",livePfs.get(position).play_url);
                            intent.putExtra("sysmsg",jionLiveEntity.data.app_sys_msg);
                            startActivity(intent);
                        }else{
                            // A failed join shows logged-in users a dialog whose button opens
                            // ActivityVipRenew; everyone else sees only a toast of the server
                            // message.
                            if (userIsLogined()) {
                                MsgDialog msgDialog = new MsgDialog();
                                msgDialog.setBt_Text(Tool.getResString(ActivityRoomList.this,R.string.xufei));
                                msgDialog.setMsg(jionLiveEntity.msg);
                                msgDialog.setBtListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(ActivityVipRenew.class);
                                    }
                                });
                                msgDialog.show(getSupportFragmentManager(), "msgDialog");
                            }else {
                                ToastUtils.showToast(ActivityRoomList.this, jionLiveEntity.msg);
                            }
                        }
                        break;
                }
            }else
                ToastUtils.showToast(ActivityRoomList.this,R.string.hint_net_err);
        }
    };

    @Override
    public void onRefresh() {
        // Called both by the swipe gesture and by the posted first load; the handler turns the
        // spinner off again.
        srl_view.setRefreshing(true);
        NetEngine.getInstance().getLiveEngine().queryLiveRoomListRequest(name,handler);
    }
}
