/*
 * Shows the live-platform screen: a pull-to-refresh three-column grid of platforms under a header
 * that holds a looping banner, a page indicator, a notice and a platform count. onRefresh sends a
 * banner request and a platform-list request, and both reply to the same Handler. The Handler
 * tells the two replies apart by msg.arg2 and fills either the header or the adapter. Tapping a
 * grid item opens ActivityRoomList, or the login screen when no user is signed in, and tapping a
 * banner image opens its link. onDestroy clears bannerView so that replies arriving later are
 * dropped.
 */
package com.beldavio.live;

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

import com.beldavio.R;
import com.beldavio.base.BaseFragment;
import com.beldavio.engine.NetEngine;
import com.beldavio.entity.banner.BannerEntity;
import com.beldavio.entity.banner.BannerInfo;
import com.beldavio.entity.live.LiveEntity;
import com.beldavio.entity.live.LiveInfo;
import com.beldavio.login.ActivityLogin;
import com.beldavio.manger.ListenerManger;
import com.beldavio.net.HttpManager;
import com.beldavio.tools.ToastUtils;
import com.beldavio.tools.Tool;
import com.beldavio.widget.BannerView;
import com.beldavio.widget.IndicatorView;

import java.util.ArrayList;

public class FragmentLivePlatform extends BaseFragment implements  SwipeRefreshLayout.OnRefreshListener, ListenerManger.OnClickItemRecycListenerT<LiveInfo>, View.OnClickListener, ViewPager.OnPageChangeListener  {

