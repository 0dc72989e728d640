/*
 * Lists the live rooms of one platform in a two-column grid below a full-width header built from
 * the launching intent. A room opens only after the server allows joining. A refresh sends
 * queryLiveRoomListRequest and a tap sends jionLiveRequest. Both reply to the shared handler,
 * which tells them apart by msg.arg2: 502 is the list and 503 is the join. livePfs backs the
 * adapter, and after each successful load its index 0 is the header, so adapter positions index it
 * directly. onClickItem stores the tapped position before the join request, and the 503 branch
 * reads it back.
 */
package com.evvilia.live;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.live.JionLiveEntity;
import com.evvilia.entity.live.LiveEntity;
import com.evvilia.entity.live.LiveInfo;
import com.evvilia.manger.ListenerManger;
import com.evvilia.mine.ActivityVipRenew;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.ToastUtils;
import com.evvilia.tools.Tool;
import com.evvilia.widget.MsgDialog;
import com.evvilia.widget.TitleBarBackView;

import java.util.ArrayList;

public class ActivityRoomList extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,ListenerManger.OnClickItemRecycListener {
    private TitleBarBackView tbv_view;
    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;
    private String img;
    private GridLayoutManager gridLayoutManager;
    private LiveRoomListAdapter liveRoomListAdapter;
    private String title;
    private String name;
    private ArrayList<LiveInfo> livePfs = new ArrayList<LiveInfo>();

    @Override
    protected void bindEvent() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_room_list;
    }

    @Override
    protected void initData() {
        // title, img and name come from the caller. name selects which rooms are queried, and
        // title and img build the header row.
        title = getIntent().getStringExtra("title");
        tbv_view.setTv_title_text(title);
        img = getIntent().getStringExtra("img");
        name = getIntent().getStringExtra("name");

        // The first load is posted to the refresh view's queue, so it runs after the view is
        // attached. The spinner then shows as on a manual pull.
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
        // In the two-span grid a double item takes one span, so two sit side by side. Every other
        // type, such as the header, fills both spans.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (liveRoomListAdapter.getItemViewType(position) == LiveRoomListAdapter.DOUBLEITEM) {
                    return 1;
                } else {
                    return gridLayoutManager.getSpanCount();
                }
            }
        });
        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {

            // difference is the position of the first double item seen. mPosition is the current
            // item's index counted from there, and -1 means none seen yet.
            int difference = 0;
            int mPosition = -1;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildPosition(view);
                if (parent.getAdapter().getItemViewType(position) == LiveRoomListAdapter.DOUBLEITEM) {
                    // While mPosition is -1, the first double item laid out sets difference. With
                    // the header at 0, position 1 gives difference 1 and mPosition 0: left 6dp,
                    // right 3dp. Position 2 gives mPosition 1: left 3dp, right 6dp. Together the
                    // gaps form even 6dp gutters.
                    if (mPosition == -1 && mPosition < position) {
                        difference = position;
                    }
                    mPosition = position - difference;
                    outRect.bottom = Tool.dip2px(ActivityRoomList.this, 6);
                    outRect.left = mPosition % 2 == 0 ? Tool.dip2px(ActivityRoomList.this, 6) : Tool.dip2px(ActivityRoomList.this, 6) / 2;
                    outRect.right = mPosition % 2 == 0 ? Tool.dip2px(ActivityRoomList.this, 6) / 2 : Tool.dip2px(ActivityRoomList.this, 6);
                }
            }
        });
    }

    /**
     * Index in livePfs of the last tapped room, read by the 503 reply; -1 until a tap.
     */
    int position = -1;

    @Override
    public void onClickItem(int pos) {
        position = pos;
        // The dialog stays up until the handler's reply dismisses it.
        showLoadingDialog();
        NetEngine.getInstance().getLiveEngine().jionLiveRequest(handler);
    }

    @Override
    public void onRefresh() {
        srl_view.setRefreshing(true);
        NetEngine.getInstance().getLiveEngine().queryLiveRoomListRequest(name, handler);
    }

    /**
     * Declared as a field, so it is bound to the thread that creates the activity. Replies are
     * handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, successful or not and whichever request it answers, stops the spinner
            // and closes the loading dialog.
            srl_view.setRefreshing(false);
            dismissLoadingDialog();
            // arg1 99: request succeeded; arg2 identifies the request
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 502:
                        LiveEntity liveEntity = (LiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(liveEntity)) {

                            // Rebuilds the list on each successful load: first a header row with
                            // type 1 from the intent's img and title, then the server's rooms.
                            livePfs.clear();
                            LiveInfo bannerInfo = new LiveInfo();
                            bannerInfo.img = img;
                            bannerInfo.title = title;
                            bannerInfo.type = 1;
                            livePfs.add(bannerInfo);
                            livePfs.addAll(liveEntity.data.lists);

                            // The first load creates the adapter and registers this activity for
                            // taps. Later loads hand it the same list and redraw.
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
                            ToastUtils.showToast(ActivityRoomList.this, liveEntity.msg);
                        }
                        break;

                    case 503:
                        JionLiveEntity jionLiveEntity = (JionLiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(jionLiveEntity)) {
                            Intent intent = new Intent(ActivityRoomList.this, ActivityLiving.class);
                            // position indexes livePfs, header included. The extra keys match the
                            // ones ActivityLiving reads.
                            intent.putExtra("title", livePfs.get(position).title);
                            intent.putExtra("img", livePfs.get(position).img);
                            intent.putExtra("path", livePfs.get(position).play_url);
                            intent.putExtra("sysmsg", jionLiveEntity.data.app_sys_msg);
                            startActivity(intent);
                        } else {
                            // A refused join shows a plain toast when the user is not logged in. A
                            // logged-in user instead gets a dialog whose button opens VIP renewal.
                            if (!userIsLogined()) {
                                ToastUtils.showToast(ActivityRoomList.this, jionLiveEntity.msg);
                                return;
                            }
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
                        break;
                }
            } else {
                // Any reply without arg1 99 shows a generic network-error toast.
                ToastUtils.showToast(ActivityRoomList.this, R.string.hint_net_err);
            }
        }
    };
}
