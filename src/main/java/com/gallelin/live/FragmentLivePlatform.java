/*
 * Shows the live-platform screen: a pull-to-refresh grid of platforms, three columns wide, under a
 * header row. The header holds a looping image banner, its page indicator, a notice text and a
 * platform count. A refresh runs once after the views are built and again on each pull. It sends a
 * banner request and a platform-list request through NetEngine, both using the same Handler. Each
 * reply comes back as a Message whose arg2 decides whether it fills the banner and notice, or the
 * adapter and the count. Tapping a banner image opens its link in a viewer app, and tapping a grid
 * item opens ActivityRoomList for that platform once the user is logged in.
 */
package com.gallelin.live;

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

import com.gallelin.R;
import com.gallelin.base.BaseFragment;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.banner.BannerEntity;
import com.gallelin.entity.banner.BannerInfo;
import com.gallelin.entity.live.LiveEntity;
import com.gallelin.entity.live.LiveInfo;
import com.gallelin.login.ActivityLogin;
import com.gallelin.manger.ListenerManger;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.ToastUtils;
import com.gallelin.tools.Tool;
import com.gallelin.widget.BannerView;
import com.gallelin.widget.IndicatorView;

import java.util.ArrayList;

/**
 * 直播平台
 */

public class FragmentLivePlatform extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ListenerManger.OnClickItemRecycListenerT<LiveInfo>,View.OnClickListener, ViewPager.OnPageChangeListener {

    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;
    private LivePlatformListAdapter livePlatformListAdapter;
    private GridLayoutManager gridLayoutManager;

    private ArrayList<LiveInfo> livePfs = new ArrayList<>();

    private BannerView bannerView;

    private IndicatorView indicatorView;

    /**
     * Receives both network replies on the thread that created the fragment, since Handler() binds
     * to that thread's Looper. Every message ends the refresh spinner, so whichever reply comes
     * first stops it even while the other is still pending.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            srl_view.setRefreshing(false);
            // Only messages with arg1 equal to 99 are dispatched by arg2; any other arg1 shows the
            // generic network error hint and the reply object is ignored.
            if (msg.arg1 == 99)
            {
                switch (msg.arg2)
                {
                    case 500:
                        // arg2 500 carries a BannerEntity. On success its ad list rebuilds the
                        // banner and its notice fills the header text; otherwise the server
                        // message is toasted.
                        BannerEntity bannerEntity = (BannerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(bannerEntity))
                        {
                            setBannerView(bannerEntity.data.advList);
                            tv_gonggao.setText(bannerEntity.data.notice);
                        }else
                            ToastUtils.showToast(getActivity(),bannerEntity.msg);
                        break;
                    case 501:
                        // arg2 501 carries a LiveEntity. The adapter's list is replaced wholesale
                        // and redrawn, and the count shows the server's total, e.g. count 12 gives
                        // 共12个.
                        LiveEntity liveEntity = (LiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(liveEntity))
                        {
                            livePlatformListAdapter.setItems(liveEntity.data.lists);
                            livePlatformListAdapter.notifyDataSetChanged();
                            tv_platform_num.setText("共"+liveEntity.data.count+"个");
                        }else
                            ToastUtils.showToast(getActivity(),liveEntity.msg);
                        break;
                }
            }else
                ToastUtils.showToast(getActivity(),R.string.hint_net_err);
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
        // Posting defers the first refresh until the SwipeRefreshLayout processes its message
        // queue, after initView has found the views, so the spinner and both requests start on a
        // built screen.
        srl_view.post(new Runnable()
        {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }


    private View headerView;
    private TextView tv_gonggao;
    private TextView tv_platform_num;
    /**
     * Inflates the header layout with no parent and keeps its notice, indicator, banner and count
     * views in fields. The Handler and setBannerView later write to those views directly; the
     * adapter only hosts the returned view at position 0.
     */
    public View initHeaderView()
    {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_live_platfom_banner,null);

        tv_gonggao = (TextView) headerView.findViewById(R.id.tv_gonggao);
        indicatorView = (IndicatorView) headerView.findViewById(R.id.indicatorView);
        bannerView = (BannerView) headerView.findViewById(R.id.bannerView);
        tv_platform_num = (TextView) headerView.findViewById(R.id.tv_platform_num);

