/*
 * Adapts the platform list to a grid in which adapter position 0 is a single header view supplied
 * from outside, and each later position is a platform tile. Platform data is read at index
 * position-1, so the list always has one more row than the item count. Taps on tiles come back
 * through one click handler, which reads the item index stored as a tag and passes that index and
 * its item to the registered listener.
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
import com.talletec.entity.banner.BannerInfo;
import com.talletec.entity.live.LiveInfo;
import com.talletec.manger.ListenerManger;
import com.talletec.tools.GlideUtils;
import com.talletec.widget.BannerView;
import com.talletec.widget.IndicatorView;

import java.util.ArrayList;

public class LivePlatformListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
	private Context mContext;
	private ArrayList<LiveInfo> items  = new ArrayList<>();
	/**
	 * These are view types: 1 marks the header row and 2 marks a platform tile, and the fragment's
	 * span lookup compares against DOUBLEITEM.
	 */
	public static int SINGLEITEM=1,DOUBLEITEM=2;
	private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;// 监听器

	private View headerView;

	public LivePlatformListAdapter(Context ctx)
	{
		mContext = ctx;
		items = items;
	}

	/**
	 * Stores the view used for position 0. It must be set before the list creates its first
	 * holder, otherwise the header holder gets a null view.
	 */
	public void addHeaderView(View view){
		headerView = view;
	}

	public LivePlatformListAdapter(Context ctx, ArrayList<LiveInfo> reList)
	{
		mContext = ctx;
		items = reList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if(viewType==SINGLEITEM)
			return new ItemViewTilteHolder(headerView);
		 else if (viewType==DOUBLEITEM)
			 return new ItemViewSmallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_platfom, parent, false));


		throw new IllegalStateException(getClass().getName() + "Unknown item type:" + viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof ItemViewTilteHolder){//图片轮播
			// The header's contents are filled by the fragment through its own references, so
			// there is nothing to bind here.
			return;
        }
         else if(viewHolder instanceof ItemViewSmallHolder){//平台列表
            ((ItemViewSmallHolder) viewHolder).refreshData(position-1);
        }else{
			throw new IllegalStateException(getClass().getName() + "Unknown ViewHolder");
	    }

	}

	@Override
	public int getItemViewType(int position) {
		if(position==0) return SINGLEITEM;
		return DOUBLEITEM;
	}

	@Override
	public int getItemCount() {
		// The extra 1 is the header row, so a null or empty list still shows the header. For
		// example, 6 platforms give 7 rows.
		return items==null?1:items.size()+1;
	}

	class ItemViewSmallHolder extends RecyclerView.ViewHolder {
		private ImageView iv_platform_icon;
		private TextView tv_platform_name,iv_platform_rooms,tv_platform_danmu;

		public ItemViewSmallHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(LivePlatformListAdapter.this);

			iv_platform_icon = (ImageView) itemView.findViewById(R.id.iv_platform_icon);
			tv_platform_name = (TextView) itemView.findViewById(R.id.tv_platform_name);
			iv_platform_rooms = (TextView) itemView.findViewById(R.id.iv_platform_rooms);
			tv_platform_danmu = (TextView) itemView.findViewById(R.id.tv_platform_danmu);
		}

		public void refreshData(int position) {
			//记录位置，点击时使用
			itemView.setTag(R.string.tag_one, position);

			//加载平台图片
			GlideUtils.loadNetImageViewImg(iv_platform_icon,items.get(position).img,mContext);
			tv_platform_name.setText(items.get(position).title);
			// The badge label shows only when is_badge is exactly the string "1".
			tv_platform_danmu.setVisibility("1".equals(items.get(position).is_badge)?View.VISIBLE:View.GONE);
			iv_platform_rooms.setText(items.get(position).number);

		}
	}

	class ItemViewTilteHolder extends RecyclerView.ViewHolder {
		private TextView tv_gonggao,tv_platform_num;
		private BannerView bannerView;
		private IndicatorView indicatorView;
		private ArrayList<ImageView> views = new ArrayList<>();
		public ItemViewTilteHolder(View view) {
			super(view);


		}
	}

	public void setItems(ArrayList<LiveInfo> lives) {
		this.items = lives;
	}

	private ArrayList<BannerInfo> bannerInfos = new ArrayList<>();//Banner 的内容
	private String notice = "";// 公告的内容
	private boolean isRefreshBanner = false;
	public void setBannerInfos(ArrayList<BannerInfo> banners,String notice) {//获取了数据之后调用此方法
		this.bannerInfos = banners;
		this.notice = notice;
		isRefreshBanner =true;
	}

	@Override
	public void onClick(View v) {
		if(onClickItemRecycListener==null) return ;
		int position  = -1;//条目位置
		if (v.getTag(R.string.tag_one)!=null)
			position = Integer.parseInt(v.getTag(R.string.tag_one).toString());

		// The listener receives the data index taken from the tag, together with that item.
		onClickItemRecycListener.onClickItem(position,items.get(position));
	}

	public void setOnClickItemRecycListenerT(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
		this.onClickItemRecycListener = onClickItemRecycListener;
	}




}
