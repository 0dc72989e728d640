/*
 * RecyclerView adapter for video entries, where each row shows a network image loaded through
 * GlideUtils plus the title. Every holder stores its bound position as a view tag. The adapter
 * itself is the one click listener for all rows: it reads that tag back and passes the position
 * and entity to the listener given to setOnClickItemRecycListener.
 */
package com.evvilia.cloud;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvilia.R;
import com.evvilia.entity.cloud.VideoEntity;
import com.evvilia.manger.ListenerManger;
import com.evvilia.tools.GlideUtils;

import java.util.ArrayList;

public class AdapterVideoList extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;
    private ArrayList<VideoEntity> items=new ArrayList<>();
    private Context mContext;
    public AdapterVideoList(Context context) {
        mContext=context;
    }

    /**
     * Only the reference is stored, so callers must notify the adapter themselves. A null list is
     * allowed and gives zero rows.
     */
    public void setItems(ArrayList<VideoEntity> items) {
        this.items = items;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jcvideo, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder)holder).refreshData(position);
    }

    @Override
    public int getItemCount() {
        if(items==null) return 0;
        return items.size();
    }

    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    @Override
    public void onClick(View v) {
        // Row clicks are ignored until a listener is set.
        if(onClickItemRecycListener==null) return;
        // The tag holds the Integer written in refreshData; toString and parseInt turn it back
        // into the index.
        int position=Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(position,items.get(position));
    }

    class ItemHolder extends RecyclerView.ViewHolder{
        private ImageView iv_img;
        private TextView tv_video_name;
        public ItemHolder(View view) {
            super(view);
            // The click listener is attached once, when the holder is created, not on each bind.
            view.setOnClickListener(AdapterVideoList.this);
            iv_img=view.findViewById(R.id.iv_img);
            tv_video_name=view.findViewById(R.id.tv_video_name);
        }

        public void refreshData(int position) {
            // The tag is rewritten on every bind so a recycled row reports its current position,
            // not the one it had before.
            itemView.setTag(R.string.tag_one,position);
            GlideUtils.loadNetImageViewImg(iv_img,items.get(position).image,mContext);
            tv_video_name.setText(items.get(position).title);
        }
    }
}
