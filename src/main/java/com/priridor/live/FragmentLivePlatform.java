/*
 * Shows live platforms in a pull-to-refresh grid with three columns, under a header row that holds
 * a banner carousel, a notice text and a platform count. Each refresh sends a banner request and a
 * platform-list request through NetEngine, and both send their results to the same handler. In a
 * reply message, arg1 of 99 marks success and arg2 tells which request answered: 500 for the
 * banner or 501 for the list. The handler writes straight into the header views that initView
 * inflates, so initView must run before any reply arrives. Tapping a banner opens its link in a
 * browser. Tapping a platform tile needs a login and then opens ActivityRoomList.
 */
package com.priridor.live;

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

import com.priridor.R;
import com.priridor.base.BaseFragment;
import com.priridor.engine.NetEngine;
import com.priridor.entity.banner.BannerEntity;
import com.priridor.entity.banner.BannerInfo;
import com.priridor.entity.live.LiveEntity;
import com.priridor.entity.live.LiveInfo;
import com.priridor.login.ActivityLogin;
import com.priridor.manger.ListenerManger;
import com.priridor.net.HttpManager;
import com.priridor.tools.ToastUtils;
import com.priridor.tools.Tool;
import com.priridor.widget.BannerView;
import com.priridor.widget.IndicatorView;

import java.util.ArrayList;

/**
 * 直播平台
 */
