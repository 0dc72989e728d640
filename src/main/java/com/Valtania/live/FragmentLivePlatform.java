/*
 * Shows a pull-to-refresh grid of live platforms, three per row, under a header that holds a
 * banner carousel, a notice line and a platform count. onRefresh sends a banner request and a
 * platform-list request that both report to one Handler, which fills either the header or the
 * adapter depending on the message. The header view is inflated here and given to
 * LivePlatformListAdapter as adapter position 0, and both the span lookup and the item decoration
 * rely on the adapter's view types. Banner taps open their link in an outside app, and grid taps
 * lead to login or to ActivityRoomList.
 */
package com.Valtania.live;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Valtania.R;
import com.Valtania.base.BaseFragment;
import com.Valtania.engine.NetEngine;
import com.Valtania.entity.banner.BannerEntity;
import com.Valtania.entity.banner.BannerInfo;
import com.Valtania.entity.live.LiveEntity;
import com.Valtania.entity.live.LiveInfo;
import com.Valtania.login.ActivityLogin;
import com.Valtania.manger.ListenerManger;
import com.Valtania.net.HttpManager;
import com.Valtania.tools.ToastUtils;
import com.Valtania.tools.Tool;
import com.Valtania.widget.BannerView;
import com.Valtania.widget.IndicatorView;

import java.util.ArrayList;

public class FragmentLivePlatform extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ListenerManger.OnClickItemRecycListenerT<LiveInfo>, View.OnClickListener, ViewPager.OnPageChangeListener {

    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;
    private LivePlatformListAdapter livePlatformListAdapter;
    private GridLayoutManager gridLayoutManager;
    private View headerView;
    private TextView tv_gonggao, tv_platform_num;
    private IndicatorView indicatorView;
    private BannerView bannerView;
    /**
     * Receives the replies to both requests made by onRefresh. arg1 99 marks a delivered reply,
     * and arg2 picks how obj is read: 500 is a BannerEntity, 501 is a LiveEntity, and any other
     * arg2 is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This runs for every message, success or failure, so whichever of the two replies
            // arrives first ends the refresh indicator.
            srl_view.setRefreshing(false);
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 500: {
                        BannerEntity bannerEntity = (BannerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(bannerEntity)) {
                            setBannerView(bannerEntity.data.advList);
                            tv_gonggao.setText(bannerEntity.data.notice);
                        } else {
                            ToastUtils.showToast(getActivity(), bannerEntity.msg);
                        }
                        break;
                    }
                    case 501: {
                        LiveEntity bannerEntity = (LiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(bannerEntity)) {
                            // setItems only swaps the adapter's list reference, so
                            // notifyDataSetChanged is needed for the grid to redraw.
                            livePlatformListAdapter.setItems(bannerEntity.data.lists);
                            livePlatformListAdapter.notifyDataSetChanged();
                            // The label uses the count field sent by the server, not the size of
                            // lists.
                            tv_platform_num.setText("共" + bannerEntity.data.count + "个");
                        } else {
                            ToastUtils.showToast(getActivity(), bannerEntity.msg);
                        }
                        break;
                    }
                    default:
                        break;
                }
            } else {
                // Any arg1 other than 99 is shown as the generic network error toast, and obj is
                // not read.
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }

        }

    };
    private ArrayList<LiveInfo> livePfs = new ArrayList<LiveInfo>();
    /**
     * Holds the banner pages built by setBannerView; it is cleared and refilled on each non-empty
     * banner reply.
     */
    private ArrayList<ImageView> views = new ArrayList<ImageView>();

    @Override
    protected void bindEvent() {
        srl_view.setOnRefreshListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_live_platform_layout;
    }