    //Data数据信息
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // onDestroy sets bannerView to null, so this check drops replies that arrive after the
            // fragment is gone, before any view is touched.
            if (bannerView == null) {
                return;
            }
            // Two requests are in flight, so the first reply of either kind already stops the
            // spinner.
            srl_view.setRefreshing(false);
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // arg2 500 carries a BannerEntity: on success it rebuilds the banner pages and
                    // shows the notice, otherwise it toasts the server message.
                    case 500:
                        BannerEntity entity = (BannerEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            setBannerView(entity.data.advList);
                            tv_gonggao.setText(entity.data.notice);
                        }else{
                            ToastUtils.showToast(getActivity(), entity.msg);
                        }
                        break;
                    // arg2 501 carries a LiveEntity: its list replaces the adapter's items, and
                    // the header shows the count, e.g. count 12 gives "共12个".
                    case 501:
                        LiveEntity liveEntity = (LiveEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(liveEntity)) {
                            livePlatformListAdapter.setItems(liveEntity.data.lists);
                            livePlatformListAdapter.notifyDataSetChanged();
                            tv_platform_num.setText("共"+liveEntity.data.count+"个");
                        }else{
                            ToastUtils.showToast(getActivity(), liveEntity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };

    //View视图控件信息
    private SwipeRefreshLayout srl_view;
    private RecyclerView rv_view;
    private GridLayoutManager gridLayoutManager;

    //Title视图控件信息
    private View headerView;
    private TextView tv_gonggao;
    private TextView tv_platform_num;
    private IndicatorView indicatorView;
    private BannerView bannerView;
    /**
     * Banner pages built by setBannerView, cleared and refilled on each non-empty banner reply.
     */
    private ArrayList<ImageView> views = new ArrayList<ImageView>();

    //Adapter数据信息
    private ArrayList<LiveInfo> livePfs = new ArrayList<>();
    private LivePlatformListAdapter livePlatformListAdapter;

    @Override
    protected int getContentLayoutId() {
        return  R.layout.fragment_live_platform_layout;
    }

    @Override
    protected void initView(){
        srl_view = $(R.id.srl_view);
        srl_view.setColorSchemeColors(Tool.getResColor(getActivity(), R.color.blue_main));

        rv_view = $(R.id.rv_view);
        // Three columns; the span lookup below lets the header fill a whole row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_view.setLayoutManager(gridLayoutManager);
        // The adapter is created once and kept, but the header is inflated and attached again each
        // time initView runs, so the header fields point at the current views.
        if(null==livePlatformListAdapter) {
            livePlatformListAdapter = new LivePlatformListAdapter(getActivity());
            rv_view.setAdapter(livePlatformListAdapter);
            livePlatformListAdapter.setOnClickItemRecycListenerT(this);
        }
        //加载Banner列表
        headerView = initHeaderView();
        // The header must be set before the RecyclerView creates position 0, because the adapter
        // wraps this exact view as the header row.
        livePlatformListAdapter.addHeaderView(headerView);
        rv_view.setAdapter(livePlatformListAdapter);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // 平台项占一格，头视图占满整行
                boolean isChannelTitle = livePlatformListAdapter.getItemViewType(i) == LivePlatformListAdapter.DOUBLEITEM;
                // Example: position 0 (the header) returns 3 and fills the row, while positions
                // 1..n return 1 and sit three per row.
                return isChannelTitle ? 1 : gridLayoutManager.getSpanCount();
            }
        });

        rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            // An mPosition of -1 means no platform item has been measured yet. difference then
            // records the adapter position of the first one seen, so later items are counted from
            // it.
            int mPosition = -1;
            int difference = 0;
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //第一层过滤 获取ITEM角标
                int position = parent.getChildPosition(view);
                int type = parent.getAdapter().getItemViewType(position);
                if(type== LivePlatformListAdapter.DOUBLEITEM) {
                    //第二层过滤 减去头视图的偏移
                    if(mPosition==-1&&mPosition<position){
                        difference = position;
                    }
                    // With the header at 0 and the first item at 1, the mapping is 1 -> 0, 2 -> 1,
                    // 3 -> 2 and 5 -> 4.
                    mPosition=position-difference;
                    int inset = Tool.dip2px(getActivity(), 1);// item的间隔
                    outRect.top=inset;
                    // Only column index 1 gets side insets, e.g. mPosition 4 gives 4 % 3 = 1, so
                    // the middle card is spaced from both neighbours while the outer columns stay
                    // flush.
                    outRect.left=mPosition%3==1?inset:0;// 第一列(从0開始)设置左间隔
                    outRect.right = mPosition%3==1?inset:0;//第一列(从0開始)设置右间隔
                }
            }
        });
    }

    @Override
    protected void bindEvent(){
        srl_view.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Posting runs the first load after the refresh layout is attached, rather than during
        // setup.
        srl_view.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        srl_view.setRefreshing(true);
        NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
        NetEngine.getInstance().getLiveEngine().queryLivePFListRequest(handler);
    }

    @Override
    public void onClickItem(int position, final LiveInfo bean) {
        // Without a signed-in user, the tap only opens the login screen.
        if (!userIsLogined()) {
            startActivity(ActivityLogin.class);
        }else{
            // ActivityRoomList receives the platform's title, name and image URL as extras.
            Intent intent = new Intent(getActivity(), ActivityRoomList.class);
            intent.putExtra("title", bean.title);
            intent.putExtra("name", bean.name);
            intent.putExtra("img", bean.img);
            startActivity(intent);
        }
    }

    public View initHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent; the adapter hands this view to the RecyclerView as the item
        // view of the header row.
        View headerView = inflater.inflate(R.layout.item_live_platfom_banner, null);
        tv_gonggao = (TextView) headerView.findViewById(R.id.tv_gonggao);
        indicatorView = (IndicatorView) headerView.findViewById(R.id.indicatorView);
        bannerView = (BannerView) headerView.findViewById(R.id.bannerView);
        tv_platform_num = (TextView) headerView.findViewById(R.id.tv_platform_num);
        return headerView;
    }

    public void setBannerView(ArrayList<BannerInfo> list) {
        // A null or empty list leaves the current banner pages untouched.
        if (list != null && list.size() > 0) {
            views.clear();

            for (int i = 0; i < list.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                // The three tags carry the image URL, the page index and the link; onClick reads
                // the link back.
                imageView.setTag(R.string.tag_one, list.get(i).image);
                imageView.setTag(R.string.tag_two, i);
                imageView.setTag(R.string.tag_three, list.get(i).link);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(this);
                views.add(imageView);
            }

            BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(views);
            // The loop is stopped before the adapter is swapped, and restarts from page 0
            // afterwards.
            bannerView.stopLoop();
            bannerView.setAdapter(adapter);
            bannerView.setCurrentItem(0);
            bannerView.startLoop();
            bannerView.addOnPageChangeListener(this);
            // The indicator gets one dot per page and starts on the first.
            indicatorView.setIndicatorCuont(views.size(), getActivity());
            indicatorView.setSelectedItem(0);
        }
    }

    @Override
    public void onDestroy() {
        // Drops queued reply messages; nulling bannerView makes any later handleMessage return
        // early.
        handler.removeCallbacksAndMessages(null);
        bannerView.destroyLoop();
        bannerView = null;
        super.onDestroy();
    }

    /*
     * 页面滚动状态改变监听器
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /*
     * 页面滚动监听器
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /*
     * 页面选中监听器
     */
    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator dot on the page the banner is showing.
        indicatorView.setSelectedItem(position);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        try {
            int index = (int) v.getTag(R.string.tag_two);
            String link_url = (String) v.getTag(R.string.tag_three);
            // Empty links and links that do not start with "http" are ignored.
            if (Tool.isEmptyStr(link_url) || !(link_url.startsWith("http") || link_url.startsWith("https"))) {
                return;
            }
            intent = new Intent();
            // ACTION_VIEW with the link as data lets the system choose an app to open it. A
            // failure, such as no matching activity or a tag of the wrong type, lands in the catch
            // and is only printed.
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(link_url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
