/*
 * Adapter for the platform grid, in which position 0 is the header view supplied by the caller and
 * every later position n shows items[n-1]. Platform cells send taps, by item index, to a listener
 * that receives both the index and the LiveInfo. The header holder binds no data, because the
 * fragment that owns the header view fills its widgets.
 */
package com.obrerix.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrerix.R;
import com.obrerix.entity.banner.BannerInfo;
import com.obrerix.entity.live.LiveInfo;
import com.obrerix.manger.ListenerManger;
import com.obrerix.tools.GlideUtils;
import com.obrerix.widget.BannerView;
import com.obrerix.widget.IndicatorView;

import java.util.ArrayList;

public class LivePlatformListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

  /**
   * View-type ids; the fragment's span lookup and item decoration compare against DOUBLEITEM.
   */
  public static int SINGLEITEM = 1;
  public static int DOUBLEITEM = 2;
  private Context mContext;
  private ArrayList<LiveInfo> items = new ArrayList<>();
  private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;
  private View headerView ;
  private ArrayList<BannerInfo>  bannerInfos = new ArrayList<>();
  private String notice="";
  private boolean isRefreshBanner = false;
  public LivePlatformListAdapter(Context mContext, ArrayList<LiveInfo> items ){
    this.mContext=mContext;
    this.items=items;
  }

  /**
   * items keeps its initial empty list until setItems is called.
   */
  public LivePlatformListAdapter(Context mContext  ){
    this.mContext=mContext;
    items= this.items;
  }
  /**
   * Only the reference is replaced; callers must notify the adapter themselves. A null list leaves
   * only the header row.
   */
  public void setItems(ArrayList<LiveInfo> items){
    this.items=items;
  }

  /**
   * Must be set before the header row is first created, since onCreateViewHolder passes this view
   * to the header holder and a RecyclerView.ViewHolder rejects a null view.
   */
  public void addHeaderView(View headerView){
    this.headerView = headerView;
  }

  public void setBannerInfos(ArrayList<BannerInfo> bannerInfos,String notice) {
    this.bannerInfos = bannerInfos;
    this.notice = notice;
    isRefreshBanner = true;
  }

  /**
   * The extra row is the header; for example, 5 platforms give 6 rows.
   */
  @Override public int getItemCount() {
    return items == null ? 1 : items.size()+1;
  }

  @Override public int getItemViewType(int position) {
     return  position ==0 ? SINGLEITEM : DOUBLEITEM;

  }
  public void setOnClickItemRecycListenerT(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
    this.onClickItemRecycListener = onClickItemRecycListener;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ItemViewTilteHolder) {
      // the header view is filled by the fragment
    }  else if (holder instanceof ItemViewSmallHolder) {
      ((ItemViewSmallHolder) holder).refreshData(position-1);
    } else {
      throw new IllegalStateException(this.getClass().getName() + "Unknown ViewHolder");
    }
  }

  /**
   * tag_one already holds the item index, not the adapter position, so it indexes items directly.
   */
  @Override
  public void onClick(View v) {
    if(onClickItemRecycListener==null){
      return ;
    }
    String position = v.getTag(R.string.tag_one).toString();
    int pos = Integer.parseInt(position);
    onClickItemRecycListener.onClickItem(pos ,items.get(pos));
    switch(v.getId()) {
      default:
        break;
    }
  }
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    if (viewType == SINGLEITEM) {
      return new ItemViewTilteHolder(headerView);
    }  else if (viewType == DOUBLEITEM ) {
      return new ItemViewSmallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_platfom, parent, false));
    } else {
      throw new IllegalStateException(this.getClass().getName() + "Unknown item type:" + viewType);
    }
  }


  class ItemViewTilteHolder extends RecyclerView.ViewHolder {
    private BannerView bannerView;
    private IndicatorView indicatorView;
    private TextView tv_gonggao;
    private TextView tv_platform_num;
    private ArrayList<ImageView> views = new ArrayList<>();
    public ItemViewTilteHolder(View view){
      super(view);
    }

  }

  class ItemViewSmallHolder extends RecyclerView.ViewHolder {
    public ItemViewSmallHolder(View view) {
      super(view);
      // Every platform cell shares the adapter as its click listener.
      view.setOnClickListener(LivePlatformListAdapter.this);
      iv_platform_icon = (ImageView) view.findViewById(R.id.iv_platform_icon);
      tv_platform_name = (TextView) view.findViewById(R.id.tv_platform_name);
      iv_platform_rooms = (TextView) view.findViewById(R.id.iv_platform_rooms);
      tv_platform_danmu = (TextView) view.findViewById(R.id.tv_platform_danmu);
    }
    private ImageView iv_platform_icon ;
    private TextView tv_platform_name;
    private TextView iv_platform_rooms;
    private TextView tv_platform_danmu;
    /**
     * The badge view is shown only when is_badge is exactly "1", and the room count text comes
     * straight from the item's number field.
     */
    public void refreshData(final int position ) {
      itemView.setTag(R.string.tag_one, position);
      GlideUtils.loadNetImageViewImg(iv_platform_icon,items.get(position).img , mContext);
      tv_platform_name.setText(items.get(position).title);
      tv_platform_danmu.setVisibility("1".equals(items.get(position).is_badge)?View.VISIBLE :View.GONE);
      iv_platform_rooms.setText(items.get(position).number);
    }
  }



}
