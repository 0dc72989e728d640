/*
 * RecyclerView adapter that shows each item's title as a single TextView row. Rows keep their
 * bound position in a tag. The adapter is the click listener for every row and passes that
 * position and item to the registered listener.
 */
package com.dorbevik.cloud;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbevik.R;
import com.dorbevik.entity.cloud.XSListInfo;
import com.dorbevik.manger.ListenerManger;

import java.util.ArrayList;

public class AdapterXSList extends RecyclerView.Adapter<AdapterXSList.ViewHolder> implements View.OnClickListener {

    private ArrayList<XSListInfo> mValues = new ArrayList<>();
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_string, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position tag is reset on each bind because holders are reused.
        holder.tv_string.setTag(R.string.tag_one,position);
        holder.tv_string.setText(mValues.get(position).title);

    }

    @Override
    public int getItemCount() {
        return mValues == null ? 0 : mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_string;
        public TextView mContentView;

        public ViewHolder(View view) {
            super(view);
            // The inflated row layout's root is cast straight to TextView.
            tv_string = (TextView) view;
            tv_string.setOnClickListener(AdapterXSList.this);
        }
    }
    @Override
    public void onClick(View v) {
        if (onClickItemRecycListener == null)return;
        int position = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        // The position is read back from the tag; with no listener set, the tap is ignored.
        onClickItemRecycListener.onClickItem(position,mValues.get(position));
    }
    //单击监听
    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;
    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    public ArrayList<XSListInfo> getmValues() {
        // Returns the adapter's own list, so callers can add items to it and then notify the
        // adapter.
        return mValues;
    }

    public void setmValues(ArrayList<XSListInfo> mValues) {
        this.mValues = mValues;
    }
}
