/*
 * Feeds a RecyclerView with one header row followed by one tile per LiveInfo, so the item count is
 * the list size plus one and adapter position p maps to list index p - 1. The header is not
 * inflated here: the fragment passes its already built view through addHeaderView, and
 * onCreateViewHolder wraps that same view for position 0, so it must be set before the first
 * layout. Tiles store their list index as a tag when bound, and the shared onClick reads it back
 * to hand the index and its LiveInfo to the registered listener.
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
import com.evvilia.entity.banner.BannerInfo;
import com.evvilia.entity.live.LiveInfo;
import com.evvilia.manger.ListenerManger;
import com.evvilia.tools.GlideUtils;
import com.evvilia.widget.BannerView;
import com.evvilia.widget.IndicatorView;

import java.util.ArrayList;

public class LivePlatformListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    /**
     * These view-type values are also read by the fragment's span lookup and item decoration.
     */
    public static int SINGLEITEM = 1;
    public static int DOUBLEITEM = 2;
    private ArrayList<LiveInfo> items = new ArrayList<>();
    private Context mContext;
    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;
    private View headerView;

    public LivePlatformListAdapter(Context mContext) {
        this.mContext = mContext;
        this.items = items;
    }

    public LivePlatformListAdapter(Context mContext, ArrayList<LiveInfo> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SINGLEITEM) {
            // Wrapping the single shared header view works because only position 0 has this type.
            return new ItemViewTilteHolder(headerView);
        } else if (viewType == DOUBLEITEM) {
            return new ItemViewSmallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_platfom, parent, false));

        }
        throw new IllegalStateException(getClass().getName() + "Unknown item type:" + viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position, never on the data.
        if (position == 0) { //position为0时为头部

            return SINGLEITEM;
        }
        return DOUBLEITEM;
    }


    public void setOnClickItemRecycListenerT(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is not bound here; the fragment writes into its views directly.
        if (holder instanceof ItemViewTilteHolder) {
        } else if (holder instanceof ItemViewSmallHolder) {
            ((ItemViewSmallHolder) holder).refreshData(position - 1);
        } else {
            // Reached only by a holder type this adapter does not create.
            throw new IllegalStateException(getClass().getName() + "Unknown ViewHolder");
        }
    }

    public void setItems(ArrayList<LiveInfo> items) {
        // Only the reference is stored; the caller must call notifyDataSetChanged. A null list is
        // allowed and leaves only the header.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            // A null list still counts the header row, so the grid shows the banner with no tiles.
            return 1;
        }
        return items.size() + 1;
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
    }


    @Override
    public void onClick(View view) {
        if (onClickItemRecycListener == null) {
            return;
        }
        // The tag holds the list index set in refreshData; for example, a tile at adapter position
        // 4 carries 3 and resolves to items.get(3).
        int position = Integer.parseInt(view.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(position, items.get(position));
        switch (view.getId()) {
        }
    }

    //直播平台 头部广告
    class ItemViewTilteHolder extends RecyclerView.ViewHolder {
        private ArrayList<ImageView> views = new ArrayList<>();
        private BannerView bannerView;
        private IndicatorView indicatorView;
        private TextView tv_gonggao;
        private TextView tv_platform_num;

        public ItemViewTilteHolder(View itemView) {
            super(itemView);
        }
    }

    //直播平台adapter
    class ItemViewSmallHolder extends RecyclerView.ViewHolder {
        private ImageView iv_platform_icon;
        private TextView tv_platform_name;
        private TextView iv_platform_rooms;
        private TextView tv_platform_danmu;

        public ItemViewSmallHolder(View itemView) {
            super(itemView);
            // All tiles share this adapter as their click listener; the header view gets none
            // here.
            itemView.setOnClickListener(LivePlatformListAdapter.this);
            iv_platform_icon = (ImageView) itemView.findViewById(R.id.iv_platform_icon);
            tv_platform_name = (TextView) itemView.findViewById(R.id.tv_platform_name);
            iv_platform_rooms = (TextView) itemView.findViewById(R.id.iv_platform_rooms);
            tv_platform_danmu = (TextView) itemView.findViewById(R.id.tv_platform_danmu);
        }

        /**
         * position here is already the list index, one less than the adapter position.
         */
        public void refreshData(int position) {
            itemView.setTag(R.string.tag_one, position);
            GlideUtils.loadNetImageViewImg(iv_platform_icon, items.get(position).img, mContext);
            tv_platform_name.setText(items.get(position).title);
            // The danmu label is shown only when is_badge is exactly "1"; a null or any other
            // value hides it without taking space.
            tv_platform_danmu.setVisibility("1".equals(items.get(position).is_badge) ? View.VISIBLE : View.GONE);
            iv_platform_rooms.setText(items.get(position).number);
        }
    }

    private boolean isRefreshBanner = false;
    private ArrayList<BannerInfo> bannerInfos = new ArrayList<>();
    private String notice = "";

    public void setBannerInfos(ArrayList<BannerInfo> bannerInfos, String notice) {
        this.bannerInfos = bannerInfos;
        this.notice = notice;
        isRefreshBanner = true;
    }
}