public class FragmentLivePlatform extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ListenerManger.OnClickItemRecycListenerT<LiveInfo>, View.OnClickListener
        , ViewPager.OnPageChangeListener {
    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;
    private GridLayoutManager gridLayoutManager;
    private LivePlatformListAdapter livePlatformListAdapter;

    /**
     * Built with no Looper argument, so messages run on the thread that creates the fragment. Any
     * reply whose arg1 is not 99 shows the generic network error toast.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every reply, so the spinner stops when the first of the two in-flight
            // requests answers.
            srl_view.setRefreshing(false);
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 500://获取banner列表
                        // onDestroy sets bannerView to null, so a banner reply that arrives after
                        // destruction is dropped here.
                        if (bannerView == null) break;
                        BannerEntity bannerEntity = (BannerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(bannerEntity)) {
                            setBannerView(bannerEntity.data.advList);
                            tv_gonggao.setText(bannerEntity.data.notice);
                        } else {
                            ToastUtils.showToast(getActivity(), bannerEntity.msg);
                        }
                        break;
                    case 501://获取平台列表
                        LiveEntity liveEntity = (LiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(liveEntity)) {
                            livePlatformListAdapter.setItems(liveEntity.data.lists);
                            livePlatformListAdapter.notifyDataSetChanged();
                            // The shown total comes from the server's count field, not from the
                            // list size; a count of 12 shows "共12个".
                            tv_platform_num.setText("共" + liveEntity.data.count + "个");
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
    private TextView tv_gonggao;
    private BannerView bannerView;
    private IndicatorView indicatorView;
    private TextView tv_platform_num;
    private ArrayList<ImageView> views = new ArrayList<>();
    private View headerView;
    private ArrayList<LiveInfo> livePfs = new ArrayList<>();

    public FragmentLivePlatform() {

    }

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
        // Posting waits until srl_view is attached, so the spinner that onRefresh turns on is
        // actually drawn for the first load.
        srl_view.post(new Runnable() {
            public void run() {
                onRefresh();
            }
        });

    }

    /**
     * Inflated once. Its child views are stored in fragment fields, and the handler and
     * setBannerView fill them later. The adapter only wraps this root view.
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
    protected void initView() {
        srl_view = (SwipeRefreshLayout) $(R.id.srl_view);
        srl_view.setColorSchemeColors(Tool.getResColor(getActivity(), R.color.blue_main));
        rv_view = (RecyclerView) $(R.id.rv_view);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_view.setLayoutManager(gridLayoutManager);
        // The adapter is created only once per fragment instance. If the view is built again, the
        // existing adapter and its items are reused and the click listener is not registered
        // again.
        if (livePlatformListAdapter == null) {
            livePlatformListAdapter = new LivePlatformListAdapter(getActivity());
            rv_view.setAdapter(livePlatformListAdapter);
            livePlatformListAdapter.setOnClickItemRecycListenerT(this);
        }
        headerView = initHeaderView();
        // Must come before the RecyclerView builds position 0, because the adapter's header holder
        // wraps this exact view.
        livePlatformListAdapter.addHeaderView(headerView);
        rv_view.setAdapter(livePlatformListAdapter);

        // The header (position 0, SINGLEITEM) spans all 3 columns, and each platform tile takes 1
        // column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //Either GRID or LIST layout manager, always
                //occupy entire line for subheaders
                int viewType = livePlatformListAdapter.getItemViewType(position);
                if (viewType == livePlatformListAdapter.DOUBLEITEM) {
                    return 1;
                } else {
                    return gridLayoutManager.getSpanCount();
                }
            }
        });
        // Gives each tile a 1dp top gap, and gives the middle column a 1dp gap on its left and
        // right.
        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {
           private int difference=0;
            private int mPosition=-1;
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildPosition(view);
                int layout = parent.getAdapter().getItemViewType(position);
                if(layout == livePlatformListAdapter.DOUBLEITEM){

                    // While mPosition is still -1, the first tile seen sets difference to its
                    // adapter position, and later tiles are numbered from that start. With the
                    // header at 0, difference is 1, so adapter positions 1, 2, 3 become 0, 1, 2.
                    // Adapter position 5 becomes 4, and 4 % 3 == 1, so it is a middle column.
                    if(mPosition==-1&&mPosition<position){
                        difference=position;
                    }
                    mPosition=position-difference;
                    int viewheight = Tool.dip2px(getActivity(),1);
                    outRect.top = viewheight;
                    outRect.left = mPosition%3==1?viewheight:0;
                    outRect.right = mPosition%3==1?viewheight:0;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            // Reads the tags that setBannerView put on each banner image. Any failure here, such
            // as a missing tag or no app to open the link, is caught and only printed.
            int index = (int) v.getTag(R.string.tag_two);
            String url = (String) v.getTag(R.string.tag_three);
            if (Tool.isEmptyStr(url)) return;
            // Only links that start with "http" (which covers "https") are opened with
            // ACTION_VIEW. Any other non-empty link is ignored.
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
    public void onClickItem(int position, LiveInfo livePF) {
        // A user who is not logged in goes to the login screen instead; the tapped platform is not
        // kept.
        if(!userIsLogined()){
            startActivity(ActivityLogin.class);
            return;
        }
        // The room list gets the platform's title, name and image URL as string extras.
        Intent it = new Intent(getActivity(), ActivityRoomList.class);
        it.putExtra("title", livePF.title);
        it.putExtra("name", livePF.name);
        it.putExtra("img", livePF.img);
        startActivity(it);

    }

    @Override
    public void onDestroy() {
        // Stops the carousel loop. Setting the field to null makes the handler skip banner replies
        // that arrive late.
        bannerView.destroyLoop();
        bannerView = null;
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator dot in step with the carousel page; setBannerView registers this
        // listener.
        indicatorView.setSelectedItem(position);
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on here because initData also calls onRefresh, and that is not a
        // swipe.
        srl_view.setRefreshing(true);
        // Both requests share the handler, so their replies can arrive in either order.
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
        NetEngine.getInstance().getLiveEngine().queryLivePFListRequest(handler);
    }

    public void setBannerView(ArrayList<BannerInfo> banners) {
        // An empty or null banner list leaves the current carousel and indicator unchanged.
        if (banners == null || banners.size() <= 0) {
            return;
        }
        views.clear();
        for (int i = 0; i < banners.size(); i++) {
            ImageView view = new ImageView(getActivity());
            // onClick reads these tags back: tag_one is the image URL, tag_two the index and
            // tag_three the link.
            view.setTag(R.string.tag_one, banners.get(i).image);
            view.setTag(R.string.tag_two, i);
            view.setTag(R.string.tag_three, banners.get(i).link);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(this);
            views.add(view);
        }
        BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(views);
        // The loop is stopped before the adapter is swapped, then restarted from page 0.
        bannerView.stopLoop();
        bannerView.setAdapter(adapter);
        bannerView.setCurrentItem(0);
        bannerView.startLoop();
        bannerView.addOnPageChangeListener(this);
        // The indicator gets one dot per banner image, with the first one selected to match page
        // 0.
        indicatorView.setIndicatorCuont(views.size(), getActivity());
        indicatorView.setSelectedItem(0);
    }

}
