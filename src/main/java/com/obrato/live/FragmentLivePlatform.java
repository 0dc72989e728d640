/*
 * Shows a pull-to-refresh grid of live platforms under a header with a looping image banner, a
 * page indicator, a notice line and a platform count. A refresh sends a banner request and a
 * platform-list request that both reply to the one handler, which routes each reply by its message
 * codes and fills either the header views or the adapter. The header view is inflated here and
 * handed to LivePlatformListAdapter as its position-0 row, so the fragment, not the adapter,
 * writes its texts and banner. Tapping a platform opens ActivityRoomList, or the login screen
 * first when no user is logged in; tapping a banner image opens its web link.
 */
package com.obrato.live;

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

import com.obrato.R;
import com.obrato.base.BaseFragment;
import com.obrato.engine.NetEngine;
import com.obrato.entity.banner.BannerEntity;
import com.obrato.entity.banner.BannerInfo;
import com.obrato.entity.live.LiveEntity;
import com.obrato.entity.live.LiveInfo;
import com.obrato.login.ActivityLogin;
import com.obrato.manger.ListenerManger;
import com.obrato.net.HttpManager;
import com.obrato.tools.ToastUtils;
import com.obrato.tools.Tool;
import com.obrato.widget.BannerView;
import com.obrato.widget.IndicatorView;

import java.util.ArrayList;

/**
 * 推荐平台
 */
public class FragmentLivePlatform extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ListenerManger.OnClickItemRecycListenerT<LiveInfo>, View.OnClickListener, ViewPager.OnPageChangeListener {
    private ArrayList<LiveInfo> livePfs = new ArrayList<>();
    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;
    private LivePlatformListAdapter livePlatformListAdapter;
    private GridLayoutManager gridLayoutManager;
    private View headerView;
    private TextView tv_gonggao;
    private IndicatorView indicatorView;
    private BannerView bannerView;
    private TextView tv_platform_num;


