/*
 * Adapter for a room list in which each LiveInfo's own type field picks its row layout. There is
 * no header offset, so position n always shows items[n]. A type equal to SINGLEITEM gets a
 * banner-style row with the image, the title and a room count. Every other row is a room card
 * showing a cover, a title and a viewer number. Only room cards are clickable, and they report
 * just their position to the listener.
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
import com.obrerix.entity.live.LiveInfo;
import com.obrerix.manger.ListenerManger;
import com.obrerix.tools.GlideUtils;

import java.util.ArrayList;

public class LiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements  View.OnClickListener{

  public static int SINGLEITEM = 1;
  public static int DOUBLEITEM = 2;
  private Context mContext;
  private ArrayList<LiveInfo> items = new ArrayList<>();
  private ListenerManger.OnClickItemRecycListener onClickItemRecycListener;
  public LiveRoomListAdapter(Context mContext,  ArrayList<LiveInfo> items){
    this.mContext=mContext;
    this.items=items;
  }


  /**
   * A null list gives zero rows.
   */
  @Override public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override public int getItemViewType(int position) {
    // Any type other than 1 maps to DOUBLEITEM, so this method can only ever return the two types
    // handled in onCreateViewHolder.
    return  items.get(position).type == SINGLEITEM ? SINGLEITEM : DOUBLEITEM;

  }
  /**
   * Only the reference is replaced; callers must notify the adapter themselves.
   */
  public void setItems(ArrayList<LiveInfo> items) {
    this.items = items;
  }
  public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListener onClickItemRecycListener) {
    this.onClickItemRecycListener = onClickItemRecycListener;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
     if (holder instanceof ItemViewTilteHolder) {
      ((ItemViewTilteHolder) holder).refreshData( position);
    }  else if (holder instanceof ItemViewSmallHolder) {
      ((ItemViewSmallHolder) holder).refreshData(position);
    } else {
      throw new IllegalStateException(this.getClass().getName() + "Unknown ViewHolder");
    }
  }

  /**
   * Only room cards register this listener, so the tag read here is the position stored by
   * ItemViewSmallHolder.refreshData.
   */
  @Override
  public void onClick(View v) {
    if(onClickItemRecycListener==null){
      return ;
    }
    String position = v.getTag(R.string.tag_one).toString();
    int pos = Integer.parseInt(position);
    onClickItemRecycListener.onClickItem(pos );
    switch(v.getId()) {
      default:
        break;
    }
  }
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    if (viewType == SINGLEITEM) {
      return new ItemViewTilteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_banner, parent, false));
    }  else if (viewType == DOUBLEITEM ) {
      return new ItemViewSmallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room, parent, false));
    } else {
      throw new IllegalStateException(this.getClass().getName() + "Unknown item type:" + viewType);
    }
  }


  /**
   * Banner-style row; no click listener and no position tag are set on it.
   */
  class ItemViewTilteHolder extends RecyclerView.ViewHolder {
    public ItemViewTilteHolder(View view){
      super(view);
      iv_platform_icon = (ImageView) view.findViewById(R.id.iv_platform_icon);
      tv_platform_name = (TextView) view.findViewById(R.id.tv_platform_name);
      iv_platform_rooms = (TextView) view.findViewById(R.id.iv_platform_rooms);
    }
    private ImageView iv_platform_icon ;
    private TextView tv_platform_name;
    private TextView iv_platform_rooms;
    public void refreshData(final int position ) {
      GlideUtils.loadNetImageViewImg(iv_platform_icon,items.get(position).img , mContext);
      tv_platform_name.setText(items.get(position).title);
      // Shows the total row count minus one, which treats exactly one row as the banner; for
      // example, 1 banner row plus 8 rooms shows "8".
      iv_platform_rooms.setText(getItemCount()-1+"");
    }

  }

  class ItemViewSmallHolder extends RecyclerView.ViewHolder {
    public ItemViewSmallHolder(View view) {
      super(view);
      view.setOnClickListener(LiveRoomListAdapter.this);
      iv_room_cover = (ImageView) view.findViewById(R.id.iv_room_cover);
      tv_room_looker = (TextView) view.findViewById(R.id.tv_room_looker);
      tv_live_title = (TextView) view.findViewById(R.id.tv_live_title);
    }
    private ImageView iv_room_cover;
    private TextView tv_room_looker;
    private TextView tv_live_title;



    /**
     * Stores the position in tag_one for onClick, then fills in the cover, viewer number and
     * title.
     */
    public void refreshData(final int position ) {
      itemView.setTag(R.string.tag_one, position);
      GlideUtils.loadNetImageViewImg(iv_room_cover,items.get(position).img , mContext);
      // The displayed number is position + 500 plus a random 0 to 499, and it is drawn again on
      // every bind. For example, at position 2 with Math.random() returning 0.3, the view shows 2
      // + 500 + 150 = 652.
      tv_room_looker.setText(position+500 + (int)(Math.random()*500.0) +"");
      tv_live_title.setText(items.get(position).title);
    }
  }



}
