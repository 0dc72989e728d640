/*
 * Adapts a room list in which each entry's own type field decides how it is drawn. An entry with
 * type 1 is shown as a platform header with icon, name and room count, and every other entry is a
 * room tile with cover, title and viewer count. Unlike the platform adapter, this one adds no
 * extra row, so adapter positions and list indexes are the same. Tile taps send the stored
 * position to a single registered listener.
 */
package com.talletec.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletec.R;
import com.talletec.entity.live.LiveInfo;
import com.talletec.manger.ListenerManger;
import com.talletec.tools.GlideUtils;

import java.util.ArrayList;

public class LiveRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
	private Context mContext;
	private ArrayList<LiveInfo> items  = new ArrayList<>();
	public static int SINGLEITEM=1,DOUBLEITEM=2;
	/**
	 * Receives only the position of the tapped room, not the item itself.
	 */
	private ListenerManger.OnClickItemRecycListener onClickItemRecycListener;// 监听器
	public LiveRoomListAdapter(Context ctx, ArrayList<LiveInfo> reList)
	{
		mContext = ctx;
		// The adapter keeps this list and reads it on every bind, and setItems replaces it.
		items = reList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if(viewType==SINGLEITEM)
			return new ItemViewTilteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_banner, parent, false));
		 else if (viewType==DOUBLEITEM)
			 return new ItemViewSmallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room, parent, false));


		throw new IllegalStateException(getClass().getName() + "Unknown item type:" + viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Type detection

        if (viewHolder instanceof ItemViewTilteHolder){//平台信息头部
            ((ItemViewTilteHolder) viewHolder).refreshData(position);
        }
         else if(viewHolder instanceof ItemViewSmallHolder){//房间列表
            ((ItemViewSmallHolder) viewHolder).refreshData(position);
        }else{
			throw new IllegalStateException(getClass().getName() + "Unknown ViewHolder");
	    }

	}

	@Override
	public int getItemViewType(int position) {
		// Each entry picks its own layout, so the header is any entry whose type is 1 rather than
		// position 0 specifically.
		if(items.get(position).type==SINGLEITEM) return SINGLEITEM;
		return DOUBLEITEM;
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows.
		return items==null?0:items.size();
	}

	class ItemViewSmallHolder extends RecyclerView.ViewHolder {
		private ImageView iv_room_cover ;
		private TextView tv_room_looker,tv_live_title;

		public ItemViewSmallHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(LiveRoomListAdapter.this);

			iv_room_cover = (ImageView) itemView.findViewById(R.id.iv_room_cover);
			tv_room_looker = (TextView) itemView.findViewById(R.id.tv_room_looker);
			tv_live_title = (TextView) itemView.findViewById(R.id.tv_live_title);
		}

		public void refreshData(int position) {
			//记录位置，点击时使用
			itemView.setTag(R.string.tag_one, position);

			//加载房间封面图片
			GlideUtils.loadNetImageViewImg(iv_room_cover,items.get(position).img,mContext);
			// The viewer count is computed here instead of read from the item: position plus 500
			// plus a random 0–499. At position 3 that is 503 to 1002, and it changes on each
			// rebind.
			tv_room_looker.setText((position+500+(int)(Math.random()*500))+"");
			tv_live_title.setText(items.get(position).title);

		}
	}

	class ItemViewTilteHolder extends RecyclerView.ViewHolder {
		private ImageView iv_platform_icon;
		private TextView tv_platform_name,iv_platform_rooms;
		public ItemViewTilteHolder(View view) {
			super(view);
			iv_platform_icon = (ImageView) view.findViewById(R.id.iv_platform_icon);
			tv_platform_name = (TextView) view.findViewById(R.id.tv_platform_name);
			iv_platform_rooms = (TextView) view.findViewById(R.id.iv_platform_rooms);
		}
		public void refreshData(int position){
			GlideUtils.loadNetImageViewImg(iv_platform_icon,items.get(position).img,mContext);
			tv_platform_name.setText(items.get(position).title);
			// The room count is the total row count minus one header. For example, one header and
			// 12 rooms give 13 rows and show "12".
			iv_platform_rooms.setText(getItemCount()-1+"");
		}
	}

	public void setItems(ArrayList<LiveInfo> lives) {
		this.items = lives;
	}


	@Override
	public void onClick(View v) {
		if(onClickItemRecycListener==null) return ;
		int position  = -1;//条目位置
		if (v.getTag(R.string.tag_one)!=null)
			position = Integer.parseInt(v.getTag(R.string.tag_one).toString());
		// Without a tag, the listener receives -1.
		onClickItemRecycListener.onClickItem(position);
	}

	public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListener onClickItemRecycListener) {
		this.onClickItemRecycListener = onClickItemRecycListener;
	}




}
