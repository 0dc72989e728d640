/*
 * Lists XSListInfo titles in item_string rows, where the inflated root itself is the TextView.
 * Clicks use the same scheme as AdapterVideoList: the position is tagged on bind and read back in
 * onClick to call the listener with that index and its item.
 */
package com.gallelin.cloud;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallelin.R;
import com.gallelin.entity.cloud.XSListInfo;
import com.gallelin.manger.ListenerManger;

import java.util.ArrayList;

/**
 * VIP影院的适配器
 */
public class AdapterXSList extends RecyclerView.Adapter<AdapterXSList.ViewHolder> implements View.OnClickListener {

    private ArrayList<XSListInfo> mValues = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_string, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Re-set on every bind because recycled holders move between positions.
        holder.tv_string.setTag(R.string.tag_one,position);
        holder.tv_string.setText(mValues.get(position).title);
    }

    @Override
    public int getItemCount() {
        if(mValues == null)return 0;
        return mValues.size();
    }

    @Override
    public void onClick(View v) {
        if (this.onClickItemRecycListener == null) return;

        // The tag is an Integer object, hence toString before parsing; the index then selects the
        // same list entry that was bound.
        int index = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(index,mValues.get(index));

    }

    /**
     * Returns the live list rather than a copy, so a caller can add to it and then notify the
     * adapter.
     */
    public ArrayList<XSListInfo> getmValues() {
        return mValues;
    }

    /**
     * Replaces the list by reference without notifying; the caller must notify afterwards.
     */
    public void setmValues(ArrayList<XSListInfo> mValues) {
        this.mValues = mValues;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_string;
        public TextView mContentView;

        public ViewHolder(View view) {
            super(view);
           // The cast requires item_string's root view to be a TextView, and the click listener
           // sits on that same view that carries the position tag.
           tv_string = (TextView)view;
           tv_string.setOnClickListener(AdapterXSList.this);
        }
    }

    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;

    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }
}
