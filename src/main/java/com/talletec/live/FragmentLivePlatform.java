/*
 * Shows the live-platform screen: a pull-to-refresh grid whose first row is a header holding a
 * banner carousel, an indicator, a notice and a platform count, followed by platform tiles three
 * per row. A refresh sends two requests that both reply to the same Handler, which fills the
 * header or the adapter depending on the reply. The header views are inflated here and handed to
 * the adapter, so the fragment writes into them directly. Tapping a tile opens the room list when
 * logged in, and tapping a banner opens its http link in a browser.
 */
package com.talletec.live;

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

import com.talletec.R;
import com.talletec.base.BaseFragment;
import com.talletec.engine.NetEngine;
import com.talletec.entity.banner.BannerEntity;
import com.talletec.entity.banner.BannerInfo;
import com.talletec.entity.live.LiveEntity;
import com.talletec.entity.live.LiveInfo;
import com.talletec.login.ActivityLogin;
import com.talletec.manger.ListenerManger;
import com.talletec.net.HttpManager;
import com.talletec.tools.ToastUtils;
import com.talletec.tools.Tool;
import com.talletec.widget.BannerView;
import com.talletec.widget.IndicatorView;

import java.util.ArrayList;

/**
 * 直播平台fragment
 */
public class FragmentLivePlatform extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ListenerManger.OnClickItemRecycListenerT<LiveInfo>,View.OnClickListener ,ViewPager.OnPageChangeListener{

    private SwipeRefreshLayout srl_view;//RecyclerView刷新布局
    private RecyclerView rv_view;//要显示的列表
    private GridLayoutManager gridLayoutManager;

    private TextView tv_gonggao;//公告
    private IndicatorView indicatorView;


    /**
     * Receives both request replies: arg1 of 99 means the request succeeded, and arg2 tells which
     * request it was. The first reply to arrive stops the refresh spinner.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // bannerView is set to null in onDestroy, so a reply arriving after destruction is
            // dropped here instead of touching released views.
            if (bannerView == null) {
                return;
            }
            srl_view.setRefreshing(false);
            if(msg.arg1!=99){//网络请求失败
                ToastUtils.showToast(getActivity(),R.string.hint_net_err);
                return;
            }
            switch (msg.arg2){
                case 500://banner 列表
                    BannerEntity bannerEntity = (BannerEntity) msg.obj;
                    if(HttpManager.getInstance().isSuccessFul(bannerEntity)){
                        setBannerView(bannerEntity.data.advList);
                        tv_gonggao.setText(bannerEntity.data.notice);
                    }else
                        ToastUtils.showToast(getActivity(),bannerEntity.msg);
                    break;
                case 501://直播平台列表
                    LiveEntity liveEntity = (LiveEntity) msg.obj;
                    if(HttpManager.getInstance().isSuccessFul(liveEntity)) {
                        // The adapter keeps the list it is given, and the header stays at position
                        // 0, so the new tiles appear from position 1 onward.
                        livePlatformListAdapter.setItems(liveEntity.data.lists);
                        livePlatformListAdapter.notifyDataSetChanged();
                        // The count comes from the server's count field, not from the size of the
                        // list.
                        tv_platform_num.setText("共"+liveEntity.data.count+"个");

                    }
                    else
                        ToastUtils.showToast(getActivity(),liveEntity.msg);
                    break;
            }
        }
    };

    /**
     * Holds one ImageView per banner and is rebuilt on each successful banner reply.
     */
    private ArrayList<ImageView> views = new ArrayList<>();
    private BannerView bannerView;