    /**
     * Receives the replies to both requests sent in onRefresh, on the looper of the thread that
     * built the fragment. Any reply, good or bad, stops the spinner, so the first reply to arrive
     * ends it even while the other is still pending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            srl_view.setRefreshing(false);
            // Only arg1 == 99 is dispatched by arg2 to a parsing branch; any other arg1 just shows
            // the generic network-error toast.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // arg2 501 carries the platform list: on success the adapter's list is
                    // replaced and redrawn, and the header count label shows data.count, e.g. 12
                    // gives 共12个; otherwise the server message is toasted.
                    case 501:
                        LiveEntity eLiveEntity = (LiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(eLiveEntity)) {
                            livePlatformListAdapter.setItems(eLiveEntity.data.lists);
                            livePlatformListAdapter.notifyDataSetChanged();
                            tv_platform_num.setText("共"+ eLiveEntity.data.count +"个");
                        } else {
                            ToastUtils.showToast(getActivity(), eLiveEntity.msg);
                        }
                        break;

                    // arg2 500 carries the banner images and the notice text, both of which go
                    // into the header views.
                    case 500:
                        BannerEntity bannerEntity = (BannerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(bannerEntity)) {
                            setBannerView(bannerEntity.data.advList);
                            tv_gonggao.setText(bannerEntity.data.notice);
                        } else {
                            ToastUtils.showToast(getActivity(), bannerEntity.msg);
                        }
                        break;

                    default:
                        break;
                }
            } else {
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_live_platform_layout;
    }

    @Override
    protected void initView() {
        // srl_view must be found before onRefresh or the handler runs, since both use it without a
        // null check.
        srl_view = $(R.id.srl_view);
        srl_view.setColorSchemeColors(Tool.getResColor(getActivity(), R.color.blue_main));

        rv_view = $(R.id.rv_view);
        // Three columns: grid items take one span each and the header takes all three, as the span
        // lookup below decides.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_view.setLayoutManager(gridLayoutManager);
        // The adapter is created only once per fragment instance; when the view is rebuilt, the
        // old adapter and its items are kept and reattached below.
        if (livePlatformListAdapter == null) {
            livePlatformListAdapter = new LivePlatformListAdapter(getActivity());
            rv_view.setAdapter(livePlatformListAdapter);
            livePlatformListAdapter.setOnClickItemRecycListenerT(this);
        }
        // A new header is inflated on every initView and replaces the adapter's previous one, so
        // the header fields always point at the views now on screen.
        headerView = initHeaderView();
        livePlatformListAdapter.addHeaderView(headerView);
        // Needed when the adapter already existed, because the branch above is then skipped and
        // this is the only place it gets attached to the new RecyclerView.
        rv_view.setAdapter(livePlatformListAdapter);


        // Grid rows (DOUBLEITEM) take one of the three spans; anything else, here only the
        // position-0 header, spans the full width.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (livePlatformListAdapter.getItemViewType(position) == livePlatformListAdapter.DOUBLEITEM) {
                    return 1;
                } else {
                    return gridLayoutManager.getSpanCount();

                }
            }
        });

        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int mPosition = -1;
            private int difference = 0;


            // 1dp top gap for grid items, plus side gaps for the middle column
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildPosition(view);
                int itemViewType = parent.getAdapter().getItemViewType(pos);
                if (itemViewType == livePlatformListAdapter.DOUBLEITEM) {
                    // mPosition is -1 only before the first grid item is measured, so difference
                    // is fixed once to that item's position and later items are counted from it;
                    // e.g. header at 0 and first grid item at 1 give difference 1, so positions 1,
                    // 2, 3 become columns 0, 1, 2.
                    if (mPosition == -1 && mPosition < pos) {
                        difference = pos;
                    }
                    mPosition = pos - difference;
                    int px = Tool.dip2px(getActivity(), 1);
                    outRect.top = px;
                    // Only column 1 (positions 2, 5, 8 in that example) gets the left and right
                    // gaps; the outer columns get none.
                    outRect.left = mPosition % 3 == 1 ? px : 0;
                    outRect.right = mPosition % 3 == 1 ? px : 0;
                }
            }
        });
    }

    /**
     * Inflated without a parent, so the layout's root params are not applied here; the returned
     * view becomes the adapter's header, and its child views are kept for the handler to fill.
     */
    public View initHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_live_platfom_banner, null);
        tv_gonggao = (TextView) view.findViewById(R.id.tv_gonggao);
        indicatorView = (IndicatorView) view.findViewById(R.id.indicatorView);
        bannerView = (BannerView) view.findViewById(R.id.bannerView);
        tv_platform_num = (TextView) view.findViewById(R.id.tv_platform_num);
        return view;
    }

    @Override
    protected void initData() {
        // Posting runs the first load on a later turn of the main looper, the usual way to make
        // setRefreshing(true) visible on a SwipeRefreshLayout at start-up; the first load takes
        // the same path as a pull-to-refresh.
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
    public void onRefresh() {
        // Both requests reply to the same handler with arg2 500 (banner) and 501 (list); nothing
        // here fixes which of the two arrives first.
        srl_view.setRefreshing(true);
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
        NetEngine.getInstance().getLiveEngine().queryLivePFListRequest(handler);
    }


    @Override
    public void onClickItem(int position, LiveInfo bean) {
        // Guests are sent to the login screen and the room list is not opened.
        if (!userIsLogined()) {
            startActivity(ActivityLogin.class);
            return;
        }

        // The room list receives the tapped platform's title, name and image address as extras
        // keyed title, name and img.
        Intent intent = new Intent(getActivity(), ActivityRoomList.class);
        intent.putExtra("title", bean.title);
        intent.putExtra("name", bean.name);
        intent.putExtra("img", bean.img);
        startActivity(intent);
    }
    /**
     * Banner page views, rebuilt on every setBannerView; the list is cleared rather than replaced,
     * so the same list object is passed to each new BannerViewPagerAdapter.
     */
    private ArrayList<ImageView> views = new ArrayList<ImageView>();
    public void setBannerView(ArrayList<BannerInfo> bannerEntity) {

        // Leaves the current banner as it is on a null or empty list, and does nothing once
        // onDestroy has nulled bannerView, e.g. when a reply arrives after the fragment is
        // destroyed.
        if (bannerEntity == null || bannerEntity.size() <= 0 || bannerView == null) {
            return;
        }
        views.clear();
        for (int i = 0; i < bannerEntity.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            // Each page view carries its image address, its page index and its link as tags;
            // onClick reads the index and the link back.
            imageView.setTag(R.string.tag_one, bannerEntity.get(i).image);
            imageView.setTag(R.string.tag_two, i);
            imageView.setTag(R.string.tag_three, bannerEntity.get(i).link);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(this);
            views.add(imageView);
        }
        BannerViewPagerAdapter bannerAdapter = new BannerViewPagerAdapter(views);
        // The loop is stopped around the adapter swap and restarted from page 0, which matches the
        // indicator reset to item 0 below.
        bannerView.stopLoop();
        bannerView.setAdapter(bannerAdapter);
        bannerView.setCurrentItem(0);
        bannerView.startLoop();
        bannerView.addOnPageChangeListener(this);

        // The indicator count equals the number of page views, e.g. 4 banner entries give a count
        // of 4.
        indicatorView.setIndicatorCuont(views.size(), getActivity());
        indicatorView.setSelectedItem(0);

    }


    @Override
    public void onClick(View v) {
        // Any failure here, such as a missing tag or no activity able to handle the link, is
        // caught and only printed.
        try {
            int pageIndex = (int) v.getTag(R.string.tag_two);
            String url = (String) v.getTag(R.string.tag_three);
            if (Tool.isEmptyStr(url)) {
                return;
            }

            // Only links beginning with http, which includes https, are opened, through a VIEW
            // intent handed to the system; other schemes are ignored.
            if (url.startsWith("http") || url.startsWith("https")) {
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


    @Override
    public void onDestroy() {
        // bannerView is nulled after its loop is destroyed, so the null check in setBannerView
        // stops any late banner reply from touching it.
        bannerView.destroyLoop();
        bannerView = null;
        super.onDestroy();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator selection on the page the banner shows; the other two page callbacks
        // are not needed and stay empty.
        indicatorView.setSelectedItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
