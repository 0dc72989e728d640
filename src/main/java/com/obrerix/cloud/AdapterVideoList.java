/*
 * RecyclerView adapter for the video list. Each row shows a cover image loaded through GlideUtils
 * and the video's title. The adapter itself is the click listener for every row: it reads the
 * row's position from a tag written at bind time and forwards the position and item to the
 * registered listener.
 */
package com.obrerix.cloud;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrerix.R;
import com.obrerix.entity.cloud.VideoEntity;
import com.obrerix.manger.ListenerManger;
import com.obrerix.tools.GlideUtils;

import java.util.ArrayList;

public class AdapterVideoList extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * Replaced wholesale by setItems; a null list gives a count of 0.
     */
    private ArrayList<VideoEntity> items = new ArrayList<>();

    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;

    private Context mContext;

    public AdapterVideoList(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from
                (parent.getContext()).inflate(R.layout.item_jcvideo, parent, false);
        RecyclerView.ViewHolder holder = new ItemHolder(view);

        return holder;
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemHolder itemholder = (ItemHolder) holder;

        itemholder.refreshData(position);
    }


    class ItemHolder extends RecyclerView.ViewHolder {
        //封面图片
        private ImageView iv_img;
        private TextView tv_video_name;

        public ItemHolder(View itemView) {
            super(itemView);
            // All rows share this one listener, and onClick tells them apart by the position tag.
            itemView.setOnClickListener(AdapterVideoList.this);

            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_video_name = (TextView) itemView.findViewById(R.id.tv_video_name);

        }

        public void refreshData(int position) {
            // Stores the bound position, which onClick reads back; rows must be rebound after the
            // list changes for the tags to match.
            itemView.setTag(R.string.tag_one, position);

            GlideUtils.loadNetImageViewImg(iv_img,items.get(position).image,mContext);
            tv_video_name.setText(items.get(position).title);
        }
    }


    public void setItems(ArrayList<VideoEntity> items) {
        // Only the reference is stored, and no notify is sent; callers must refresh the view, as
        // ActivityJCVideo does with notifyDataSetChanged.
        this.items = items;
    }

    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    @Override
    public void onClick(View view) {

        // Clicks are ignored until a listener is registered.
        if (onClickItemRecycListener == null) {
            return;
        }

        // The tag holds the boxed Integer from refreshData, and toString followed by parseInt
        // turns it back into an index.
        int position = Integer.parseInt(view.getTag(R.string.tag_one).toString());

        onClickItemRecycListener.onClickItem(position, items.get(position));
    }
}
