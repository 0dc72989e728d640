/*
 * Feeds the platform grid. Position 0 is a header whose view is supplied from outside, and each
 * later position shows one LiveInfo from the list at index position minus one. Item views report
 * taps through the adapter's own click handler. That handler reads the data index stored on the
 * view and passes it, with the matching LiveInfo, to the registered listener. The list is replaced
 * with setItems and redrawn only when the caller notifies the change.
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
import com.gallelin.entity.banner.BannerInfo;
import com.gallelin.entity.live.LiveInfo;
import com.gallelin.manger.ListenerManger;
import com.gallelin.tools.GlideUtils;
import com.gallelin.widget.BannerView;
import com.gallelin.widget.IndicatorView;

import java.util.ArrayList;

public class LivePlatformListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public static int SINGLEITEM = 1;
    public static int DOUBLEITEM = 2;
    private ArrayList<LiveInfo> items = new ArrayList<>();
    private Context mContext;
    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;

    public LivePlatformListAdapter(Context context) {
        mContext = context;
        items=items;
    }
    public LivePlatformListAdapter(Context context, ArrayList<LiveInfo> items) {
        mContext = context;
        this.items = items;
    }

    /**
     * One row is always added for the header, so a null list still shows the header and a list of
     * 12 gives 13 rows.
     */
    @Override
    public int getItemCount() {
        if(items == null){
            return 1;
        }else{
            return items.size() + 1;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; FragmentLivePlatform's span lookup gives every other
        // position one grid column.
        if (position == 0)
        {
            return SINGLEITEM;
        }else
        return DOUBLEITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The fragment writes the header's views directly, so nothing is bound here. Grid rows
        // shift the adapter position down by one, e.g. position 1 shows items[0].
        if(holder instanceof ItemViewTilteHolder){
        }else if(holder instanceof ItemViewSmallHolder){
            ((ItemViewSmallHolder) holder).refreshData(position-1);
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
        // The tag holds the data index stored by refreshData, not the adapter position, so it
        // indexes items directly without the header offset.
        int position = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(position, items.get(position));
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SINGLEITEM) {
            // Every header holder wraps the one view passed to addHeaderView, so addHeaderView
            // must be called before the RecyclerView asks for the header; RecyclerView.ViewHolder
            // rejects a null view.
            return new LivePlatformListAdapter.ItemViewTilteHolder(headerView);
        }else if(viewType == DOUBLEITEM){
            return new LivePlatformListAdapter.ItemViewSmallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_platfom, parent, false));
        }else{
            throw new IllegalStateException(getClass().getName() + "Unknown item type:" + viewType);
        }
    }

    private View headerView;
    public void addHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private ArrayList<BannerInfo> bannerInfos = new ArrayList<>();
    private String notice ="";
    private boolean isRefreshBanner = false;
    public void setBannerInfos(ArrayList<BannerInfo> bannerInfos, String notice) {
        this.bannerInfos = bannerInfos;
        this.notice = notice;
        isRefreshBanner = true;
    }

    class ItemViewTilteHolder extends RecyclerView.ViewHolder {

        private TextView tv_gonggao;
        private IndicatorView indicatorView;
        private BannerView bannerView;
        private TextView tv_platform_num;
        private ArrayList<ImageView> views = new ArrayList<>();

        public ItemViewTilteHolder(View view) {
            super(view);
        }
    }

    class ItemViewSmallHolder extends RecyclerView.ViewHolder {

        private ImageView iv_platform_icon;
        private TextView tv_platform_name;
        private TextView tv_platform_danmu;
        private TextView iv_platform_rooms;

        public ItemViewSmallHolder(View view) {
            super(view);

            // The adapter itself is the click listener, set once when the holder is made; the
            // clicked item is identified later by the view's tag, not by the holder.
            view.setOnClickListener(LivePlatformListAdapter.this);
            iv_platform_icon = (ImageView) view.findViewById(R.id.iv_platform_icon);
            tv_platform_name = (TextView) view.findViewById(R.id.tv_platform_name);
            iv_platform_rooms = (TextView) view.findViewById(R.id.iv_platform_rooms);
            tv_platform_danmu = (TextView) view.findViewById(R.id.tv_platform_danmu);
        }

        public void refreshData(int position) {
            // Stores the data index for onClick; the tag is rewritten on every bind because
            // holders are reused for other positions.
            itemView.setTag(R.string.tag_one, position);

            GlideUtils.loadNetImageViewImg(iv_platform_icon, items.get(position).img,mContext);
            tv_platform_name.setText(items.get(position).title);
            // The danmu label shows only when is_badge is exactly the string 1; null or any other
            // value hides it.
            tv_platform_danmu.setVisibility("1".equals(items.get(position).is_badge)?View.VISIBLE:View.GONE);;
            iv_platform_rooms.setText(items.get(position).number);
        }
    }

    public void setItems(ArrayList<LiveInfo> items) {
        // Replaces the list reference without notifying; the fragment calls notifyDataSetChanged
        // right after.
        this.items = items;
    }

    /**
     * The listener receives the data index and its LiveInfo; while it is unset, onClick ignores
     * taps.
     */
    public void setOnClickItemRecycListenerT(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }
}
