/*
 * Adapter for a plain list of XSListInfo titles, where each row's inflated root is itself a
 * TextView. It uses the same tag scheme as the video list: the position is tagged on bind, and a
 * single shared click listener reads it back and forwards the item to the registered listener.
 */
package com.pelvovio.cloud;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvovio.R;
import com.pelvovio.entity.cloud.XSListInfo;
import com.pelvovio.manger.ListenerManger;

import java.util.ArrayList;

public class AdapterXSList extends RecyclerView.Adapter<AdapterXSList.ViewHolder>
        implements View.OnClickListener
{

    private ArrayList<XSListInfo> mValues = new ArrayList<>();
    /**
     * Clicks are dropped while this is null.
     */
    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The tag goes on the TextView, which is the row root and also the view that receives the
        // click.
        holder.tv_string.setTag(R.string.tag_one, position);
        holder.tv_string.setText(mValues.get(position).title);
    }


    @Override
    public int getItemCount()
    {
        if (mValues == null)
        {
            return 0;
        }
        return mValues.size();
    }

    @Override
    public void onClick(View v)
    {
        if (onClickItemRecycListener == null)
        {
            return;
        }
        int pos = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(pos, mValues.get(pos));
    }

    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener)
    {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    /**
     * Replaces the reference without notifying; the caller refreshes the view.
     */
    public void setmValues(ArrayList<XSListInfo> mValues)
    {
        this.mValues = mValues;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tv_string;
        public TextView mContentView;

        public ViewHolder(View view)
        {
            super(view);
            // This cast requires the root of item_string to be a TextView; any other root would
            // throw ClassCastException.
            tv_string = (TextView) view;
            tv_string.setOnClickListener(AdapterXSList.this);
        }
    }

    /**
     * Returns the held list itself, so callers see and change the adapter's own data.
     */
    public ArrayList<XSListInfo> getmValues()
    {
        return mValues;
    }
}
