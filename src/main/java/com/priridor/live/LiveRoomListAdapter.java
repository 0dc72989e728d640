/*
 * Adapter for a list of rooms. Each item's type field picks its row layout: type 1 (SINGLEITEM)
 * gets a header-style row with the platform icon, the title and a room count, and any other type
 * gets a room card. Adapter positions map one to one onto items. Only room cards react to taps,
 * and they pass just their position to the listener.
 */
package com.priridor.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priridor.R;
import com.priridor.entity.live.LiveInfo;
import com.priridor.manger.ListenerManger;
import com.priridor.tools.GlideUtils;

import java.util.ArrayList;

public class LiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private ArrayList<LiveInfo> items = new ArrayList<>();
    private Context mContext;
    /**
     * The listener gets only the position, so the caller must look up the item itself.
     */
    private ListenerManger.OnClickItemRecycListener onClickItemRecycListener;

    public static int SINGLEITEM = 1;//单行
    public static int DOUBLEITEM = 2;//两排

    public LiveRoomListAdapter(Context mContext, ArrayList<LiveInfo> items) {
        this.mContext = mContext;
        this.items = items;
    }

    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListener onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        if (onClickItemRecycListener == null) return;
        // The tag is set again on every bind, so it matches the position the card currently shows.
        int position = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(position);
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewTilteHolder) {
            ((ItemViewTilteHolder) holder).refreshData(position);
        } else if (holder instanceof ItemViewSmallHolder) {
            ((ItemViewSmallHolder) holder).refreshData(position);
        } else
            throw new IllegalStateException(getClass().getName() + "Unknown ViewHolder");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SINGLEITEM) {
            return new ItemViewTilteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_banner, parent, false));
        } else if (viewType == DOUBLEITEM) {
            return new ItemViewSmallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room, parent, false));
        } else
            throw new IllegalStateException(getClass().getName() + "Unknown item type:" + viewType);
    }

    public void setItems(ArrayList<LiveInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {

        // The layout is chosen per item. A list whose first item has type 1 shows that item as a
        // header-style row, and all the others as cards.
        if (items.get(position).type == SINGLEITEM)
            return SINGLEITEM;
        else
            return DOUBLEITEM;
    }

    class ItemViewSmallHolder extends RecyclerView.ViewHolder {
        private ImageView iv_room_cover;
        private TextView tv_room_looker;
        private TextView tv_live_title;

        public ItemViewSmallHolder(View itemView) {
            super(itemView);
            // Only cards register for clicks. Header rows never reach onClick, so tag_one is
            // always present there.
            itemView.setOnClickListener(LiveRoomListAdapter.this);
            iv_room_cover = (ImageView) itemView.findViewById(R.id.iv_room_cover);
            tv_room_looker = (TextView) itemView.findViewById(R.id.tv_room_looker);
            tv_live_title = (TextView) itemView.findViewById(R.id.tv_live_title);
        }

        public void refreshData(int position) {
            itemView.setTag(R.string.tag_one, position);
            GlideUtils.loadNetImageViewImg(iv_room_cover, items.get(position).img, mContext);
            // Shows position + 500 + a random whole number from 0 to 499. Position 2 shows a
            // number from 502 to 1001. The value is drawn again on every bind, so it changes when
            // the row is rebound.
            tv_room_looker.setText(position + 500 + (int)(Math.random()*500) + "");
            tv_live_title.setText(items.get(position).title);
        }
    }

    class ItemViewTilteHolder extends RecyclerView.ViewHolder {
        private ImageView iv_platform_icon;
        private TextView tv_platform_name;
        private TextView iv_platform_rooms;

        public ItemViewTilteHolder(View v) {
            super(v);
            iv_platform_icon = (ImageView) v.findViewById(R.id.iv_platform_icon);
            tv_platform_name = (TextView) v.findViewById(R.id.tv_platform_name);
            iv_platform_rooms = (TextView) v.findViewById(R.id.iv_platform_rooms);
        }

        public void refreshData(int position) {
            GlideUtils.loadNetImageViewImg(iv_platform_icon, items.get(position).img, mContext);
            tv_platform_name.setText(items.get(position).title);
            // The room count is total rows minus one, which counts one header-style row; 11 items
            // give "10".
            iv_platform_rooms.setText(getItemCount() - 1 + "");
        }
    }

}