    @Override
    protected void initData() {
        // Posting queues onRefresh on the UI thread, so the first load and its spinner start after
        // the current setup work rather than inside initData itself.
        srl_view.post(new Runnable() {

            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    /**
     * Inflates the header without a parent and keeps its child views in fields. The handler,
     * setBannerView and onPageSelected all use those fields, so this must run before any reply is
     * handled.
     */
    public View initHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View headerView = inflater.inflate(R.layout.item_live_platfom_banner, null);
        tv_gonggao = (TextView) headerView.findViewById(R.id.tv_gonggao);
        indicatorView = (IndicatorView) headerView.findViewById(R.id.indicatorView);
        bannerView = (BannerView) headerView.findViewById(R.id.bannerView);
        tv_platform_num = (TextView) headerView.findViewById(R.id.tv_platform_num);

        return headerView;
    }

    @Override
    protected void initView() {
        srl_view = $(R.id.srl_view);
        srl_view.setColorSchemeColors(Tool.getResColor(getActivity(), R.color.blue_main));
        rv_view = $(R.id.rv_view);
        // 宫格大小
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_view.setLayoutManager(gridLayoutManager);
        // The adapter is created only when it is missing, so it keeps its items and click listener
        // if initView runs again, while the header below is re-inflated and replaces the old one.
        if (livePlatformListAdapter == null) {
            livePlatformListAdapter = new LivePlatformListAdapter(getActivity());
            rv_view.setAdapter(livePlatformListAdapter);
            livePlatformListAdapter.setOnClickItemRecycListenerT(this);
        }
        headerView = initHeaderView();
        livePlatformListAdapter.addHeaderView(headerView);
        rv_view.setAdapter(livePlatformListAdapter);
        // 宫格item占一个单位，头部占满一行
        gridLayoutManager.setSpanSizeLookup(new android.support.v7.widget.GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header type and spans all 3 columns, and every other position
                // is a cell of width 1; with 7 platforms the rows are header, 3, 3, 1.
                return livePlatformListAdapter.getItemViewType(position) == LivePlatformListAdapter.DOUBLEITEM ? 1 : gridLayoutManager.getSpanCount();
            }
        });
        // item边框
        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            // mPosition is a cell's index within the grid, and difference is the adapter position
            // subtracted to get it. A value of -1 means no grid cell has been measured yet.
            private int mPosition = -1;
            private int difference = 0;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildPosition(view);
                int viewType = parent.getAdapter().getItemViewType(position);
                // 顶部设置1dp的间距，中间一列左右各1dp
                if (viewType == LivePlatformListAdapter.DOUBLEITEM) {
                    // While mPosition is -1, the first grid cell measured sets difference to its
                    // own adapter position, normally 1 because the header sits at 0.
                    if (mPosition == -1) {
                        if (mPosition < position) {
                            difference = position;
                        }
                    }
                    // With difference 1, adapter position 5 gives grid index 4, and 4 % 3 == 1
                    // puts it in the middle column; only that column gets 1dp on both sides, and
                    // every cell gets 1dp on top.
                    mPosition = position - difference;
                    int dis = Tool.dip2px(getActivity(), 1);
                    outRect.top = dis;
                    outRect.left = mPosition % 3 == 1 ? dis : 0;
                    outRect.right = mPosition % 3 == 1 ? dis : 0;
                }
            }

        });
    }

    /**
     * Handles taps on the banner images built by setBannerView. Only a non-empty tag_three link
     * starting with http is opened via ACTION_VIEW, and a missing or wrongly typed tag throws
     * inside the try and is only printed.
     */
    @Override
    public void onClick(View v) {
        try {
            int type = (Integer) v.getTag(R.string.tag_two);
            final String url = (String) v.getTag(R.string.tag_three);
            if (!Tool.isEmptyStr(url) && (url.startsWith("http") || url.startsWith("https"))) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When no user is logged in, a grid tap goes to the login screen. Otherwise the tapped
     * platform's title, name and img go to ActivityRoomList as extras.
     */
    @Override
    public void onClickItem(int position, LiveInfo info) {
        if (!userIsLogined()) {
            startActivity(ActivityLogin.class);
            return;
        }
        Intent intent = new Intent(getActivity(), ActivityRoomList.class);
        intent.putExtra("title", info.title);
        intent.putExtra("name", info.name);
        intent.putExtra("img", info.img);
        startActivity(intent);
    }

    /**
     * The banner loop is stopped before the field is cleared. setBannerView checks bannerView for
     * null, so a banner reply arriving after this leaves it alone.
     */
    @Override
    public void onDestroy() {
        bannerView.destroyLoop();
        bannerView = null;
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Keeps the indicator dot in step with the page the banner shows; this listener is
        // registered in setBannerView.
        indicatorView.setSelectedItem(pos);
    }

    @Override
    public void onRefresh() {
        srl_view.setRefreshing(true);
        // Both requests share the same handler, and their replies come back as separate messages
        // in either order.
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
        NetEngine.getInstance().getLiveEngine().queryLivePFListRequest(handler);
    }

    /**
     * Rebuilds the banner only for a non-empty list, so null or empty input keeps the current
     * pages. Each ImageView carries its image address in tag_one, its index in tag_two and its
     * link in tag_three.
     */
    public void setBannerView(ArrayList<BannerInfo> bannerInfos) {
        if (bannerView != null && bannerInfos != null && bannerInfos.size() > 0) {
            views.clear();
            for (int i = 0; i < bannerInfos.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setTag(R.string.tag_one, bannerInfos.get(i).image);
                imageView.setTag(R.string.tag_two, i);
                imageView.setTag(R.string.tag_three, bannerInfos.get(i).link);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(this);
                views.add(imageView);
            }
            BannerViewPagerAdapter viewAdapter = new BannerViewPagerAdapter(views);
            // The loop is stopped before the adapter is swapped, then restarted from page 0, with
            // the indicator sized to the new page count and reset to its first dot.
            bannerView.stopLoop();
            bannerView.setAdapter(viewAdapter);
            bannerView.setCurrentItem(0);
            bannerView.startLoop();
            bannerView.addOnPageChangeListener(this);
            indicatorView.setIndicatorCuont(views.size(), getActivity());
            indicatorView.setSelectedItem(0);
        }
    }

}
