/*
 * Feeds the platform grid: adapter position 0 is always the header view supplied by the fragment,
 * and positions 1 onward show items[position - 1], so the count is the list size plus one. Each
 * tile stores its list index as a view tag, and a tap reads it back and hands the index and item
 * to the registered listener. The header's content is set by the fragment, so binding it does
 * nothing here.
 */
package com.pelvovio.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvovio.R;
import com.pelvovio.entity.banner.BannerInfo;
import com.pelvovio.entity.live.LiveInfo;
import com.pelvovio.manger.ListenerManger;
import com.pelvovio.tools.GlideUtils;
import com.pelvovio.widget.BannerView;
import com.pelvovio.widget.IndicatorView;

import java.util.ArrayList;

public class LivePlatformListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;
    private ArrayList<LiveInfo> items = new ArrayList<>();
    private View headerView;
    /**
     * View type codes; the fragment's span lookup and item decoration compare against them, with
     * SINGLEITEM spanning a full row.
     */
    public static int SINGLEITEM = 1;
    public static int DOUBLEITEM = 2;
    private ArrayList<BannerInfo> bannerInfos = new ArrayList<>();
    private String notice = "";
    private boolean isRefreshBanner = false;

    /**
     * items stays the empty list it was initialised with until setItems is called.
     */
    public LivePlatformListAdapter(Context mContext) {
        this.mContext = mContext;
        this.items = items;
    }

    public LivePlatformListAdapter(Context mContext, ArrayList<LiveInfo> itemList) {
        this.mContext = mContext;
        this.items = itemList;
    }

    //添加一个头布局
    public void addHeaderView(View bannerView) {
        this.headerView = bannerView;
    }

    /**
     * Stores the caller's list, which may be null; the caller must then call notifyDataSetChanged,
     * as the fragment does.
     */
    public void setItems(ArrayList<LiveInfo> items) {
        this.items = items;
    }

    //获取布局的类型 （根据类型设置 优化Item 布局）
    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; the type does not depend on the data.
        if (position == 0) {
            return SINGLEITEM;
        } else {
            return DOUBLEITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == SINGLEITEM) {
            // Every header holder wraps the one view passed to addHeaderView, so that must be
            // called before the first layout, since RecyclerView rejects a ViewHolder with a null
            // view.
            return new ItemViewTilteHolder(headerView);
        } else if (viewType == DOUBLEITEM) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_platfom, viewGroup, false);
            return new ItemViewSmallHolder(view);
        } else
            throw new IllegalStateException(getClass().getName() + "Unknown item type:" + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        // Tiles are bound with the header removed from the index: adapter position 1 shows
        // items[0], position 5 shows items[4].
        if (viewHolder instanceof ItemViewTilteHolder) {
            //头布局由外部填充数据
        } else if (viewHolder instanceof ItemViewSmallHolder) {
            ((ItemViewSmallHolder) viewHolder).refreshData(index - 1);
        } else
            throw new IllegalStateException(getClass().getName() + "Unknown ViewHolder");
    }

    @Override
    public int getItemCount() {
        // A null list still reports one item, so the header always shows.
        if (items == null) {
            return 1;
        }
        return items.size() + 1;

    }

    class ItemViewTilteHolder extends RecyclerView.ViewHolder {
        private TextView tv_gonggao, tv_platform_num;
        private IndicatorView indicatorView;
        private BannerView bannerView;
        private ArrayList<ImageView> views = new ArrayList<>();

        public ItemViewTilteHolder(View view) {
            super(view);
        }
    }

    class ItemViewSmallHolder extends RecyclerView.ViewHolder {
        private ImageView iv_platform_icon;
        private TextView tv_platform_name, iv_platform_rooms, tv_platform_danmu;

        public ItemViewSmallHolder(View view) {
            super(view);
            view.setOnClickListener(LivePlatformListAdapter.this);
            iv_platform_icon = view.findViewById(R.id.iv_platform_icon);
            tv_platform_name = view.findViewById(R.id.tv_platform_name);
            iv_platform_rooms = view.findViewById(R.id.iv_platform_rooms);
            tv_platform_danmu = view.findViewById(R.id.tv_platform_danmu);
        }

        public void refreshData(int index) {
            // The tag holds the list index, not the adapter position, and onClick uses it as is.
            itemView.setTag(R.string.tag_one, index);
            GlideUtils.loadNetImageViewImg(iv_platform_icon, items.get(index).img, mContext);
            tv_platform_name.setText(items.get(index).title);
            // The badge shows only when is_badge is the string "1"; null or any other value hides
            // it.
            tv_platform_danmu.setVisibility("1".equals(items.get(index).is_badge) ? View.VISIBLE : View.GONE);
            iv_platform_rooms.setText(items.get(index).number);
        }
    }

    @Override
    public void onClick(View view) {
        if (onClickItemRecycListener == null) {
            return;
        }
        // Reads back the list index set in refreshData; the listener gets it with the matching
        // item.
        final int index = Integer.parseInt(view.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(index, items.get(index));
        switch (view.getId()) {
        }
    }

    /**
     * A null listener makes taps do nothing.
     */
    public void setOnClickItemRecycListenerT(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    public void setBannerInfos(ArrayList<BannerInfo> bannerInfos, String notice) {
        this.bannerInfos = bannerInfos;
        this.notice = notice;
        isRefreshBanner = true;
    }
}
