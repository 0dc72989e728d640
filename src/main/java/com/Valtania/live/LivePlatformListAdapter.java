/*
 * Backs the platform grid: adapter position 0 is the header view supplied through addHeaderView,
 * and positions 1 to n show items[0] to items[n-1]. getItemViewType marks only position 0 as
 * SINGLEITEM, which the fragment's span lookup and decoration use to tell the header from the
 * cells. The header holder only wraps the given view and binds nothing, because the fragment fills
 * the header's contents. Each cell stores its item index in a tag, and a click forwards that index
 * and its LiveInfo to the registered listener.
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
import com.Valtania.entity.banner.BannerInfo;
import com.Valtania.entity.live.LiveInfo;
import com.Valtania.manger.ListenerManger;
import com.Valtania.tools.GlideUtils;
import com.Valtania.widget.BannerView;
import com.Valtania.widget.IndicatorView;

import java.util.ArrayList;

public class LivePlatformListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    public static int SINGLEITEM = 1;
    public static int DOUBLEITEM = 2;
    private ArrayList<LiveInfo> items = new ArrayList<LiveInfo>();
    private ArrayList<BannerInfo> bannerInfos = new ArrayList<BannerInfo>();
    /**
     * The one header View that onCreateViewHolder wraps for position 0; it must be set before the
     * adapter creates that holder.
     */
    private View headerView;
    private String notice = "";
    private boolean isRefreshBanner = false;

    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;

    public LivePlatformListAdapter(Context context) {
        this.mContext = context;
    }

    public LivePlatformListAdapter(Context context,
                                   ArrayList<LiveInfo> items) {
        this.mContext = context;
        this.items = items;
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public int getItemCount() {
        // A null list still counts the header, so the grid shows the header alone.
        if (items == null) {
            return 1;
        }
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return SINGLEITEM;
        } else {
            return DOUBLEITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int arg1) {
        // The header holder needs no binding. A cell at adapter position p shows items[p - 1], so
        // position 1 binds items[0].
        if (holder instanceof ItemViewTilteHolder) {

        } else if (holder instanceof ItemViewSmallHolder) {
            ((ItemViewSmallHolder) holder).refreshData(arg1 - 1);
        } else {
            throw new IllegalStateException(getClass().getName() + "Unknown ViewHolder");
        }
    }

    @Override
    public void onClick(View v) {
        if (onClickItemRecycListener == null) {
            return;
        }
        // tag_one holds the item index written by refreshData, not the adapter position, so
        // items.get(pos) returns the same entry the cell displays.
        int pos = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(pos, items.get(pos));
        switch (v.getId()) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // SINGLEITEM reuses the supplied header view instead of inflating one, and DOUBLEITEM
        // inflates a fresh cell layout.
        if (i == SINGLEITEM) {
            return new ItemViewTilteHolder(headerView);
        } else if (i == DOUBLEITEM) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup
                    .getContext());
            View view = inflater.inflate(R.layout.item_live_platfom, viewGroup,
                    false);
            return new ItemViewSmallHolder(view);
        }
        throw new IllegalStateException(getClass().getName()
                + "Unknown item type:" + i);
    }

    public void setBannerInfos(ArrayList<BannerInfo> bannerInfos, String notice) {
        this.bannerInfos = bannerInfos;
        this.notice = notice;
        isRefreshBanner = true;

    }

    /**
     * This only replaces the list reference, so the caller must call notifyDataSetChanged, as the
     * fragment's handler does.
     */
    public void setItems(ArrayList<LiveInfo> items) {
        this.items = items;
    }

    public void setOnClickItemRecycListenerT(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    class ItemViewSmallHolder extends RecyclerView.ViewHolder {
        private ImageView iv_platform_icon;
        private TextView tv_platform_name, iv_platform_rooms,
                tv_platform_danmu;

        public ItemViewSmallHolder(View itemView) {
            super(itemView);
            // Every cell routes its clicks to the adapter's onClick, which reads the index back
            // from the tag.
            itemView.setOnClickListener(LivePlatformListAdapter.this);
            iv_platform_icon = (ImageView) itemView
                    .findViewById(R.id.iv_platform_icon);
            tv_platform_name = (TextView) itemView
                    .findViewById(R.id.tv_platform_name);
            iv_platform_rooms = (TextView) itemView
                    .findViewById(R.id.iv_platform_rooms);
            tv_platform_danmu = (TextView) itemView
                    .findViewById(R.id.tv_platform_danmu);
        }

        /**
         * pos is the index into items, already shifted past the header. The danmu label shows only
         * when is_badge equals "1", and the number string fills the rooms text.
         */
        public void refreshData(int pos) {
            itemView.setTag(R.string.tag_one, pos);
            GlideUtils.loadNetImageViewImg(iv_platform_icon,
                    items.get(pos).img, mContext);
            tv_platform_name.setText(items.get(pos).title);
            tv_platform_danmu
                    .setVisibility("1".equals(items.get(pos).is_badge) ? View.VISIBLE
                            : View.GONE);
            iv_platform_rooms.setText(items.get(pos).number);
        }
    }

    /**
     * Wraps the header view so RecyclerView can place it at position 0.
     */
    class ItemViewTilteHolder extends RecyclerView.ViewHolder {

        private TextView tv_gonggao;
        private IndicatorView indicatorView;
        private BannerView bannerView;
        private TextView tv_platform_num;
        private ArrayList<ImageView> views = new ArrayList<ImageView>();

        public ItemViewTilteHolder(View itemView) {
            super(itemView);
        }
    }
}
