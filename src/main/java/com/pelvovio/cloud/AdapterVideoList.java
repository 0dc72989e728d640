/*
 * A RecyclerView adapter for video rows, each showing an image loaded through GlideUtils and a
 * title. At bind time the row's position is stored as a tag on the row view. The adapter itself is
 * the single click listener for every row: it reads the tag back to find the item and passes both
 * to the registered listener. setItems replaces the list without notifying, so the caller must
 * refresh the view.
 */
package com.pelvovio.cloud;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvovio.R;
import com.pelvovio.entity.cloud.VideoEntity;
import com.pelvovio.manger.ListenerManger;
import com.pelvovio.tools.GlideUtils;

import java.util.ArrayList;

public class AdapterVideoList extends RecyclerView.Adapter<RecyclerView.ViewHolder>
       implements View.OnClickListener
{

    /**
     * Starts out empty; setItems may replace it with null, which getItemCount reports as 0 rows.
     */
    private ArrayList<VideoEntity> items = new ArrayList<>();
    /**
     * Stays null until a listener is set, and clicks are ignored until then.
     */
    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;
    private Context mContext;
    public AdapterVideoList(Context context)
    {
        mContext = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The row is inflated against parent to get its layout params but is not attached, because
        // RecyclerView adds it itself.
        ItemHolder holder = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jcvideo, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((ItemHolder)holder).refreshData(position);
    }
    @Override
    public int getItemCount()
    {
        if (items == null)
        {
            return 0;
        }
        return items.size();
    }

    /**
     * Only the reference is stored, with no copy and no notify; the caller must call
     * notifyDataSetChanged or set the adapter afterwards.
     */
    public void setItems(ArrayList<VideoEntity> items)
    {
        this.items = items;
    }

    class ItemHolder extends RecyclerView.ViewHolder
    {
        private ImageView iv_img;
        private TextView tv_video_name;
        public ItemHolder(View itemView)
        {
            super(itemView);
            // The listener is attached once, when the holder is created, not on each bind; which
            // item a click belongs to comes from the tag instead.
            itemView.setOnClickListener(AdapterVideoList.this);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_video_name = (TextView) itemView.findViewById(R.id.tv_video_name);
        }

        public void refreshData(int pos)
        {
            // Holders are recycled, so the tag is rewritten on every bind; an old tag would send
            // the click to the previous item.
            itemView.setTag(R.string.tag_one, pos);
            GlideUtils.loadNetImageViewImg(iv_img, items.get(pos).image, mContext);
            tv_video_name.setText(items.get(pos).title);
        }
    }
    @Override
    public void onClick(View v)
    {
        if (onClickItemRecycListener == null)
        {
            return;
        }
        // The tag holds an Integer, and the toString and parseInt round trip gives the same value
        // back, for example 3 for the fourth row.
        int pos = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(pos, items.get(pos));
    }

    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener)
    {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }
}
