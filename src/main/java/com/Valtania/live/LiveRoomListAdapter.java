/*
 * Lists the rooms of one platform with no header offset, so adapter position i shows items[i].
 * Each LiveInfo's type field picks the layout: type 1 gets a title row with icon, title and room
 * count, and any other type gets a room cell with cover, title and viewer number. Only room cells
 * are clickable, and a click passes the position stored in the cell's tag to the listener.
 */
package com.Valtania.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Valtania.R;
import com.Valtania.entity.live.LiveInfo;
import com.Valtania.manger.ListenerManger;
import com.Valtania.tools.GlideUtils;

import java.util.ArrayList;

public class LiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    public static int SINGLEITEM = 1;
    public static int DOUBLEITEM = 2;
    private ArrayList<LiveInfo> items = new ArrayList<LiveInfo>();

    private ListenerManger.OnClickItemRecycListener onClickItemRecycListener;

    public LiveRoomListAdapter(Context context,
                               ArrayList<LiveInfo> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, and a non-null list maps one row to each entry.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the data: an entry with type 1 becomes a title row, and an entry
        // with type 0 or 2 becomes a room cell.
        if (items.get(position).type == SINGLEITEM) {
            return SINGLEITEM;
        } else {
            return DOUBLEITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int arg1) {
        // Both holders bind with the raw adapter position, since there is no header to skip.
        if (holder instanceof ItemViewTilteHolder) {
            ((ItemViewTilteHolder) holder).refreshData(arg1);
        } else if (holder instanceof ItemViewSmallHolder) {
            ((ItemViewSmallHolder) holder).refreshData(arg1);
        } else {
            throw new IllegalStateException(getClass().getName() + "Unknown ViewHolder");
        }
    }

    @Override
    public void onClick(View v) {
        if (onClickItemRecycListener == null) {
            return;
        }
        // The tag holds the adapter position set in ItemViewSmallHolder.refreshData, and only that
        // position reaches the listener.
        int pos = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(pos);
        switch (v.getId()) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == SINGLEITEM) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup
                    .getContext());
            View view = inflater.inflate(R.layout.item_room_banner, viewGroup,
                    false);
            return new ItemViewTilteHolder(view);
        } else if (i == DOUBLEITEM) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup
                    .getContext());
            View view = inflater.inflate(R.layout.item_room, viewGroup,
                    false);
            return new ItemViewSmallHolder(view);
        }
        throw new IllegalStateException(getClass().getName()
                + "Unknown item type:" + i);
    }

    /**
     * This only replaces the list reference, so the caller must notify the adapter for the rows to
     * change.
     */
    public void setItems(ArrayList<LiveInfo> items) {
        this.items = items;
    }

    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListener onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    class ItemViewSmallHolder extends RecyclerView.ViewHolder {
        private ImageView iv_room_cover;
        private TextView tv_room_looker, tv_live_title;

        public ItemViewSmallHolder(View itemView) {
            super(itemView);
            // Only room cells get a click listener, so taps on a title row do nothing here.
            itemView.setOnClickListener(LiveRoomListAdapter.this);
            iv_room_cover = (ImageView) itemView
                    .findViewById(R.id.iv_room_cover);
            tv_room_looker = (TextView) itemView
                    .findViewById(R.id.tv_room_looker);
            tv_live_title = (TextView) itemView
                    .findViewById(R.id.tv_live_title);
        }

        public void refreshData(int pos) {
            itemView.setTag(R.string.tag_one, pos);
            GlideUtils.loadNetImageViewImg(iv_room_cover,
                    items.get(pos).img, mContext);
            // The viewer figure is not taken from the data: it is 500 plus the position plus a
            // random 0 to 499. For position 3 it falls between 503 and 1002, and it changes
            // whenever the row is bound again.
            tv_room_looker.setText((500 + pos + (int) (500 * Math.random())) + "");
            tv_live_title.setText(items.get(pos).title);
        }
    }

    class ItemViewTilteHolder extends RecyclerView.ViewHolder {

        private ImageView iv_platform_icon;
        private TextView tv_platform_name,
                iv_platform_rooms;

        public ItemViewTilteHolder(View itemView) {
            super(itemView);
            iv_platform_icon = (ImageView) itemView
                    .findViewById(R.id.iv_platform_icon);
            tv_platform_name = (TextView) itemView
                    .findViewById(R.id.tv_platform_name);
            iv_platform_rooms = (TextView) itemView
                    .findViewById(R.id.iv_platform_rooms);
        }

        /**
         * Fills the title row from its own entry's img and title.
         */
        public void refreshData(int pos) {
            GlideUtils.loadNetImageViewImg(iv_platform_icon,
                    items.get(pos).img, mContext);
            tv_platform_name.setText(items.get(pos).title);
            // The count is every entry but one, so a list with one title entry and 12 room entries
            // shows 12.
            iv_platform_rooms.setText((getItemCount() - 1) + "");
        }
    }
}
