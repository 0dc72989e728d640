/*
 * Shows live platforms in a three-column grid under a header holding an auto-scrolling ad banner
 * with page dots, a notice line and the platform count. Pull-to-refresh, also run once from
 * initData, sends a banner/notice request and a platform list request that both reply to one
 * Handler, which fills the header or the adapter depending on the reply. The handler writes to
 * views made in initView, so replies must come after it has run. Tapping a tile opens the room
 * list, or login when no user is logged in; tapping a banner page opens its link.
 */
package com.pelvovio.live;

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

import com.pelvovio.R;
import com.pelvovio.base.BaseFragment;
import com.pelvovio.engine.NetEngine;
import com.pelvovio.entity.banner.BannerEntity;
import com.pelvovio.entity.banner.BannerInfo;
import com.pelvovio.entity.live.LiveEntity;
import com.pelvovio.entity.live.LiveInfo;
import com.pelvovio.login.ActivityLogin;
import com.pelvovio.manger.ListenerManger;
import com.pelvovio.net.HttpManager;
import com.pelvovio.tools.ToastUtils;
import com.pelvovio.tools.Tool;
import com.pelvovio.widget.BannerView;
import com.pelvovio.widget.IndicatorView;

import java.util.ArrayList;

/**
 * 直播平台列表
 */
public class FragmentLivePlatform extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ListenerManger.OnClickItemRecycListenerT<LiveInfo>, View.OnClickListener, ViewPager.OnPageChangeListener {

    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;
    /**
     * Built without a Looper argument, so it handles messages on the Looper of the thread that
     * constructs the fragment.
     */
    private Handler handler;
    private LivePlatformListAdapter livePlatformListAdapter;
    private GridLayoutManager gridLayoutManager;
    private View headerView;
    private ArrayList<LiveInfo> livePfs = new ArrayList<>();
    private TextView tv_gonggao, tv_platform_num;
    private IndicatorView indicatorView;
    private BannerView bannerView;
    private ArrayList<ImageView> views = new ArrayList<>();

