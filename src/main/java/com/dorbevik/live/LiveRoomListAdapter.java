/*
 * Adapter for the rooms of one platform, where each LiveInfo's type field chooses its row. Type 1
 * gives a header card with the platform image, title and room total, and any other type gives a
 * room cell. Positions map straight to list indices, with no offset. Room cells tag their position
 * when bound, and the adapter's onClick passes only that position to the listener. The room total
 * is the item count minus one, so one header entry and eight rooms show 8.
 */
package com.dorbevik.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevik.R;
import com.dorbevik.entity.live.LiveInfo;
import com.dorbevik.manger.ListenerManger;
import com.dorbevik.tools.GlideUtils;

import java.util.ArrayList;

/**
 * des 直播平台 获取该平台下所有直播信息
 */

public class LiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private ArrayList<LiveInfo> items = new ArrayList<>();
    private Context mContext;
    private ListenerManger.OnClickItemRecycListener onClickItemRecycListener;

    public static int SINGLEITEM = 0x01;//头部(单个占一行)
    public static int DOUBLEITEM = 0x02;//其他(多个占一个)

    /**
     * The list reference is kept as given, so later changes made by the caller to the same list
     * show up on the next redraw.
     */
    public LiveRoomListAdapter(Context context, ArrayList<LiveInfo> items) {
        this.mContext = context;
        this.items = items;
    }
    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListener onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    /**
     * Only the reference is replaced; the caller must notify the adapter afterwards.
     */
    public void setItems(ArrayList<LiveInfo> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SINGLEITEM) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflating against the parent without attaching lets the header take its layout
            // parameters from the RecyclerView.
            View v = inflater.inflate(R.layout.item_room_banner, parent, false);
            return new ItemViewTilteHolder(v);
        } else if (viewType == DOUBLEITEM) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.item_room, parent, false);
            return new ItemViewSmallHolder(v);
        }
        throw new IllegalStateException(getClass().getName() + "Unknown item type:" + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //根据view type来进行不同数据的绑定
        if (holder instanceof ItemViewTilteHolder) {
            ItemViewTilteHolder titleHolder = (ItemViewTilteHolder) holder;
            titleHolder.refreshData(position);
        } else if (holder instanceof ItemViewSmallHolder) {
            ItemViewSmallHolder normalHolder = (ItemViewSmallHolder) holder;
            normalHolder.refreshData(position);
        } else {
            throw new IllegalStateException(getClass().getName() + "Unknown ViewHolder");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads items without a null check; with null items getItemCount returns 0, so this is
        // never reached.
        if (items.get(position).type == SINGLEITEM){
            return SINGLEITEM;
        }
        return DOUBLEITEM;
    }

    @Override
    public int getItemCount() {
        // Null items give an empty list rather than a crash.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (onClickItemRecycListener == null) {
            return;
        }
        // The tag holds the adapter position written in refreshData, and the listener gets only
        // that index, not the LiveInfo.
        int position = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(position);
        int id = v.getId();
    }

    class ItemViewTilteHolder extends RecyclerView.ViewHolder {
        private ImageView iv_platform_icon;
        private TextView tv_platform_name;
        private TextView iv_platform_rooms;

        public ItemViewTilteHolder(View itemView) {
            super(itemView);
            iv_platform_icon = (ImageView) itemView.findViewById(R.id.iv_platform_icon);
            tv_platform_name = (TextView) itemView.findViewById(R.id.tv_platform_name);
            iv_platform_rooms = (TextView) itemView.findViewById(R.id.iv_platform_rooms);
        }

        public void refreshData(int position) {
            GlideUtils.loadNetImageViewImg(iv_platform_icon, items.get(position).img, mContext);
            tv_platform_name.setText(items.get(position).title);
            //总房间数
            iv_platform_rooms.setText((getItemCount()-1)+"");
        }
    }

    class ItemViewSmallHolder extends RecyclerView.ViewHolder {
        private ImageView iv_room_cover;
        private TextView tv_room_looker;
        private TextView tv_live_title;

        public ItemViewSmallHolder(View itemView) {
            super(itemView);
            // Only room cells register for clicks; header taps do nothing.
            itemView.setOnClickListener(LiveRoomListAdapter.this);
            iv_room_cover = (ImageView) itemView.findViewById(R.id.iv_room_cover);
            tv_room_looker = (TextView) itemView.findViewById(R.id.tv_room_looker);
            tv_live_title = (TextView) itemView.findViewById(R.id.tv_live_title);
        }

        public void refreshData(int position) {
            itemView.setTag(R.string.tag_one, position);
            GlideUtils.loadNetImageViewImg(iv_room_cover, items.get(position).img, mContext);
            // The viewer figure is not taken from the item: it is position + 500 + a random 0–499,
            // so position 3 shows between 503 and 1002, and it changes each time the cell is
            // rebound.
            tv_room_looker.setText((position+500+(int)(Math.random()*500))+"");
            tv_live_title.setText(items.get(position).title);
        }
    }

}