    private LivePlatformListAdapter livePlatformListAdapter;//直播平台列表适配器
    private ArrayList<LiveInfo> livePfs = new ArrayList<>();
    private View headerView;
    private TextView tv_platform_num;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_live_platform_layout;
    }

    @Override
    protected void initView() {
        srl_view = (SwipeRefreshLayout) $(R.id.srl_view);
        srl_view.setColorSchemeColors(Tool.getResColor(getActivity(), R.color.blue_main));
        rv_view = (RecyclerView) $(R.id.rv_view);

        // The grid has three columns; the span lookup below makes the header fill all three.
        gridLayoutManager = new GridLayoutManager(getActivity(),3);//创建GridLayoutManager对象

        rv_view.setLayoutManager(gridLayoutManager);
        // Creates the adapter only once and keeps it in the field, so a repeated initView reuses
        // the same adapter and its items.
        if (livePlatformListAdapter == null) {
            livePlatformListAdapter = new LivePlatformListAdapter(getActivity());
            rv_view.setAdapter(livePlatformListAdapter);
            livePlatformListAdapter.setOnClickItemRecycListenerT(this);
        }
        // The header must be attached before the list first creates holders, because the adapter
        // uses this exact view for position 0.
        headerView = initHeaderView();
        livePlatformListAdapter.addHeaderView(headerView);
        rv_view.setAdapter(livePlatformListAdapter);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = livePlatformListAdapter.getItemViewType(position);
                //平台条目占一列，头部占满整行
                return type == livePlatformListAdapter.DOUBLEITEM ? 1 : gridLayoutManager.getSpanCount();
            }
        });

        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            // difference holds the adapter position of the first tile measured, and mPosition is a
            // tile's index counted from it. Both persist across calls.
            private int difference = 0;
            private int mPosition = -1;
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildPosition(view);
                int type = parent.getAdapter().getItemViewType(position);
                if (type == livePlatformListAdapter.DOUBLEITEM) {
                    // This is true only on the first tile measured, while mPosition is still -1.
                    // With the header at 0, the first tile is usually position 1, so difference
                    // becomes 1.
                    if(mPosition==-1&&mPosition<position){
                        difference=position;
                    }
                    mPosition = position - difference;
                    int decoration = Tool.dip2px(getActivity(), 1.0f);
                    outRect.top = decoration;
                    // Only the middle column (index % 3 == 1) gets 1dp on both sides, which
                    // separates the three columns. For example, position 2 gives index 1 and a
                    // middle margin, while positions 1 and 4 give indexes 0 and 3 and no side
                    // margin. Every tile gets 1dp on top.
                    outRect.left = mPosition % 3 == 1 ? decoration : 0;
                    outRect.right = mPosition % 3 == 1 ? decoration : 0;
                }

            }
        });

    }


    /**
     * 创建列表头部的 banner 视图
     * @return
     */
    public View initHeaderView(){
            // Inflated with no parent, and its child views are kept in fields so the Handler can
            // fill them later without going through the adapter.
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_live_platfom_banner, null);
            tv_gonggao = (TextView) headerView.findViewById(R.id.tv_gonggao);
            indicatorView = (IndicatorView) headerView.findViewById(R.id.indicatorView);
            bannerView = (BannerView) headerView.findViewById(R.id.bannerView);
            tv_platform_num = (TextView) headerView.findViewById(R.id.tv_platform_num);
            return headerView;
    }

    @Override
    protected void initData() {
        // Posting the call defers the first load to a later main-thread pass, after the view is
        // set up, so the spinner can show.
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
        srl_view.setRefreshing(true);

        //进行网络请求
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
        NetEngine.getInstance().getLiveEngine().queryLivePFListRequest(handler);
    }




    @Override
    public void onClickItem(int position,LiveInfo liveInfo) {
        //点击直播平台，进入房间列表
        if(!userIsLogined()){//没有登录跳转到登录界面
            startActivity(ActivityLogin.class);
            return;
        }
        // The room list screen receives the platform's title, name and image as string extras.
        Intent intent = new Intent(getActivity(), ActivityRoomList.class);
        intent.putExtra("title",liveInfo.title);
        intent.putExtra("name",liveInfo.name);
        intent.putExtra("img",liveInfo.img);
        startActivity(intent);
    }


    /**
     * 显示banner轮播部分视图
     * @param mBanners
     */
    public void setBannerView(ArrayList<BannerInfo> mBanners) {
        // A null or empty list leaves the current banner and indicator unchanged.
        if (mBanners != null && mBanners.size() > 0) {
            views.clear();
            for (int i = 0; i < mBanners.size(); i++) {
                ImageView iv = new ImageView(getActivity());
                // Each view carries its image address, its index and its link as tags, and onClick
                // reads the link back from these tags.
                iv.setTag(R.string.tag_one, mBanners.get(i).image);
                iv.setTag(R.string.tag_two, i);
                iv.setTag(R.string.tag_three, mBanners.get(i).link);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setOnClickListener(this);
                views.add(iv);
            }
            // 设置适配器
            BannerViewPagerAdapter bannerViewPagerAdapter = new BannerViewPagerAdapter(views);
            // The loop is stopped before the adapter is swapped, and then restarted from the first
            // page.
            bannerView.stopLoop();
            bannerView.setAdapter(bannerViewPagerAdapter);
            bannerView.setCurrentItem(0);
            bannerView.startLoop();
            // Keeps the indicator in step with the carousel through onPageSelected.
            bannerView.addOnPageChangeListener(this);
            //设置指示器的数量
            indicatorView.setIndicatorCuont(views.size(), getActivity());
            indicatorView.setSelectedItem(0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Moves the selected indicator dot to the page the carousel is now showing.
        indicatorView.setSelectedItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    /**
     * 点击了 banner
     * @param v
     */
    @Override
    public void onClick(View v) {
        try {
            int positon = (Integer) v.getTag(R.string.tag_two);
            String url="";
            // A banner with no link tag keeps an empty url and is ignored below.
            if (v.getTag(R.string.tag_three)!=null){
                url= (String) v.getTag(R.string.tag_three);
            }
            // Only links starting with "http" open; this covers both http and https. Any other
            // scheme or an empty link does nothing.
            if (Tool.isEmptyStr(url)||(!url.startsWith("http")&&!url.startsWith("https"))) {
                return;
            }
            // Opens the link with whichever app handles ACTION_VIEW for the URI, usually a
            // browser.
            Intent action = new Intent();
            action.setAction(Intent.ACTION_VIEW);
            action.setData(Uri.parse(url));
            startActivity(action);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        //释放 Banner 的handler
        bannerView.destroyLoop();
        bannerView = null;
        super.onDestroy();
    }
}
