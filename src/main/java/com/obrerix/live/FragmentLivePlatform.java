/*
 * Shows a pull-to-refresh, three-column grid of live platforms under a header that holds an image
 * banner, a notice text and a platform count. initView builds the list and its header, then
 * initData triggers onRefresh, which sends a banner request and a platform-list request that both
 * reply to the shared handler. handleMessage sends banner replies to setBannerView and the notice
 * text, and list replies to the adapter and the count text. Tapping a banner image opens its link
 * through a VIEW intent. Tapping a platform opens the login screen, or the room list if the user
 * is logged in.
 */
package com.obrerix.live;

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

import com.obrerix.R;
import com.obrerix.base.BaseFragment;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.banner.BannerEntity;
import com.obrerix.entity.banner.BannerInfo;
import com.obrerix.entity.live.LiveEntity;
import com.obrerix.entity.live.LiveInfo;
import com.obrerix.login.ActivityLogin;
import com.obrerix.manger.ListenerManger;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.ToastUtils;
import com.obrerix.tools.Tool;
import com.obrerix.widget.BannerView;
import com.obrerix.widget.IndicatorView;

import java.util.ArrayList;

public class FragmentLivePlatform extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener ,
        ListenerManger.OnClickItemRecycListenerT<LiveInfo>,View.OnClickListener, ViewPager.OnPageChangeListener {

  private SwipeRefreshLayout srl_view;
  private RecyclerView rv_view;
  private LivePlatformListAdapter livePlatformListAdapter;
  private GridLayoutManager gridLayoutManager;
  private ArrayList<LiveInfo> livePfs = new ArrayList<>();
  private View headerView;
  private BannerView bannerView;
  private IndicatorView indicatorView;
  private TextView tv_gonggao;
  private TextView tv_platform_num;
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
    // Posting defers the first refresh to a later pass of the main loop, after the swipe layout
    // has been attached.
    srl_view.post(new Runnable() {
      @Override public void run() {
        onRefresh();
      }
    });
  }

  /**
   * Inflated with no parent; the four widgets are kept as fragment fields so that setBannerView
   * and the handler can fill the header after the adapter has taken the view.
   */
  public  View initHeaderView(){
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_live_platfom_banner , null);
    tv_gonggao = (TextView) view.findViewById(R.id.tv_gonggao);
    indicatorView = (IndicatorView) view.findViewById(R.id.indicatorView);
    bannerView = (BannerView) view.findViewById(R.id.bannerView);
    tv_platform_num = (TextView) view.findViewById(R.id.tv_platform_num);
    return  view;
  }
  @Override
  protected void initView() {
    srl_view = (SwipeRefreshLayout) $(R.id.srl_view);
    srl_view.setColorSchemeColors(Tool.getResColor(getActivity() , R.color.blue_main));
    rv_view = (RecyclerView) $(R.id.rv_view);

    gridLayoutManager= new GridLayoutManager(getActivity(), 3);
    rv_view.setLayoutManager(gridLayoutManager ) ;
    // The adapter is built only once, so when the view is rebuilt it keeps its items and listener,
    // while the header and the adapter binding below are set again.
    if(livePlatformListAdapter==null) {
      livePlatformListAdapter =new LivePlatformListAdapter(getActivity());
      rv_view.setAdapter(livePlatformListAdapter);
      livePlatformListAdapter.setOnClickItemRecycListenerT(this);
    }
    // A fresh header is inflated each time and replaces the adapter's header, so the widget fields
    // always point at the header being shown.
    headerView= initHeaderView();
    livePlatformListAdapter.addHeaderView(headerView);
    rv_view.setAdapter(livePlatformListAdapter);

    // The header row (the only non-DOUBLEITEM position) spans all three columns, and each platform
    // cell takes one column, giving three platforms per row.
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        int type = livePlatformListAdapter.getItemViewType(position);
        return type == livePlatformListAdapter.DOUBLEITEM ? 1:gridLayoutManager.getSpanCount();
      }
    });
    // Puts a 1dp gap above each platform cell, plus 1dp on both sides of every cell in the middle
    // column.
    rv_view.addItemDecoration(new RecyclerView.ItemDecoration() {
      private int mPosition = -1;
      private  int difference = 0 ;
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                       RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildPosition(view);
        int viewType = parent.getAdapter().getItemViewType(position);

        if(viewType==livePlatformListAdapter.DOUBLEITEM ) {
          // Runs only for the first platform cell measured, while mPosition is still -1, and
          // stores that cell's adapter position as the offset for column numbering.
          if(mPosition == -1&&mPosition < position) {
            difference =position;
          }
          // For example, if the first measured cell is at position 1, then difference is 1,
          // position 2 gives 1 % 3 == 1 (middle column), and positions 1 and 3 give 0 and 2 (no
          // side gaps).
          mPosition = position-difference;
          int line = Tool.dip2px(getActivity(), 1.0F);
          outRect.top = line;
          outRect.left = mPosition%3 == 1?line:0 ;
          outRect.right = mPosition%3 == 1?line:0 ;
        }
      }
    });

  }

  /**
   * Handles taps on banner images, using the link stored in tag_three by setBannerView; any
   * exception, such as a missing tag or no activity to handle the intent, is caught and printed.
   */
  @Override public void onClick(View v) {
    try {
      ((Integer) v.getTag(R.string.tag_two)).intValue();
      String url = (String) v.getTag(R.string.tag_three);
      if(!Tool.isEmptyStr(url) && (url.startsWith("http") || url.startsWith("https"))){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
      }
    }catch (Exception e){e.printStackTrace();}
  }

  /**
   * Users who are not logged in are sent to the login screen instead; otherwise the room list gets
   * the tapped platform's title, name and image as extras.
   */
  @Override public void onClickItem(int position , LiveInfo liveInfo) {
    if(!userIsLogined()){
      startActivity(ActivityLogin.class);
      return;
    }
    Intent intent = new Intent(getActivity() ,ActivityRoomList.class);
    intent.putExtra("title",liveInfo.title);
    intent.putExtra("name",liveInfo.name);
    intent.putExtra("img",liveInfo.img);
    startActivity(intent);

  }


  /**
   * bannerView is set to null because the handler uses null as the sign that replies should be
   * dropped; removeCallbacksAndMessages(null) clears anything still queued.
   */
  @Override public void onDestroy() {
    bannerView.destroyLoop();
    bannerView = null ;
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  /**
   * Both requests share one handler, and each reply, success or failure, turns the spinner off, so
   * it stops when the first reply arrives.
   */
  @Override
  public void onRefresh() {
    srl_view.setRefreshing(true);
    NetEngine.getInstance().getLiveEngine().queryBannerListRequest(handler);
    NetEngine.getInstance().getLiveEngine().queryLivePFListRequest(handler);
  }
  /**
   * Banner pages, cleared and refilled on each banner reply.
   */
  private ArrayList<ImageView> views = new ArrayList<>();
  /**
   * A null or empty list returns early and leaves the previous banner in place. Each image stores
   * its image URL in tag_one, its index in tag_two and its link in tag_three, and it uses this
   * fragment as its click listener.
   */
  public void setBannerView(ArrayList<BannerInfo> av) {
    if(av == null || av.size() <=0)
      return;
    views.clear();
    for (int i = 0; i <av.size() ; i++) {
      ImageView imageView = new ImageView(getActivity());
      imageView.setTag(R.string.tag_one , av.get(i).image);
      imageView.setTag(R.string.tag_two , i);
      imageView.setTag(R.string.tag_three , av.get(i).link);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      imageView.setOnClickListener(this);
      views.add(imageView);
    }

    // 设置数据
    BannerViewPagerAdapter bannerAdapter = new BannerViewPagerAdapter(views);
    // Looping stops before the adapter is swapped and restarts from page 0 after it.
    bannerView.stopLoop(); // 先停止循环切换页面
    bannerView.setAdapter(bannerAdapter); // 设置适配器
    bannerView.setCurrentItem(0); // 设置当前显示项

    bannerView.startLoop(); // 开始循环切换页面
    bannerView.addOnPageChangeListener(this); // 设置选中页面的监听对象
    // The number of dots equals the number of banner images, and onPageSelected keeps the selected
    // dot matched to the current page.
    indicatorView.setIndicatorCuont(views.size(), getActivity());  // 绘制圆点指示器
    indicatorView.setSelectedItem(0); // 设置选中的圆点
  }

  @Override public void onPageScrolled(int i, float v, int i1) {

  }

  @Override public void onPageSelected(int position) {
    indicatorView.setSelectedItem(position);
  }

  @Override public void onPageScrollStateChanged(int state) {

  }
  /**
   * Built with the no-argument constructor, so messages are handled on the Looper of the thread
   * that created the fragment.
   */
  private Handler handler = new Handler(){
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Replies that arrive after the fragment is destroyed are dropped.
      if (bannerView == null) return;
      srl_view.setRefreshing(false);
      // A reply is parsed only when arg1 is 99; any other value shows the network-error hint.
      // Within a parsed reply, arg2 500 carries a BannerEntity and arg2 501 a LiveEntity.
      if(msg.arg1 ==99) {
        switch (msg.arg2) {
          case 500:
            BannerEntity  bannerEntity= (BannerEntity) msg.obj;
            if(HttpManager.getInstance().isSuccessFul(bannerEntity)){
              // The reply's data field is itself a BannerEntity, and it supplies both the banner
              // list and the notice text.
              setBannerView(((BannerEntity)(bannerEntity.data)).advList);
              tv_gonggao.setText(((BannerEntity)(bannerEntity.data)).notice);
            }else {
              ToastUtils.showToast(getActivity() , bannerEntity.msg);
            }
            break;
          case 501:
            LiveEntity liveEntity = (LiveEntity) msg.obj;
            if(HttpManager.getInstance().isSuccessFul(liveEntity)){
              // The reference to the list is handed to the adapter without a copy, and the header
              // count shows the server's count field, for example "共12个" when count is 12.
              livePlatformListAdapter.setItems(((LiveEntity)(liveEntity.data)).lists);
              livePlatformListAdapter.notifyDataSetChanged();
              tv_platform_num.setText("共"+((LiveEntity)(liveEntity.data)).count+"个");
            }else {
              ToastUtils.showToast(getActivity() , liveEntity.msg);
            }
            break;

        }
      }else {
        ToastUtils.showToast(getActivity() , R.string.hint_net_err);
      }

    }
  };

}
