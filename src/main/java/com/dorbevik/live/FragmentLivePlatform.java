/*
 * Shows a pull-to-refresh grid of live-streaming platforms, three per row, under a header holding
 * a banner carousel, a notice line and a platform count. A refresh runs once after layout through
 * initData and again whenever the user swipes. It sends two network requests that both reply
 * through the shared handler, and arg2 of the reply picks the banner/notice branch (500) or the
 * platform-list branch (501). The handler fills the header views that initHeaderView looked up and
 * hands the list to the adapter. Tapping a banner image opens its http link in an external viewer,
 * and tapping a platform opens the room list or, when logged out, the login screen. onDestroy
 * nulls bannerView, which the handler checks before touching any view.
 */
package com.dorbevik.live;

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

import com.dorbevik.R;
import com.dorbevik.base.BaseFragment;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.banner.BannerEntity;
import com.dorbevik.entity.banner.BannerInfo;
import com.dorbevik.entity.live.LiveEntity;
import com.dorbevik.entity.live.LiveInfo;
import com.dorbevik.login.ActivityLogin;
import com.dorbevik.manger.ListenerManger;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.tools.Tool;
import com.dorbevik.widget.BannerView;
import com.dorbevik.widget.IndicatorView;

import java.util.ArrayList;

/**
 * des 平台直播
 */

public class FragmentLivePlatform extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ListenerManger.OnClickItemRecycListenerT<LiveInfo>, View.OnClickListener, ViewPager.OnPageChangeListener {
    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;
    private ArrayList<LiveInfo> livePfs = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private LivePlatformListAdapter livePlatformListAdapter;
    private View headerView;

