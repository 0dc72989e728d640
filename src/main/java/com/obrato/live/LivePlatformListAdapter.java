/*
 * Adapts a list of LiveInfo platforms for a RecyclerView, with one extra header row at position 0.
 * The header is a view supplied by the caller through addHeaderView and is not bound here; every
 * later position p shows items[p - 1] with its icon, title, room number and an optional badge.
 * Each grid row stores its item index as a tag, so a tap passes that index and its LiveInfo to the
 * registered OnClickItemRecycListenerT.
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
import com.obrato.entity.banner.BannerInfo;
import com.obrato.entity.live.LiveInfo;
import com.obrato.manger.ListenerManger;
import com.obrato.tools.GlideUtils;
import com.obrato.widget.BannerView;
import com.obrato.widget.IndicatorView;

import java.util.ArrayList;

public class LivePlatformListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * setItems may replace this with any list, null included.
     */
    private ArrayList<LiveInfo> items = new ArrayList<LiveInfo>();
    private Context mContext;
    public static int SINGLEITEM = 1;
    public static int DOUBLEITEM = 2;
    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;
    private View headerView;

    /**
     * Starts with an empty list, so only the header row exists until setItems is called.
     */
    public LivePlatformListAdapter(Context context) {
        this.mContext = context;


    }

    public LivePlatformListAdapter(Context context, ArrayList<LiveInfo> items) {
        this.mContext = context;
        this.items = items;
    }
    public void addHeaderView(View headerView) {
        this.headerView = headerView;
    }
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header (SINGLEITEM) and every other position is a grid row, so
        // the header appears even when there are no items.
        if (position == 0) {
            return SINGLEITEM;
        } else {
            return DOUBLEITEM;
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the item count, for the header; a null list still leaves the header
        // row, and e.g. 6 items give 7 rows.
        if (items == null) {
            return 1;
        } else {
            return items.size()+1;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SINGLEITEM) {
            // Every header holder wraps the same headerView, so addHeaderView must be called
            // before the list is laid out; a null view here makes the ViewHolder constructor
            // throw.
            return new ItemViewTilteHolder(headerView);
        } else if (viewType == DOUBLEITEM) {
            return new ItemViewSmallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_platfom, parent, false));
        } else {
            throw new IllegalStateException(this.getClass().getName() + "Unknown item type:" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header has nothing to bind, because the code that owns headerView fills its
        // contents.
        if(viewHolder instanceof ItemViewTilteHolder){
        }else if(viewHolder instanceof ItemViewSmallHolder){
            // Row positions are shifted by one for the header, e.g. position 3 shows items[2].
            int index = position-1;
            ((ItemViewSmallHolder) viewHolder).refreshData(index);
        } else {
            throw new IllegalStateException(this.getClass().getName() + "Unknown ViewHolder");
        }
    }


    public void setBannerInfos(ArrayList<BannerInfo> bannerInfos,String notice) {
        this.bannerInfos = bannerInfos;
        this.notice = notice;
        isRefreshBanner = true;
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged afterwards, as the
     * fragment does.
     */
    public void setItems(ArrayList<LiveInfo> items) {
        this.items = items;
    }

    public void setOnClickItemRecycListenerT(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }


    @Override
    public void onClick(View v) {
        if (onClickItemRecycListener == null) {
            return;
        }
        // The index comes from the tag that refreshData put on the row, already shifted for the
        // header, so it indexes items directly.
        int index = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        switch (v.getId()) {
            default:
                onClickItemRecycListener.onClickItem(index, items.get(index));
                break;
        }
    }

    private ArrayList<BannerInfo> bannerInfos = new ArrayList<BannerInfo>();
    private String notice="";
    private boolean isRefreshBanner = false;


    class ItemViewTilteHolder extends RecyclerView.ViewHolder{
        private IndicatorView indicatorView;
        private BannerView bannerView;
        private TextView tv_gonggao;
        private TextView tv_platform_num;
        private ArrayList<ImageView> views = new ArrayList<ImageView>();

        public ItemViewTilteHolder(View itemView) {
            super(itemView);

        }

    }

    class ItemViewSmallHolder extends RecyclerView.ViewHolder {
        private  ImageView iv_platform_icon;
        private TextView tv_platform_name;
        private TextView iv_platform_rooms;
        private TextView tv_platform_danmu;
        public ItemViewSmallHolder(View itemView) {
            super(itemView);
            // The whole row view is the click target, with the adapter as its listener.
            itemView.setOnClickListener(LivePlatformListAdapter.this);

             iv_platform_icon = (ImageView) itemView.findViewById(R.id.iv_platform_icon);
             tv_platform_name = (TextView) itemView.findViewById(R.id.tv_platform_name);
             iv_platform_rooms = (TextView) itemView.findViewById(R.id.iv_platform_rooms);
            tv_platform_danmu = (TextView) itemView.findViewById(R.id.tv_platform_danmu);
        }

        public void refreshData(int index) {
            // The tag is rewritten on every bind, because recycled rows move between positions.
            itemView.setTag(R.string.tag_one, index);

            GlideUtils.loadNetImageViewImg(iv_platform_icon, items.get(index).img, mContext);
            tv_platform_name.setText(items.get(index).title);
            // The badge shows only when is_badge is the string "1"; any other value, null
            // included, hides it.
            tv_platform_danmu.setVisibility("1".equals(items.get(index).is_badge)?View.VISIBLE : View.GONE);
            iv_platform_rooms.setText(items.get(index).number);
        }



    }


}
