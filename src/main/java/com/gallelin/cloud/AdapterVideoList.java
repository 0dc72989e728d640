/*
 * Binds VideoEntity items to item_jcvideo rows, loading the image through GlideUtils and setting
 * the title. The adapter itself is the one click listener for every row: each row stores its
 * position as a tag when bound, and onClick reads it back to pass the position and item to the
 * registered listener.
 */
package com.gallelin.cloud;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelin.R;
import com.gallelin.entity.cloud.VideoEntity;
import com.gallelin.manger.ListenerManger;
import com.gallelin.tools.GlideUtils;

import java.util.ArrayList;

/**
 * 类名： AdapterVideoList
 * 描述： 教程视频列表适配器
 */

public class AdapterVideoList extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;

    private ArrayList<VideoEntity> items = new ArrayList<>();

    public AdapterVideoList(Context mContext) {
        this.mContext = mContext;
    }

    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;

    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jcvideo, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ItemHolder) holder).refreshData(position);
    }

    @Override
    public int getItemCount() {
        // setItems accepts null, in which case the list shows no rows.
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (this.onClickItemRecycListener == null) return;

        // The tag holds the position written in refreshData, so it reflects the row's last
        // binding; toString is used because the tag is stored as an Integer object.
        int index = Integer.parseInt(v.getTag(R.string.tag_one).toString());

        onClickItemRecycListener.onClickItem(index, items.get(index));

    }

    /**
     * 设置数据
     *
     * @param items
     */
    public void setItems(ArrayList<VideoEntity> items) {
        // Stored by reference with no notify; the caller must call notifyDataSetChanged, as
        // ActivityJCVideo does when refilling.
        this.items = items;

    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private ImageView iv_img;
        private TextView tv_video_name;

        public ItemHolder(View itemView) {
            super(itemView);
            // The listener is set once when the holder is created, not on each bind.
            itemView.setOnClickListener(AdapterVideoList.this);

            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_video_name = (TextView) itemView.findViewById(R.id.tv_video_name);
        }

        public void refreshData(int position) {
            // Re-set on every bind because holders are recycled across positions.
            itemView.setTag(R.string.tag_one, position);
            GlideUtils.loadNetImageViewImg(iv_img, items.get(position).image, mContext);
            tv_video_name.setText(items.get(position).title);
        }
    }

}
