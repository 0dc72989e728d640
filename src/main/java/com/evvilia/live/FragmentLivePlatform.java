/*
 * Shows a pull-to-refresh grid of live platforms under a banner header that holds an auto-rotating
 * image pager, a notice line and a platform count. initView builds a three-column grid in which
 * the header fills a whole row and each platform tile takes one column, and adds a spacing
 * decoration. initData posts onRefresh, which fires the banner request and the platform-list
 * request; both replies land on the shared handler, which uses msg.arg2 to choose between filling
 * the banner and filling the adapter. Tapping a tile opens ActivityRoomList only for a logged-in
 * user, and tapping a banner image opens its link in the system browser. onDestroy stops the
 * banner loop and nulls bannerView, and the handler checks that field so replies arriving later
 * are dropped.
 */
package com.evvilia.live;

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

import com.evvilia.R;
import com.evvilia.base.BaseFragment;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.banner.BannerEntity;
import com.evvilia.entity.banner.BannerInfo;
import com.evvilia.entity.live.LiveEntity;
import com.evvilia.entity.live.LiveInfo;
import com.evvilia.login.ActivityLogin;
import com.evvilia.manger.ListenerManger;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.ToastUtils;
import com.evvilia.tools.Tool;
import com.evvilia.widget.BannerView;
import com.evvilia.widget.IndicatorView;

import java.util.ArrayList;

public class FragmentLivePlatform extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ListenerManger.OnClickItemRecycListenerT<LiveInfo>, View.OnClickListener, ViewPager.OnPageChangeListener {

    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;
    private View headerView;
    private GridLayoutManager gridLayoutManager; // 布局管理器。

