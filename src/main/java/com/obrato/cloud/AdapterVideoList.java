/*
 * RecyclerView adapter that shows an image and a title for each video and reports row taps to one
 * listener. Each holder registers the adapter itself as its click handler. Binding stores the row
 * position as a tag on the item view, and onClick reads that tag back to look up the item and pass
 * both to the listener. setItems replaces the list wholesale and does not notify, so the caller
 * must.
 */
package com.obrato.cloud;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrato.R;
import com.obrato.entity.cloud.VideoEntity;
import com.obrato.manger.ListenerManger;
import com.obrato.tools.GlideUtils;

import java.util.ArrayList;

/**
 * 视频列表
 */
public class AdapterVideoList extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private Context mContext;
    /**
     * Starts empty, so the count is 0 before setItems. setItems keeps the caller's list reference
     * rather than a copy.
     */
    private ArrayList<VideoEntity> items = new ArrayList<VideoEntity>();

    public AdapterVideoList(Context context){
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // Covers setItems(null), in which case the list shows no rows.
        if(items == null){
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder)holder).refreshData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jcvideo, parent, false);
        return new ItemHolder(view);
    }

    class ItemHolder extends RecyclerView.ViewHolder{

        private ImageView iv_img;
        private TextView tv_video_name;

        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(AdapterVideoList.this);

            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_video_name = (TextView) itemView.findViewById(R.id.tv_video_name);
        }


        public void refreshData(int position) {
            // Rewritten on every bind because recycled views move to new positions. A stale tag
            // would report the wrong item.
            itemView.setTag(R.string.tag_one , position);
            GlideUtils.loadNetImageViewImg(iv_img , items.get(position).image , mContext);
            tv_video_name.setText(items.get(position).title);
        }
    }

    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;

    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener){
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a listener has been set.
        if(onClickItemRecycListener == null){
            return;
        }
        // The tag holds the Integer stored in refreshData; toString and parseInt turn it back into
        // the index.
        int position = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(position , items.get(position));
    }

    public void setItems(ArrayList<VideoEntity> items) {
        this.items = items ;
    }
}