    public FragmentLivePlatform() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each reply stops the spinner, so the first of the two requests to finish hides
                // it while the other is still pending.
                srl_view.setRefreshing(false);
                // Only messages with arg1 of 99 are read, and arg2 then names the request; any
                // other arg1 shows the network error hint.
                if (msg.arg1 == 99) {
                    switch (msg.arg2) {
                        case 501://直播平台列表
                            LiveEntity liveEntity = (LiveEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(liveEntity)) {
                                // The adapter keeps this list itself; its items fill positions 1
                                // onward, after the header.
                                livePlatformListAdapter.setItems(liveEntity.data.lists);
                                livePlatformListAdapter.notifyDataSetChanged();
                                tv_platform_num.setText("共" + liveEntity.data.count + "个");
                            } else {
                                ToastUtils.showToast(getActivity(), liveEntity.msg);
                            }
                            break;
                        case 500://直播平台广告、公告
                            BannerEntity bannerEntity = (BannerEntity) msg.obj;
                            if (HttpManager.getInstance().isSuccessFul(bannerEntity)) {
                                // A null or empty ad list keeps the old banner, though the notice
                                // text is still replaced.
                                setBannerView(bannerEntity.data.advList);
                                tv_gonggao.setText(bannerEntity.data.notice);
                            } else {
                                ToastUtils.showToast(getActivity(), bannerEntity.msg);
                            }
                            break;
                    }
                } else {
                    ToastUtils.showToast(getActivity(), R.string.hint_net_err);
                }
            }
        };
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_live_platform_layout;
    }

    @Override
    protected void initView() {
        srl_view = $(R.id.srl_view);
        srl_view.setColorSchemeColors(Tool.getResColor(getActivity(), R.color.blue_main));
        rv_view = $(R.id.rv_view);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);//设置网格格式的列数
        rv_view.setLayoutManager(gridLayoutManager);
        // Built once per fragment, so a recreated view reuses the adapter and its list; only the
        // header is replaced by a newly inflated one.
        if (livePlatformListAdapter == null) {
            livePlatformListAdapter = new LivePlatformListAdapter(getActivity());
            rv_view.setAdapter(livePlatformListAdapter);
            livePlatformListAdapter.setOnClickItemRecycListenerT(this);
        }
        headerView = initHeaderView();
        livePlatformListAdapter.addHeaderView(headerView);
        rv_view.setAdapter(livePlatformListAdapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            //判断是当前layout是否为单列，然后按需求返回列数
            @Override
            public int getSpanSize(int position) {
                // The header at position 0 takes all 3 spans, a full row; each tile takes one
                // column.
                int type = livePlatformListAdapter.getItemViewType(position);
                return type == LivePlatformListAdapter.SINGLEITEM ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int mPosition = -1;
            private int difference = 0;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildPosition(view);
                int type = parent.getAdapter().getItemViewType(position);
                // Only tiles get offsets. The first tile seen while mPosition is -1 stores its
                // position in difference, so columns count from 0: with the header at 0, positions
                // 1, 2, 3, 4 give 0, 1, 2, 0. Each tile gets a 1dp top gap, and only the middle
                // column (remainder 1) gets 1dp on both sides.
                if (type == LivePlatformListAdapter.DOUBLEITEM) {
                    if (mPosition == -1 && mPosition < position) {
                        difference = position;
                    }
                    mPosition = position - difference;
                    int dividerWidth = Tool.dip2px(getActivity(), 1.0F);
                    outRect.top = dividerWidth;
                    outRect.left = mPosition % 3 == 1 ? dividerWidth : 0;
                    outRect.right = mPosition % 3 == 1 ? dividerWidth : 0;
                }
            }
        });
    }

    public View initHeaderView() {
        // Inflated without a parent; the header widgets are kept in fields because the handler
        // writes to them directly.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_live_platfom_banner, null);
        tv_gonggao = view.findViewById(R.id.tv_gonggao);
        indicatorView = view.findViewById(R.id.indicatorView);
        bannerView = view.findViewById(R.id.bannerView);
        tv_platform_num = view.findViewById(R.id.tv_platform_num);
        return view;
    }

    @Override
    protected void initData() {
        // Posting delays the first refresh until the view's message queue runs it, after the
        // current setup step finishes.
        srl_view.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    @Override
    protected void bindEvent() {
        srl_view.setOnRefreshListener(this);
    }

    @Override
    public void onClickItem(int position, LiveInfo item) {
        // position is already the list index, as the adapter subtracts the header before tagging
        // tiles.
        if (!userIsLogined()) {
            startActivity(ActivityLogin.class);
        } else {
            Intent intent = new Intent(getActivity(), ActivityRoomList.class);
            intent.putExtra("title", item.title);
            intent.putExtra("name", item.name);
            intent.putExtra("img", item.img);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Both requests run together and share the handler, so their replies may arrive in either
        // order.
        srl_view.setRefreshing(true);
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
        NetEngine.getInstance().getLiveEngine().queryLivePFListRequest(handler);
    }

    @Override
    public void onClick(View v) {
        // Index and link come from the tags set in setBannerView. Empty links and ones not
        // starting with http are ignored; errors such as no app being able to open the link are
        // printed and swallowed.
        try {
            int index = (int) v.getTag(R.string.tag_two);
            String url = (String) v.getTag(R.string.tag_three);
            if (Tool.isEmptyStr(url) || !(url.startsWith("http") || url.startsWith("https"))) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes one ImageView per ad, tagged with its image path, index and link. The loop is stopped
     * while the adapter is swapped and restarted on page 0, and the indicator gets one dot per ad
     * with the first selected.
     */
    public void setBannerView(ArrayList<BannerInfo> list) {
        if (bannerView == null || list == null || list.size() <= 0)
            return;
        views.clear();
        for (int i = 0; i < list.size(); i++) {
            ImageView imgV = new ImageView(getActivity());
            imgV.setTag(R.string.tag_one, list.get(i).image);//图片路径
            imgV.setTag(R.string.tag_two, i);//顺序
            imgV.setTag(R.string.tag_three, list.get(i).link);//广告地址
            imgV.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgV.setOnClickListener(this);
            views.add(imgV);
        }
        BannerViewPagerAdapter viewPagerAdapter = new BannerViewPagerAdapter(views);
        bannerView.stopLoop();
        bannerView.setAdapter(viewPagerAdapter);
        bannerView.setCurrentItem(0);
        bannerView.startLoop();
        //设置页面切换监听，同步指示器
        bannerView.addOnPageChangeListener(this);
        //设置指示器的数量
        indicatorView.setIndicatorCuont(views.size(), getActivity());
        //设置首项为选中状态
        indicatorView.setSelectedItem(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the indicator dot to the page now shown.
        indicatorView.setSelectedItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        // With the field null, setBannerView returns early for any banner reply that arrives
        // later.
        bannerView.destroyLoop();
        bannerView = null;
        super.onDestroy();
    }
}