    /**
     * Also serves as the handler's liveness check: it is set when initView builds the header and
     * cleared in onDestroy.
     */
    private BannerView bannerView;
    private IndicatorView indicatorView;
    private TextView tv_gonggao;
    private TextView tv_platform_num;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * network replies are handled on that thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply arriving before the header exists or after onDestroy is dropped here, before
            // any view is used.
            if (bannerView == null) {
                return;
            }
            // Each reply clears the spinner, so with two requests in flight the first reply to
            // arrive already hides it.
            srl_view.setRefreshing(false);
            // The reply is read only when arg1 is 99; any other value shows the generic
            // network-error toast.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 500://轮播图和公告
                        BannerEntity bannerEntity = (BannerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(bannerEntity)) {
                            // advList goes to setBannerView, which keeps the current carousel when
                            // the list is null or empty.
                            setBannerView(((BannerEntity)bannerEntity.data).advList);
                            tv_gonggao.setText(((BannerEntity)bannerEntity.data).notice);
                        } else {
                            ToastUtils.showToast(getActivity(), bannerEntity.msg);
                        }
                        break;
                    case 501://直播平台列表
                        LiveEntity liveEntity = (LiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(liveEntity)) {
                            // setItems only swaps the list reference, so the explicit notify is
                            // what makes the grid redraw.
                            livePlatformListAdapter.setItems(((LiveEntity)liveEntity.data).lists);
                            livePlatformListAdapter.notifyDataSetChanged();
                            // The total comes from the server's count field, not from the list
                            // size; a count of 12 shows "共12个".
                            tv_platform_num.setText("共"+((LiveEntity)liveEntity.data).count+"个");
                        } else {
                            ToastUtils.showToast(getActivity(), liveEntity.msg);
                        }
                        break;
                }

            } else {
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };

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
        // Posting defers onRefresh until the queued layout work on the swipe layout has run,
        // rather than calling it inside initData.
        srl_view.post(new Runnable() {
                          @Override
                          public void run() {
                              onRefresh();
                          }
                      }
        );
    }
    public View initHeaderView(){
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // With a null root, the layout parameters declared on the inflated layout's root are not
        // applied; the RecyclerView assigns its own when the header is attached.
        View view = inflater.inflate(R.layout.item_live_platfom_banner,null);
        tv_gonggao = (TextView) view.findViewById(R.id.tv_gonggao);
        indicatorView = (IndicatorView) view.findViewById(R.id.indicatorView);
        bannerView = (BannerView) view.findViewById(R.id.bannerView);
        tv_platform_num = (TextView) view.findViewById(R.id.tv_platform_num);
        return  view;
    }

    @Override
    protected void initView() {
        srl_view = $(R.id.srl_view);
        srl_view.setColorSchemeColors(Tool.getResColor(getActivity(), R.color.blue_main));
        rv_view = $(R.id.rv_view);

        // Three spans per row; the span lookup below decides which rows use all three.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_view.setLayoutManager(gridLayoutManager);

        // The adapter is created once per fragment instance, so the click listener is registered
        // only then; a later initView reuses it and only swaps in a new header.
        if (livePlatformListAdapter == null) {
            livePlatformListAdapter = new LivePlatformListAdapter(getActivity());
            rv_view.setAdapter(livePlatformListAdapter);
            livePlatformListAdapter.setOnClickItemRecycListenerT(this);
        }
        headerView = initHeaderView();
        // The header must be supplied before the list lays out, because the adapter wraps it for
        // position 0.
        livePlatformListAdapter.addHeaderView(headerView);
        rv_view.setAdapter(livePlatformListAdapter);
        /**
         * 注意此部分为在GridLayoutManager设置情况下的使用
         * 若忽略此部分，会发现每个item都会占据一个单元格，即每行只显示一个item
         */
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With seven platforms this gives one full-width header row, then rows of 3, 3 and
                // 1.
                if (livePlatformListAdapter.getItemViewType(position) == LivePlatformListAdapter.DOUBLEITEM) {
                    return 1;//该item占据1个单元格
                }
                return gridLayoutManager.getSpanCount();//该item占据3个单元格
            }
        });

        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {/*分隔线设置*/
            // Both fields persist across calls for the life of this decoration, so the offset
            // recorded first is reused for every later item.
            private int mPosition = -1;
            private int difference = 0;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildPosition(view);
                if (parent.getAdapter().getItemViewType(position) == LivePlatformListAdapter.DOUBLEITEM) {
                    // The first grid item ever measured fixes difference at its own position; with
                    // the header at 0 and a normal first layout that is 1, so grid items are then
                    // counted from zero.
                    if (mPosition == -1) {
                        if (mPosition < position) {/*计算非单个item占用的个数*/
                            difference = position;
                        }
                    }
                    mPosition = position-difference;/*可以减去不必要的item*/
                    // The gap is 1dp, converted to pixels for the current screen density.
                    int space = Tool.dip2px(getActivity(),1);
                    outRect.top = space;
                    // Only the middle column gets side gaps: position 5 minus 1 is 4, 4 % 3 is 1,
                    // so it gets 1dp on the left and right, while positions 4 and 6 get none.
                    outRect.left = (mPosition % 3) == 1 ? space : 0;
                    outRect.right = (mPosition % 3) == 1 ? space : 0;
                }
            }
        });


    }


    @Override
    public void onClick(View v) {
        try {
            // The tags are those written in setBannerView; a missing tag, a failed cast or no app
            // able to open the link all end in the catch below.
            int position = (Integer) v.getTag(R.string.tag_two);
            String linkStr = (String) v.getTag(R.string.tag_three);

            if (!Tool.isEmptyStr(linkStr)) {
                // The http prefix also matches https links; links with other schemes are ignored.
                if (linkStr.startsWith("http") || linkStr.startsWith("https")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(linkStr);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickItem(int position, LiveInfo t) {
        // A logged-out tap only opens the login screen; nothing about the tapped platform is
        // passed along.
        if (!userIsLogined()) {
            startActivity(ActivityLogin.class);
        } else {
            Intent intent = new Intent(getActivity(), ActivityRoomList.class);
            // The room list receives the platform's title, name and image under these extra keys.
            intent.putExtra("title", t.title);
            intent.putExtra("name", t.name);
            intent.putExtra("img", t.img);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the carousel loop before the reference is cleared; a handler message arriving
        // later finds a null banner and is ignored.
        bannerView.destroyLoop();
        bannerView = null;
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Called through the listener registered in setBannerView, this keeps the indicator dot on
        // the carousel's current page.
        indicatorView.setSelectedItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onRefresh() {
        // The spinner stays on until the handler receives the first of the two replies.
        srl_view.setRefreshing(true);
        // Both replies come back to the same handler in no fixed order and are told apart by arg2.
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
        NetEngine.getInstance().getLiveEngine().queryLivePFListRequest(handler);
    }

    /**
     * The carousel adapter is built on this same list, which is cleared and refilled on each
     * banner update.
     */
    private ArrayList<ImageView> views = new ArrayList<ImageView>();

    public void setBannerView(ArrayList<BannerInfo> adBanners) {
        // A null or empty list leaves the current carousel and indicator unchanged.
        if (adBanners != null && adBanners.size() > 0) {
            views.clear();
            for (int i = 0; i < adBanners.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                // Each image carries its picture URL, its index and its link in three tags;
                // onClick reads the index and link tags.
                imageView.setTag(R.string.tag_one, adBanners.get(i).image);
                imageView.setTag(R.string.tag_two, i);
                imageView.setTag(R.string.tag_three, adBanners.get(i).link);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(this);
                views.add(imageView);
            }

            BannerViewPagerAdapter bannerViewPagerAdapter = new BannerViewPagerAdapter(views);
            // The loop is stopped before the adapter is replaced and restarted from page 0
            // afterwards, so the carousel begins again from the first image.
            bannerView.stopLoop();
            bannerView.setAdapter(bannerViewPagerAdapter);
            bannerView.setCurrentItem(0);
            bannerView.startLoop();
            bannerView.addOnPageChangeListener(this);
            // One indicator dot per image, with the first selected to match page 0.
            indicatorView.setIndicatorCuont(views.size(), getActivity());
            indicatorView.setSelectedItem(0);
        }
    }
}
