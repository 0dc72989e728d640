/*
 * Binds a list of LiveInfo rooms where each entry's own type field, not its position, decides
 * whether it renders as a header row or as a room tile. Header rows live inside items, so adapter
 * positions are list indices and the item count is the plain list size. Room tiles tag their
 * position and send clicks through the shared onClick, which passes only that position to the
 * listener.
 */
package com.evvilia.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvilia.R;
import com.evvilia.entity.live.LiveInfo;
import com.evvilia.manger.ListenerManger;
import com.evvilia.tools.GlideUtils;

import java.util.ArrayList;

public class LiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    public static int SINGLEITEM = 1;
    public static int DOUBLEITEM = 2;
    private ArrayList<LiveInfo> items = new ArrayList<>();
    private Context mContext;
    /**
     * This listener receives only the position, unlike the platform adapter's listener, which also
     * receives the LiveInfo.
     */
    private ListenerManger.OnClickItemRecycListener onClickItemRecycListener;

    public LiveRoomListAdapter(Context mContext, ArrayList<LiveInfo> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SINGLEITEM) {
            return new ItemViewTilteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_banner, parent, false));
        } else if (viewType == DOUBLEITEM) {
            return new ItemViewSmallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room, parent, false));

        }
        throw new IllegalStateException(getClass().getName() + "Unknown item type:" + viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Only an entry whose type equals SINGLEITEM becomes a header; any other value renders as
        // a room tile.
        if (items.get(position).type == SINGLEITEM) {  //解析数据标识头
            return SINGLEITEM;
        }
        return DOUBLEITEM;
    }


    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListener onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holder kinds receive the adapter position unchanged, because header entries are
        // part of items.
        if (holder instanceof ItemViewTilteHolder) {
            ((ItemViewTilteHolder) holder).refreshData(position);
        } else if (holder instanceof ItemViewSmallHolder) {
            ((ItemViewSmallHolder) holder).refreshData(position);
        } else {
            throw new IllegalStateException(getClass().getName() + "Unknown ViewHolder");
        }
    }

    /**
     * The reference is stored without a notify call, so the caller must refresh the view.
     */
    public void setItems(ArrayList<LiveInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            // A null list shows nothing at all, with no header row.
            return 0;
        }
        return items.size();
    }

    @Override
    public void onClick(View view) {
        if (onClickItemRecycListener == null) {
            return;
        }
        // The tag is the adapter position set in the tile's refreshData; header rows have no
        // listener, so they never reach here.
        int position = Integer.parseInt(view.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(position);
        switch (view.getId()) {
        }
    }

    //房间列表 头部广告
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
            // Shows the entry count minus one, for example "10" for 11 entries, which equals the
            // room count when exactly one header entry is present.
            iv_platform_rooms.setText(LiveRoomListAdapter.this.getItemCount()-1 + "");
        }


    }

    class ItemViewSmallHolder extends RecyclerView.ViewHolder {
        private ImageView iv_room_cover;
        private TextView tv_room_looker;
        private TextView tv_live_title;

        public ItemViewSmallHolder(View itemView) {
            super(itemView);
            // Only room tiles get the click listener.
            itemView.setOnClickListener(LiveRoomListAdapter.this);
            iv_room_cover = (ImageView) itemView.findViewById(R.id.iv_room_cover);
            tv_room_looker = (TextView) itemView.findViewById(R.id.tv_room_looker);
            tv_live_title = (TextView) itemView.findViewById(R.id.tv_live_title);
        }

        public void refreshData(int position) {
            itemView.setTag(R.string.tag_one, position);
            GlideUtils.loadNetImageViewImg(iv_room_cover, items.get(position).img, mContext);
            // The shown viewer count is 500 plus the position plus a random integer from 0 to 499,
            // all added as ints before the string concatenation; position 2 with a random value of
            // 0.3 gives 500 + 2 + 150 = 652.
            tv_room_looker.setText(500+position+(int)(Math.random()*500)+"");
            tv_live_title.setText(items.get(position).title);
        }
    }
}
