/*
 * Adapter for the platform grid, where position 0 is a header view supplied from outside and every
 * later position is one LiveInfo, offset by one. The count is the list size plus one, so with null
 * or empty items only the header shows. A platform cell records its list index in a tag when
 * bound, and the adapter's onClick reads it back to report the index and its LiveInfo to the
 * listener. The header holder binds nothing; the owning fragment fills the header widgets itself.
 */
package com.dorbevik.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevik.R;
import com.dorbevik.entity.banner.BannerInfo;
import com.dorbevik.entity.live.LiveInfo;
import com.dorbevik.manger.ListenerManger;
import com.dorbevik.tools.GlideUtils;
import com.dorbevik.widget.BannerView;
import com.dorbevik.widget.IndicatorView;

import java.util.ArrayList;

/**
 * des 平台直播 头部轮询 ,广播,直播平台总数
 */

public class LivePlatformListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private ArrayList<LiveInfo> items = new ArrayList<>();
    private Context mContext;
    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;

    /**
     * The fragment's span lookup compares view types against DOUBLEITEM to give platform cells one
     * grid column each.
     */
    public static int SINGLEITEM = 0x01;//头部(单个占一行)
    public static int DOUBLEITEM = 0x02;//其他(多个占一个)
    private ArrayList<BannerInfo> bannerInfos = new ArrayList<>();
    private String notice = "";
    private boolean isRefreshBanner = false;
    /**
     * addHeaderView must set this before the first layout; RecyclerView.ViewHolder throws
     * IllegalArgumentException when given a null itemView.
     */
    private View headerView;

    public LivePlatformListAdapter(Context context, ArrayList<LiveInfo> items) {
        this.mContext = context;
        this.items = items;
    }

    public void addHeaderView(View headerView){
        this.headerView = headerView;
    }



    /**
     * items keeps its initial empty list until setItems is called.
     */
    public LivePlatformListAdapter(Context context) {
        this.mContext = context;
        this.items = items;
    }
    public void setOnClickItemRecycListenerT(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    public void setBannerInfos(ArrayList<BannerInfo> bannerInfos, String notice) {
        this.bannerInfos = bannerInfos;
        this.notice = notice;
        isRefreshBanner = true;
    }

    /**
     * Only the reference is replaced; the caller must notify the adapter for the change to show.
     */
    public void setItems(ArrayList<LiveInfo> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SINGLEITEM){
            // The same header instance is wrapped each time, so it is the one view the fragment
            // already filled.
            return new ItemViewTilteHolder(headerView);
        }else if (viewType == DOUBLEITEM){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.item_live_platfom, parent, false);
            return new ItemViewSmallHolder(v);
        }
        throw new IllegalStateException(getClass().getName() + "Unknown item type:" + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //根据view type来进行不同数据的绑定
        if (holder instanceof ItemViewTilteHolder) {
        } else if (holder instanceof ItemViewSmallHolder) {
            ItemViewSmallHolder normalHolder = (ItemViewSmallHolder) holder;
            // Adapter positions are one past list indices: position 1 binds items[0].
            normalHolder.refreshData(position-1);
        } else {
            throw new IllegalStateException(getClass().getName() + "Unknown ViewHolder");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a platform cell.
        if (position == 0){
            return SINGLEITEM;
        }
        return DOUBLEITEM;
    }

    @Override
    public int getItemCount() {
        // Null items still yield one row, so the header always shows.
        if (items == null) {
            return 1;
        }
        return 1 + items.size();
    }

    @Override
    public void onClick(View v) {
        if (onClickItemRecycListener == null) {
            return;
        }
        // The tag already holds the list index, so items.get returns the entry that was bound;
        // adapter position 4 was tagged 3.
        int position = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(position, this.items.get(position));
        int id = v.getId();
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

        public void refreshData(int position) {
            // Stores the list index rather than the adapter position, for onClick to read back.
            itemView.setTag(R.string.tag_one, position);
            GlideUtils.loadNetImageViewImg(iv_platform_icon, items.get(position).img, mContext);
            tv_platform_name.setText(items.get(position).title);
            //1是推荐  0是隐藏
            tv_platform_danmu.setVisibility("1".equals(items.get(position).is_badge)?View.VISIBLE:View.GONE);
            iv_platform_rooms.setText(items.get(position).number);

        }
    }

    /**
     * Only wraps the header view; the widgets inside it are filled by the fragment, not bound
     * here.
     */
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


}
