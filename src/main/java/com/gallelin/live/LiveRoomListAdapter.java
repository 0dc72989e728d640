/*
 * Lists rooms from a LiveInfo list in which each entry picks its own row type. Entries whose type
 * is 1 render as a title row with an image, a title and a room count; all others render as a room
 * card with a cover, a title and a viewer figure. Room cards report taps to the registered
 * listener with their adapter position, and title rows take no clicks.
 */
package com.gallelin.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelin.R;
import com.gallelin.entity.live.LiveInfo;
import com.gallelin.manger.ListenerManger;
import com.gallelin.tools.GlideUtils;

import java.util.ArrayList;

public class LiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public static int SINGLEITEM = 1;
    public static int DOUBLEITEM = 2;
    private ArrayList<LiveInfo> items = new ArrayList<>();
    private Context mContext;
    private ListenerManger.OnClickItemRecycListener onClickItemRecycListener;

    public LiveRoomListAdapter(Context context, ArrayList<LiveInfo> items) {
        mContext = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing; otherwise there is one row per entry and no extra header row,
        // so positions index items directly.
        if(items == null){
            return 0;
        }else{
            return items.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The row type comes from the data, not the position, so a title row can appear at any
        // position and more than once.
        if (items.get(position).type == SINGLEITEM)
        {
            return SINGLEITEM;
        }else
        return DOUBLEITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewTilteHolder){
            ((ItemViewTilteHolder) holder).refreshData(position);
        }else if(holder instanceof ItemViewSmallHolder){
            ((ItemViewSmallHolder) holder).refreshData(position);
        }else {
            throw new IllegalStateException(getClass().getName() + "Unknown ViewHolder");
        }
    }

    @Override
    public void onClick(View v) {
        if (onClickItemRecycListener == null)
        {
            return;
        }
        // The tag holds the adapter position set in ItemViewSmallHolder.refreshData; only the
        // position, not the entry, reaches the listener.
        int position = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(position);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SINGLEITEM) {
            return new ItemViewTilteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_banner, parent, false));
        }else if(viewType == DOUBLEITEM){
            return new ItemViewSmallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room, parent, false));
        }else{
            throw new IllegalStateException(getClass().getName() + "Unknown item type:" + viewType);
        }
    }


    class ItemViewTilteHolder extends RecyclerView.ViewHolder {

        private ImageView iv_platform_icon;
        private TextView tv_platform_name;
        private TextView iv_platform_rooms;

        public ItemViewTilteHolder(View view) {
            super(view);

            iv_platform_icon = (ImageView) view.findViewById(R.id.iv_platform_icon);
            tv_platform_name = (TextView) view.findViewById(R.id.tv_platform_name);
            iv_platform_rooms = (TextView) view.findViewById(R.id.iv_platform_rooms);
        }

        public void refreshData(int position)
        {
            GlideUtils.loadNetImageViewImg(iv_platform_icon, items.get(position).img,mContext);
            tv_platform_name.setText(items.get(position).title);
            // Shows the row count minus one, e.g. 13 entries show 12; the subtraction happens
            // before the empty string is appended.
            iv_platform_rooms.setText(getItemCount()-1+"");
        }
    }

    class ItemViewSmallHolder extends RecyclerView.ViewHolder {

        private ImageView iv_room_cover;
        private TextView tv_room_looker;
        private TextView tv_live_title;

        public ItemViewSmallHolder(View view) {
            super(view);

            // Only room cards register the adapter as their click listener.
            view.setOnClickListener(LiveRoomListAdapter.this);
            iv_room_cover = (ImageView) view.findViewById(R.id.iv_room_cover);
            tv_room_looker = (TextView) view.findViewById(R.id.tv_room_looker);
            tv_live_title = (TextView) view.findViewById(R.id.tv_live_title);
        }

        public void refreshData(int position) {
            // Rewritten on each bind because the holder is reused for other positions.
            itemView.setTag(R.string.tag_one, position);

            GlideUtils.loadNetImageViewImg(iv_room_cover, items.get(position).img,mContext);
            // The sum is computed as integers before the empty string is appended.
            // Math.random()*500 truncates to 0..499, so position 3 with a random value of 0.25
            // shows 3+500+125 = 628. The figure is recomputed, and so changes, on every bind.
            tv_room_looker.setText(position+500+(int)(Math.random()*500)+"");
            tv_live_title.setText(items.get(position).title);
        }
    }

    /**
     * Replaces the list reference only; the caller must notify the adapter for the rows to redraw.
     */
    public void setItems(ArrayList<LiveInfo> items) {
        this.items = items;
    }

    /**
     * While no listener is set, onClick returns without doing anything.
     */
    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListener onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }
}