    /**
     * The four header views below are found by initHeaderView and later filled directly by the
     * handler and setBannerView, not by the adapter.
     */
    private BannerView bannerView;
    private IndicatorView indicatorView;
    private TextView tv_gonggao;
    private TextView tv_platform_num;
    @Override
    protected void initView() {
        srl_view = $(R.id.srl_view);
        srl_view.setColorSchemeColors(Tool.getResColor(getActivity(), R.color.blue_main));
        rv_view = $(R.id.rv_view);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        //给RecyclerView设置布局管理器
        rv_view.setLayoutManager(gridLayoutManager);
        // The adapter is built once; if initView runs again, the same adapter and its click
        // listener are kept.
        if(livePlatformListAdapter == null){
            livePlatformListAdapter = new LivePlatformListAdapter(getActivity());
            rv_view.setAdapter(livePlatformListAdapter);
            livePlatformListAdapter.setOnClickItemRecycListenerT(this);
        }
        // The header must be handed to the adapter before the first layout, because
        // onCreateViewHolder wraps this exact view for position 0.
        headerView = initHeaderView();
        livePlatformListAdapter.addHeaderView(headerView);
        // Setting the adapter again attaches it even on the path where it already existed and was
        // not set in the block above.
        rv_view.setAdapter(livePlatformListAdapter);
        // Position 0 is the only SINGLEITEM, so the header spans all 3 columns while every tile
        // takes 1, giving three tiles per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = livePlatformListAdapter.getItemViewType(position);
                if(type == LivePlatformListAdapter.SINGLEITEM){
                    return gridLayoutManager.getSpanCount();
                }else {
                    return 1;
                }
            }
        });
        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int mPosition = -1;
            private int difference = 0;///差距 有可能开头有master

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The offset is worked out from the tile's index among tiles, so tiles in the
                // middle column get gaps on both sides.
                int position = parent.getChildPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter(); ///选中的Item类型(在master下类型为2）
                int type = adapter.getItemViewType(position);
                if (type == LivePlatformListAdapter.DOUBLEITEM) {
                    // difference is taken from the first tile position this decoration measures;
                    // with the header at 0 that is 1, so adapter position 5 gives mPosition 4.
                    if (mPosition == -1 && mPosition < position) {
                        difference = position;
                    }
                    mPosition = position - difference; ///真实的Item位置
                    int space = Tool.dip2px(getActivity(), 1);
                    outRect.top = space;
                    // Example: mPosition 4 gives 4 % 3 == 1, so the middle tile gets 1dp left and
                    // right, while columns 0 and 2 get none; every tile gets 1dp on top.
                    outRect.left = mPosition % 3 == 1 ? space : 0;
                    outRect.right = mPosition % 3 == 1 ? space : 0;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Posting defers the first refresh until the layout has been attached, so the spinner
        // turned on in onRefresh can show.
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
    protected int getContentLayoutId() {
        return R.layout.fragment_live_platform_layout;
    }

    private LivePlatformListAdapter livePlatformListAdapter;
    private ArrayList<LiveInfo> livePfs = new ArrayList<>();

    @Override
    public void onRefresh() {
        // Both requests report to the same handler, and each reply stops the spinner, so the first
        // reply to arrive ends it.
        srl_view.setRefreshing(true);
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
        NetEngine.getInstance().getLiveEngine().queryLivePFListRequest(handler);
    }

    @Override
    public void onClickItem(int position, LiveInfo liveInfo) {
        if (!userIsLogined()) {  //检测用户是否登录
            startActivity(ActivityLogin.class);
            return;
        }
        Intent intent = new Intent(getActivity(), ActivityRoomList.class);
        intent.putExtra("title",liveInfo.title);
        intent.putExtra("name",liveInfo.name);
        intent.putExtra("img",liveInfo.img);
        startActivity(intent);
    }

    /**
     * Each reply carries arg1 for whether the request completed, arg2 for which request it was,
     * and obj as the parsed entity that is cast to match arg2.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // bannerView is null only after onDestroy, so replies arriving once the fragment is
            // gone are ignored.
            if (bannerView == null) {
                return;
            }
            // The spinner stops on every message before onDestroy, including failures and unrecognised kinds.
            srl_view.setRefreshing(false);
            if (msg.arg1 == 99) {  //正常请求
                switch (msg.arg2) {
                    case 500: {  //滚播请求
                        BannerEntity bannerEntity = (BannerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(bannerEntity)) {
                            setBannerView(bannerEntity.data.advList);
                            tv_gonggao.setText(bannerEntity.data.notice);
                        } else {
                            ToastUtils.showToast(getActivity(), bannerEntity.msg);
                        }
                    }
                    break;
                    case 501:{ //获取平台列表
                        LiveEntity liveEntity = (LiveEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(liveEntity)){
                            // setItems only swaps the list reference, so notifyDataSetChanged is
                            // needed to rebind the header and every tile.
                            livePlatformListAdapter.setItems(liveEntity.data.lists);
                            livePlatformListAdapter.notifyDataSetChanged();
                            // The count text comes from the server's count field, not from the
                            // size of the list just set.
                            tv_platform_num.setText("共"+liveEntity.data.count+"个");
                        }else {
                            ToastUtils.showToast(getActivity(), liveEntity.msg);
                        }
                    }
                    break;
                }
            } else {
                // Any arg1 other than 99 is shown as the generic network error, whatever request
                // it came from.
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };
    //----------------------------------------广告布局Start------------------------------------------
    public View initHeaderView() {
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied at this point.
        View headerView_ = LayoutInflater.from(getActivity()).inflate(R.layout.item_live_platfom_banner, null);
        tv_gonggao = (TextView) headerView_.findViewById(R.id.tv_gonggao);
        indicatorView = (IndicatorView)headerView_.findViewById(R.id.indicatorView);
        bannerView = (BannerView) headerView_.findViewById(R.id.bannerView);
        tv_platform_num = (TextView) headerView_.findViewById(R.id.tv_platform_num);
        return  headerView_;
    }

    @Override
    public void onDestroy() {
        // onDestroy expects initView to have run, because bannerView is dereferenced before it is
        // cleared.
        bannerView.destroyLoop();
        bannerView = null;
        super.onDestroy();
    }

    /**
     * These image views are reused across refreshes and cleared at the start of each banner
     * update.
     */
    private ArrayList<ImageView> views = new ArrayList<>();

    public void setBannerView(ArrayList<BannerInfo> bannerInfos) {
        // A null or empty banner list leaves the current pager, images and indicator untouched.
        if (bannerInfos != null && bannerInfos.size() > 0) {
            views.clear();
            for (int i = 0; i < bannerInfos.size(); i++) {
                //循环添加banner图片，只有一张图片时也会循环展示ViewPager
                ImageView imageView = new ImageView(getActivity());
                // Each image carries its picture address under tag_one, its index under tag_two
                // and its link under tag_three; onClick reads tag_two and tag_three.
                imageView.setTag(R.string.tag_one,bannerInfos.get(i).image);
                imageView.setTag(R.string.tag_two, i);
                imageView.setTag(R.string.tag_three,bannerInfos.get(i).link);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);  //设置图片运行为素材的中心开始裁剪
                imageView.setOnClickListener(this);
                views.add(imageView);
            }
            BannerViewPagerAdapter bannerViewPagerAdapter = new BannerViewPagerAdapter(views);  //导入Adapter
            // The loop is stopped before the adapter is swapped and restarted only after the pager
            // has been reset to page 0.
            bannerView.stopLoop(); //设置ViewPager前先停止正在运行的轮播
            bannerView.setAdapter(bannerViewPagerAdapter);  //设置ViewPager的Adapter
            bannerView.setCurrentItem(0);  //设置第一张开始展示
            bannerView.startLoop(); //设置为轮播
            bannerView.addOnPageChangeListener(this); //设置页面滑动状态监听
            // The indicator gets one dot per image and is reset to the first dot, matching
            // setCurrentItem(0).
            indicatorView.setIndicatorCuont(views.size(), getActivity());//设置指示器的个数
            indicatorView.setSelectedItem(0);  //设置指示器的选中状态
        }
    }

    @Override
    public void onClick(View v) {
        // The catch also covers a missing or wrongly typed tag and the case where no activity can
        // handle the view intent.
        try {
            int postion = (int) v.getTag(R.string.tag_two);
            String url = (String) v.getTag(R.string.tag_three);
            // Any link starting with "http" passes, which already includes "https"; an empty link
            // or any other scheme does nothing.
            if (!Tool.isEmptyStr(url) && (url.startsWith("http") || url.startsWith("https"))) {
                Intent intent= new Intent();     // 开启系统内置的Activity来浏览网页
                intent.setAction("android.intent.action.VIEW");
                android.net.Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager page index goes straight to the indicator, one dot per image.
        indicatorView.setSelectedItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    //-----------------------------------------广告布局END-------------------------------------------
}
