/*
 * Lists a platform's rooms, where each item's own type field picks its row: type 1 gets the
 * banner-style layout with the platform image, title and a room count, any other value a room tile
 * with cover, title and a viewer number. Unlike the platform adapter there is no separate header,
 * so positions index items directly and a tap passes only the position to the listener.
 */
package com.pelvovio.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvovio.R;
import com.pelvovio.entity.live.LiveInfo;
import com.pelvovio.manger.ListenerManger;
import com.pelvovio.tools.GlideUtils;

import java.util.ArrayList;

public class LiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ListenerManger.OnClickItemRecycListener onClickItemRecycListener;
    private ArrayList<LiveInfo> items = new ArrayList<>();
    public static int SINGLEITEM = 1;
    public static int DOUBLEITEM = 2;

    public LiveRoomListAdapter(Context mContext, ArrayList<LiveInfo> itemList) {
        this.mContext = mContext;
        this.items = itemList;
    }

    //获取布局的类型 （根据类型设置 优化Item 布局）
    @Override
    public int getItemViewType(int position) {
        // Depends on the data: an item with type 1 becomes a banner row wherever it sits, and
        // every other type value becomes a tile.
        if (items.get(position).type == SINGLEITEM) {
            return SINGLEITEM;
        } else {
            return DOUBLEITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == SINGLEITEM) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_room_banner, viewGroup, false);
            return new ItemViewTilteHolder(view);
        } else if (viewType == DOUBLEITEM) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_room, viewGroup, false);
            return new ItemViewSmallHolder(view);
        } else
            throw new IllegalStateException(getClass().getName() + "Unknown item type:" + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        if (viewHolder instanceof ItemViewTilteHolder) {
            ((ItemViewTilteHolder) viewHolder).refreshData(index);
        } else if (viewHolder instanceof ItemViewSmallHolder) {
            ((ItemViewSmallHolder) viewHolder).refreshData(index);
        } else
            throw new IllegalStateException(getClass().getName() + "Unknown ViewHolder");
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * This holder sets no click listener, so banner rows cannot be tapped.
     */
    class ItemViewTilteHolder extends RecyclerView.ViewHolder {
        private ImageView iv_platform_icon;
        private TextView tv_platform_name, iv_platform_rooms;

        public ItemViewTilteHolder(View view) {
            super(view);
            iv_platform_icon = view.findViewById(R.id.iv_platform_icon);
            tv_platform_name = view.findViewById(R.id.tv_platform_name);
            iv_platform_rooms = view.findViewById(R.id.iv_platform_rooms);
        }

        public void refreshData(int index) {
            GlideUtils.loadNetImageViewImg(iv_platform_icon, items.get(index).img, mContext);
            tv_platform_name.setText(items.get(index).title);
            // Counts all rows but one, taking that one as this banner row: with 10 items it shows
            // 9.
            iv_platform_rooms.setText(getItemCount() - 1 + "");
        }
    }

    class ItemViewSmallHolder extends RecyclerView.ViewHolder {
        private ImageView iv_room_cover;
        private TextView tv_room_looker, tv_live_title;

        public ItemViewSmallHolder(View view) {
            super(view);
            view.setOnClickListener(LiveRoomListAdapter.this);
            iv_room_cover = view.findViewById(R.id.iv_room_cover);
            tv_room_looker = view.findViewById(R.id.tv_room_looker);
            tv_live_title = view.findViewById(R.id.tv_live_title);
        }

        public void refreshData(int index) {
            // Stores the adapter position itself, since here no header is subtracted.
            itemView.setTag(R.string.tag_one, index);
            GlideUtils.loadNetImageViewImg(iv_room_cover, items.get(index).img, mContext);
            // The viewer number is not taken from the item: Math.random() * 500 cast to int gives
            // 0 to 499, added to 500 + index, so position 3 shows between 503 and 1002, and a new
            // value is drawn on every rebind.
            tv_room_looker.setText((500 + index + (int) (Math.random() * (500 - 1 + 1))) + "");
            tv_live_title.setText(items.get(index).title);
        }
    }

    @Override
    public void onClick(View view) {
        if (onClickItemRecycListener == null) {
            return;
        }
        // The listener receives only the position; finding the item is left to the caller.
        final int index = Integer.parseInt(view.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(index);
        switch (view.getId()) {
        }
    }

    /**
     * Replaces the list reference; the caller must call notifyDataSetChanged for the rows to
     * update.
     */
    public void setItems(ArrayList<LiveInfo> items) {
        this.items = items;
    }

    /**
     * A null listener makes taps do nothing.
     */
    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListener onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

}
