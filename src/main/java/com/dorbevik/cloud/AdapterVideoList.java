/*
 * RecyclerView adapter for video items: each row shows the item's image through GlideUtils and its
 * title. Rows record their position in a view tag when bound. The adapter is the single click
 * listener of every row; it reads that tag back and hands the position and item to the registered
 * listener.
 */
package com.dorbevik.cloud;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevik.R;
import com.dorbevik.entity.cloud.VideoEntity;
import com.dorbevik.manger.ListenerManger;
import com.dorbevik.tools.GlideUtils;

import java.util.ArrayList;

public class AdapterVideoList extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private ArrayList<VideoEntity> items = new ArrayList<>();
    public AdapterVideoList(Context context) {
        mContext = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_jcvideo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        ((ItemHolder) mHolder).refreshData(position);
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems is shown as empty.
        return items == null ? 0 : items.size();
    }
    class ItemHolder extends RecyclerView.ViewHolder{
        private ImageView iv_img;
        private TextView tv_video_name;

        public ItemHolder(View itemView) {
            super(itemView);
            // The adapter is the one listener for all rows, and the position comes from the tag
            // set in refreshData.
            itemView.setOnClickListener(AdapterVideoList.this);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_video_name = (TextView) itemView.findViewById(R.id.tv_video_name);
        }

        public void refreshData(int position) {
            // The tag is rewritten on every bind because holders are recycled across positions.
            itemView.setTag(R.string.tag_one,position);
            GlideUtils.loadNetImageViewImg(iv_img, items.get(position).image, mContext);
            tv_video_name.setText(items.get(position).title);
        }
    }
    /**
     * 设置items
     */
    public void setItems(ArrayList<VideoEntity> items) {
        // Only the reference is replaced, so the caller must notify the adapter, as
        // ActivityJCVideo does after its first load.
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps do nothing.
        if (onClickItemRecycListener == null)return;
        int position = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(position,items.get(position));
    }
    //单击监听
    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;
    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }
}