        return headerView;
    }

    @Override
    protected void initView() {
        srl_view = (SwipeRefreshLayout) $(R.id.srl_view);
        srl_view.setColorSchemeColors(Tool.getResColor(getActivity(),R.color.blue_main));
        rv_view = (RecyclerView) $(R.id.rv_view);
        gridLayoutManager = new GridLayoutManager(getActivity(),3);
        rv_view.setLayoutManager(gridLayoutManager);

        // The adapter is built only the first time, so a recreated view keeps the same adapter and
        // its data. The header is inflated again each time and handed to the adapter before the
        // adapter is set on the RecyclerView again.
        if (livePlatformListAdapter == null)
        {
            livePlatformListAdapter = new LivePlatformListAdapter(getActivity());
            rv_view.setAdapter(livePlatformListAdapter);
            livePlatformListAdapter.setOnClickItemRecycListenerT(this);
        }

        headerView = initHeaderView();
        livePlatformListAdapter.addHeaderView(headerView);
        rv_view.setAdapter(livePlatformListAdapter);

        // Grid items take one of the three columns, while the header (any other view type) spans
        // the full span count, so it sits alone on the first row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = livePlatformListAdapter.getItemViewType(position);
                if (type == LivePlatformListAdapter.DOUBLEITEM)
                {
                    return 1;
                }else
                    return gridLayoutManager.getSpanCount();
            }
        });

        // Adds a 1dp gap above every grid item and 1dp on both sides of the middle column; the
        // header gets no offsets.
        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int mPosition = -1;
            private int difference = 0;
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                //先判断当前的Item拿到它的position
                int pos = parent.getChildPosition(view);
                int type = parent.getAdapter().getItemViewType(pos);
                if (type == livePlatformListAdapter.DOUBLEITEM){
                    //如果当前的Item不是类型1也就是title的类型，我们就可以为它设置Decoration了

                    //给difference赋值为当前的position，在列表中原始的位置，因为这个是不断重用的view，这个值必须在判断中赋值
                    if (mPosition == -1 && mPosition < pos){
                        // mPosition starts at -1, so the first grid item seen sets difference to
                        // its own position. When layout starts at the top, that item is at
                        // position 1, so difference is 1 and mPosition becomes the index into the
                        // data list.
                        difference = pos;
                    }
                    //在这里计算真正的position
                    mPosition = pos - difference;


                    int left = 0,right = 0,top = 0;

                    top = Tool.dip2px(getActivity(),1);
                    // Example with difference 1: position 5 gives mPosition 4, and 4 % 3 is 1, so
                    // that item, in the middle column, gets 1dp left and right. Positions 4 and 6
                    // (mPosition 3 and 5) get only the top gap.
                    if (mPosition%3 == 1)
                        left = Tool.dip2px(getActivity(),1);;
                    if (mPosition%3 == 1)
                        right = Tool.dip2px(getActivity(),1);;

                    outRect.top = top;
                    outRect.left = left;
                    outRect.right = right;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        try
        {
            // Banner images carry their index in tag_two and their link in tag_three, both set in
            // setBannerView. Only a non-empty link starting with http is opened, through an
            // ACTION_VIEW intent. Any exception, such as no app handling the intent, is printed
            // and swallowed.
            int pos = (int) v.getTag(R.string.tag_two);
            String imgUrl = (String) v.getTag(R.string.tag_three);
            if (!Tool.isEmptyStr(imgUrl) && (imgUrl.startsWith("http")||imgUrl.startsWith("https")))
            {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(imgUrl);
                intent.setData(content_url);
                startActivity(intent);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickItem(int position, LiveInfo obj)
    {
        // Guests are sent to the login screen instead; because of the return, the user must tap
        // the platform again after logging in.
        if (!userIsLogined())
        {
            startActivity(ActivityLogin.class);
            return;
        }
        // The room list receives the platform's title, name and image as extras.
        Intent intent = new Intent(getActivity(),ActivityRoomList.class);
        intent.putExtra("title",obj.title);
        intent.putExtra("name",obj.name);
        intent.putExtra("img",obj.img);
        startActivity(intent);
    }


    @Override
    public void onRefresh() {
        // Both requests are sent together and answer independently through handler; the first
        // reply to arrive clears the spinner.
        srl_view.setRefreshing(true);
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
        NetEngine.getInstance().getLiveEngine().queryLivePFListRequest(handler);
    }

    /**
     * Holds the banner's image views; it is cleared and refilled on every banner reply and handed
     * to the pager adapter.
     */
    private ArrayList<ImageView> views = new ArrayList<>();
    public void setBannerView(ArrayList<BannerInfo> bannerInfos)
    {
        // A null bannerView (after onDestroy) or a null or empty list leaves the current banner
        // untouched.
        if (bannerView != null && bannerInfos != null && bannerInfos.size() > 0)
        {
            views.clear();
            for (int i = 0 ; i < bannerInfos.size() ; i ++) {
                ImageView view = new ImageView(getActivity());
                // Each image keeps its image URL in tag_one, its index in tag_two and its link in
                // tag_three; onClick reads the last two.
                view.setTag(R.string.tag_one, bannerInfos.get(i).image);
                view.setTag(R.string.tag_two, i);
                view.setTag(R.string.tag_three, bannerInfos.get(i).link);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setOnClickListener(this);
                views.add(view);
            }
            BannerViewPagerAdapter bannerViewPagerAdapter = new BannerViewPagerAdapter(views);

            // The loop is stopped before the adapter is swapped and restarted from page 0. The
            // indicator is rebuilt with one dot per image, e.g. three banners give three dots with
            // the first selected.
            bannerView.stopLoop();
            bannerView.setAdapter(bannerViewPagerAdapter);
            bannerView.setCurrentItem(0);
            bannerView.startLoop();
            bannerView.addOnPageChangeListener(this);
            indicatorView.setIndicatorCuont(views.size(),getActivity());
            indicatorView.setSelectedItem(0);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing bannerView makes setBannerView skip the banner if a reply arrives after the
        // fragment is destroyed.
        bannerView.destroyLoop();
        bannerView = null;
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator dot in step with the pager, passing the pager's position unchanged.
        indicatorView.setSelectedItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
