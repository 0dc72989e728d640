/*
 * Adapts the platform list for the three-column grid. Adapter position 0 is always the header view
 * given to addHeaderView, and positions 1..n show items 0..n-1. Each platform card stores its data
 * index as a tag. On a tap, that index is read back and passed with its LiveInfo to the registered
 * listener.
 */
package com.beldavio.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.R;
import com.beldavio.entity.banner.BannerInfo;
import com.beldavio.entity.live.LiveInfo;
import com.beldavio.manger.ListenerManger;
import com.beldavio.tools.GlideUtils;
import com.beldavio.widget.BannerView;
import com.beldavio.widget.IndicatorView;

import java.util.ArrayList;

public class LivePlatformListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    // 用户自己取数值，但是注意1,2
    public static int SINGLEITEM = 1;
    public static int DOUBLEITEM = 2;

    private Context mContext;
    private View headerView;
    private ArrayList<LiveInfo> items = new ArrayList<>();
    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;
    private ArrayList<BannerInfo> bannerInfos = new ArrayList<>();
    private boolean isRefreshBanner = false;
    private String notice = "";

    public LivePlatformListAdapter(Context context) {
        this.mContext = context;
        this.items = items;
    }

    public LivePlatformListAdapter(Context context, ArrayList<LiveInfo> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, e.g. 9 items give 10 positions. A null list still shows
        // the header alone.
        return items == null ? 1 : items.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position, never on the data.
        if (position == 0) {
            return SINGLEITEM;
        }
        return DOUBLEITEM;
    }

    @Override
    //onCreateViewHolder()只会在RecyclerView添加Item时调用，返回一个Item视图和保存Item内View控件引用的holder
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SINGLEITEM) {
            // Wraps the view from addHeaderView, which must be called first, because
            // RecyclerView.ViewHolder rejects a null item view.
            return new ItemViewTilteHolder(headerView);
        } else if (viewType == DOUBLEITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_platfom, parent, false);
            return new ItemViewSmallHolder(view);
        } else {
            throw new IllegalStateException(getClass().getName() + "Unknown item type:" + viewType);
        }
    }

    @Override
    //onBindViewHolder()会在RecyclerView滑动或Item视图绑定数据时调用，用获取Item视图和Item视图上的控件需要显示的数据，通过传入holder进行设置
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header binds nothing, since the fragment fills its views directly. Cards are shifted
        // past it, e.g. adapter position 4 binds items.get(3).
        if (holder instanceof ItemViewTilteHolder) {
            return;
        } else if (holder instanceof ItemViewSmallHolder) {
            ((ItemViewSmallHolder) holder).refreshData(position - 1);
        } else {
            throw new IllegalStateException(getClass().getName() + "Unknown ViewHolder");
        }
    }

    //设置头视图
    public void addHeaderView(View view) {
        this.headerView = view;
    }

    public void setBannerInfos(ArrayList<BannerInfo> bannerInfos, String notice) {
        this.bannerInfos = bannerInfos;
        this.notice = notice;
        isRefreshBanner = true;
    }

    public void setItems(ArrayList<LiveInfo> items) {
        // Replaces the list reference only; the caller must then call notifyDataSetChanged, as the
        // fragment does.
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
        // The tag already holds the data index, not the adapter position. It indexes items
        // directly and is the position the listener receives.
        int position = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(position, items.get(position));
        v.getId();
    }

    /**
     * 对RecyclerView适配器的所有Item进行管理
     */
    class ItemViewSmallHolder extends RecyclerView.ViewHolder {
        private ImageView iv_platform_icon;
        private TextView tv_platform_name;
        private TextView iv_platform_rooms;
        private TextView tv_platform_danmu;

        public ItemViewSmallHolder(View itemView) {
            super(itemView);
            // Every card routes its taps to the adapter's single onClick.
            itemView.setOnClickListener(LivePlatformListAdapter.this);
            iv_platform_icon = (ImageView) itemView.findViewById(R.id.iv_platform_icon);
            tv_platform_name = (TextView) itemView.findViewById(R.id.tv_platform_name);
            iv_platform_rooms = (TextView) itemView.findViewById(R.id.iv_platform_rooms);
            tv_platform_danmu = (TextView) itemView.findViewById(R.id.tv_platform_danmu);
        }

        public void refreshData(int position) {
            // Stores the shifted data index for onClick to read back.
            itemView.setTag(R.string.tag_one, position);
            GlideUtils.loadNetImageViewImg(iv_platform_icon, items.get(position).img, mContext);
            tv_platform_name.setText(items.get(position).title);
            // The badge shows only when is_badge is exactly "1"; null or any other value hides it.
            tv_platform_danmu.setVisibility("1".equals(items.get(position).is_badge) ? View.VISIBLE : View.GONE );
            iv_platform_rooms.setText(items.get(position).number);
        }
    }

    /**
     * 头视图的holder
     */
    class ItemViewTilteHolder extends RecyclerView.ViewHolder {
        private TextView tv_gonggao;
        private TextView tv_platform_num;
        private IndicatorView indicatorView;
        private BannerView bannerView;
        private ArrayList<ImageView> views = new ArrayList<ImageView>();

        /**
         * Only wraps the header view; no data is bound through this holder.
         */
        public ItemViewTilteHolder(View itemView) {
            super(itemView);
        }
    }
}
