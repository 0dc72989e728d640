/*
 * Adapts a list of LiveInfo rooms for a RecyclerView, choosing each row's layout from the item's
 * own type field. Items whose type equals SINGLEITEM use a banner layout that shows that item's
 * image, its title and the item count less one; all other items use a room layout with a cover, a
 * title and a viewer number. Only room rows are clickable, and a tap reports just the adapter
 * position to the OnClickItemRecycListener.
 */
package com.obrato.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrato.R;
import com.obrato.entity.live.LiveInfo;
import com.obrato.manger.ListenerManger;
import com.obrato.tools.GlideUtils;

import java.util.ArrayList;

public class LiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
{
	/**
	 * Held by reference from the constructor or setItems; positions index it directly, with no
	 * header offset.
	 */
	private ArrayList<LiveInfo> items = new ArrayList<LiveInfo>();
    private Context mContext;
    public static int SINGLEITEM = 1;
    public static int DOUBLEITEM = 2;
    private ListenerManger.OnClickItemRecycListener onClickItemRecycListener;

    public LiveRoomListAdapter(Context context,ArrayList<LiveInfo> items)
    {
        this.mContext = context;
        this.items = items;
    }
    
    
    @Override
    public int getItemViewType(int position) {
        // Unlike in the platform adapter, the row type comes from the data, so a SINGLEITEM entry
        // may sit at any position.
        if(items.get(position).type == SINGLEITEM){
            return SINGLEITEM;
        }else{
            return DOUBLEITEM;
        }
    }

    @Override
    public int getItemCount() 
    {
    	// A null list gives no rows.
    	if(items == null)
    	{
    		return 0;
    	}else{
    		return items.size();
    	}
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
    	if(viewType == SINGLEITEM){
            return new ItemViewTilteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_banner, parent, false));
        }else if(viewType ==DOUBLEITEM) {
            return new ItemViewSmallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room, parent, false));
    	}else{
            throw new IllegalStateException(this.getClass().getName() + "Unknown item type:" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
    	if(viewHolder instanceof ItemViewTilteHolder){
            ((ItemViewTilteHolder) viewHolder).refreshData(position);
        }else if(viewHolder instanceof ItemViewSmallHolder){
            ((ItemViewSmallHolder) viewHolder).refreshData(position);
        }else {
            throw new IllegalStateException(this.getClass().getName() + "Unknown ViewHolder");
        }
    }
    
    /**
     * Replaces the reference only; callers must notify the adapter afterwards.
     */
    public void setItems(ArrayList<LiveInfo> items)
    {
        this.items = items;
    }
    
    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListener onClickItemRecycListener) 
    {
    	this.onClickItemRecycListener = onClickItemRecycListener;
    }


	@Override
	public void onClick(View v) 
	{
        if(onClickItemRecycListener == null){
            return;
        }
        // The tag holds the raw adapter position set in refreshData, so the listener receives the
        // item's index in items.
        int index = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        switch (v.getId()) {
            default:
                onClickItemRecycListener.onClickItem(index);
                break;
        }
	}
    /**
     * Banner-style row that shows one item's data; no click listener is set on it.
     */
    class ItemViewTilteHolder extends RecyclerView.ViewHolder
    {
        private  ImageView iv_platform_icon;
        private TextView tv_platform_name;
        private TextView iv_platform_rooms;
        public ItemViewTilteHolder(View itemView)
        {
            super(itemView);

            iv_platform_icon = (ImageView) itemView.findViewById(R.id.iv_platform_icon);
            tv_platform_name = (TextView) itemView.findViewById(R.id.tv_platform_name);
            iv_platform_rooms = (TextView) itemView.findViewById(R.id.iv_platform_rooms);

        }
        public void refreshData(int index)
        {

            GlideUtils.loadNetImageViewImg(iv_platform_icon, items.get(index).img, mContext);
            tv_platform_name.setText(items.get(index).title);
            // Shows the item count less one, e.g. 6 items show 5, which counts the other rows when
            // the list holds one banner item.
            iv_platform_rooms.setText(items.size()-1+"");

        }

    }

    class ItemViewSmallHolder extends RecyclerView.ViewHolder {
        private  ImageView iv_room_cover;
        private TextView tv_room_looker;
        private TextView tv_live_title;
        public ItemViewSmallHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(LiveRoomListAdapter.this);

             iv_room_cover = (ImageView) itemView.findViewById(R.id.iv_room_cover);
             tv_room_looker = (TextView) itemView.findViewById(R.id.tv_room_looker);
             tv_live_title = (TextView) itemView.findViewById(R.id.tv_live_title);
        }

        public void refreshData(int index) {
            // The tag is rewritten on every bind, because recycled rows move between positions.
            itemView.setTag(R.string.tag_one, index);

            GlideUtils.loadNetImageViewImg(iv_room_cover, items.get(index).img, mContext);
            // The viewer count is 500 plus the index plus a random whole number from 0 to 499, so
            // it runs from 500 + index to 999 + index and changes on every bind; e.g. index 2 with
            // Math.random() at 0.3 gives 500 + 2 + 150 = 652.
            tv_room_looker.setText(""+(500+index + ((int) (Math.random() * 500)))+"");
            tv_live_title.setText(items.get(index).title);
        }



    }

}
