/*
 * Adapter for the platform grid. Adapter position 0 is the header view that the fragment supplies,
 * and positions 1 to n show items 0 to n-1. getItemCount adds one for the header, so a null list
 * still shows the header alone. Each platform tile stores its item index in a tag, and the
 * adapter's own onClick passes that index and the LiveInfo to the registered listener.
 */
package com.priridor.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priridor.R;
import com.priridor.entity.banner.BannerInfo;
import com.priridor.entity.live.LiveInfo;
import com.priridor.manger.ListenerManger;
import com.priridor.tools.GlideUtils;
import com.priridor.widget.BannerView;
import com.priridor.widget.IndicatorView;

import java.util.ArrayList;

public class LivePlatformListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private ArrayList<LiveInfo> items = new ArrayList<>();
    private Context mContext;

    /**
     * The listener gets the index into items, not the adapter position.
     */
    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;
    private ArrayList<BannerInfo> bannerInfos = new ArrayList<>();
    private String notice = "";
    private boolean isRefreshBanner = false;

    /**
     * View type ids: SINGLEITEM is the header and DOUBLEITEM a platform tile. The fragment's span
     * lookup and item decoration compare against these.
     */
    public static int SINGLEITEM = 1;//单行
    public static int DOUBLEITEM = 2;//两排
    private View headerView;

    public LivePlatformListAdapter(Context mContext) {
        this.mContext = mContext;
        this.items = items;
    }

    public LivePlatformListAdapter(Context mContext, ArrayList<LiveInfo> items) {
        this.mContext = mContext;
        this.items = items;
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
    }


    public void setOnClickItemRecycListenerT(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    @Override
    public int getItemCount() {
        // The +1 is the header row; a list of 9 platforms gives 10 rows.
        return items == null ? 1 : items.size() + 1;
    }

    public void setBannerInfos(ArrayList<BannerInfo> bannerInfos, String notice) {
        this.bannerInfos = bannerInfos;
        this.notice = notice;
        isRefreshBanner = true;
    }

    /**
     * Only replaces the reference. The caller must call notifyDataSetChanged afterwards, as the
     * fragment does.
     */
    public void setItems(ArrayList<LiveInfo> items) {
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        if (onClickItemRecycListener == null) return;
        // The tag holds the items index that refreshData stored (adapter position minus one), so
        // items.get needs no shift. A tile at adapter position 4 carries tag 3.
        int position = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(position, items.get(position));
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder binds nothing; the fragment fills the header's views directly.
        if (holder instanceof ItemViewTilteHolder) {

        } else if (holder instanceof ItemViewSmallHolder) {
            ((ItemViewSmallHolder) holder).refreshData(position - 1);
        } else
            throw new IllegalStateException(getClass().getName() + "Unknown ViewHolder");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SINGLEITEM) {
            // Every header holder wraps the same headerView, so addHeaderView must be called
            // before the first layout.
            return new ItemViewTilteHolder(headerView);
        } else if (viewType == DOUBLEITEM) {
            return new ItemViewSmallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_platfom, parent, false));
        } else
            throw new IllegalStateException(getClass().getName() + "Unknown item type:" + viewType);
    }

    @Override
    public int getItemViewType(int position) {

        // Only position 0 is the header; every other position is a platform tile.
        if (position == 0)
            return SINGLEITEM;
        else
            return DOUBLEITEM;
    }

    class ItemViewSmallHolder extends RecyclerView.ViewHolder {
        private ImageView iv_platform_icon;
        private TextView tv_platform_name;
        private TextView iv_platform_rooms;
        private TextView tv_platform_danmu;

        public ItemViewSmallHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(LivePlatformListAdapter.this);
            iv_platform_icon = (ImageView) itemView.findViewById(R.id.iv_platform_icon);
            tv_platform_name = (TextView) itemView.findViewById(R.id.tv_platform_name);
            iv_platform_rooms = (TextView) itemView.findViewById(R.id.iv_platform_rooms);
            tv_platform_danmu = (TextView) itemView.findViewById(R.id.tv_platform_danmu);
        }

        /**
         * Takes an index into items that is already shifted by one from the adapter position.
         */
        public void refreshData(int position) {
            itemView.setTag(R.string.tag_one, position);
            GlideUtils.loadNetImageViewImg(iv_platform_icon, items.get(position).img, mContext);
            tv_platform_name.setText(items.get(position).title);
            // The badge shows only when is_badge is exactly "1"; null or any other value hides it.
            tv_platform_danmu.setVisibility("1".equals(items.get(position).is_badge) ? View.VISIBLE : View.GONE);
            iv_platform_rooms.setText(items.get(position).number);
        }
    }

    class ItemViewTilteHolder extends RecyclerView.ViewHolder {
        private TextView tv_gonggao;
        private BannerView bannerView;
        private IndicatorView indicatorView;
        private TextView tv_platform_num;
        private ArrayList<ImageView> views = new ArrayList<>();

        public ItemViewTilteHolder(View v) {
            super(v);

        }
    }

}
