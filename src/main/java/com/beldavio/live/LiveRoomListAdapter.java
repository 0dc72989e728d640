/*
 * Adapts a room list in which each LiveInfo decides its own row kind: type 1 becomes a platform
 * header row and any other type becomes a room card. There is no separate header view, so adapter
 * positions and list indexes are the same. A tap on a card reports only its position to an
 * OnClickItemRecycListener.
 */
package com.beldavio.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.R;
import com.beldavio.entity.live.LiveInfo;
import com.beldavio.manger.ListenerManger;
import com.beldavio.tools.GlideUtils;

import java.util.ArrayList;

public class LiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    // 用户自己取数值，但是注意1,2
    public static int SINGLEITEM = 1;
    public static int DOUBLEITEM = 2;

    private Context mContext;
    private ArrayList<LiveInfo> items = new ArrayList<>();
    private ListenerManger.OnClickItemRecycListener onClickItemRecycListener;

    public LiveRoomListAdapter(Context context,ArrayList<LiveInfo> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the RecyclerView never asks for a type or a binding
        // from it.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Chosen per item, e.g. an item with type 1 at position 0 becomes the header row; every
        // other type value falls to a room card.
        if (items.get(position).type==SINGLEITEM) {
            return SINGLEITEM;
        }
        return DOUBLEITEM;
    }

    //onCreateViewHolder()只会在RecyclerView添加Item时调用，返回一个Item视图和保存Item内View控件引用的holder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SINGLEITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_banner, parent, false);
            return new ItemViewTilteHolder(view);
        } else if (viewType == DOUBLEITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room, parent, false);
            return new ItemViewSmallHolder(view);
        } else {
            throw new IllegalStateException(getClass().getName() + "Unknown item type:" + viewType);
        }
    }

    //onBindViewHolder()会在RecyclerView滑动或Item视图绑定数据时调用，用获取Item视图和Item视图上的控件需要显示的数据，通过传入holder进行设置
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewTilteHolder) {
            ((ItemViewTilteHolder) holder).refreshData(position);
        } else if (holder instanceof ItemViewSmallHolder) {
            ((ItemViewSmallHolder) holder).refreshData(position);
        } else {
            throw new IllegalStateException(getClass().getName() + "Unknown ViewHolder");
        }
    }


    public void setItems(ArrayList<LiveInfo> items) {
        // Replaces the reference only; callers must notify the adapter themselves.
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        if (onClickItemRecycListener == null) {
            return;
        }
        // The tag is the position stored in refreshData, which in this adapter equals the list
        // index.
        int position = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(position);
        v.getId();
    }

    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListener onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    /**
     * 对RecyclerView适配器的所有Item进行管理
     */
    class ItemViewSmallHolder extends RecyclerView.ViewHolder {
        private ImageView iv_room_cover;
        private TextView tv_room_looker;
        private TextView tv_live_title;

        public ItemViewSmallHolder(View itemView) {
            super(itemView);
            // Every card shares the adapter's onClick.
            itemView.setOnClickListener(LiveRoomListAdapter.this);
            iv_room_cover = (ImageView) itemView.findViewById(R.id.iv_room_cover);
            tv_room_looker = (TextView) itemView.findViewById(R.id.tv_room_looker);
            tv_live_title = (TextView) itemView.findViewById(R.id.tv_live_title);
        }

        public void refreshData(int position) {
            itemView.setTag(R.string.tag_one, position);
            GlideUtils.loadNetImageViewImg(iv_room_cover, items.get(position).img, mContext);
            // Shows 500 + position + a random 0..499, so position 2 shows between 502 and 1001,
            // and a new value is drawn on each bind.
            tv_room_looker.setText((500+position  + (int)(500*Math.random()))+"");
            tv_live_title.setText(items.get(position).title);
        }
    }

    /**
     * 对RecyclerView适配器的所有Item进行管理
     */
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
            // Counts every row except one, e.g. 1 header plus 12 rooms shows "12", which assumes a
            // single type-1 item.
            iv_platform_rooms.setText((getItemCount()-1)+"");
        }
    }
}
