/*
 * Adapter listing XS entries as single text rows showing their titles. Each bind stores the row
 * position as a tag on the TextView, and the adapter, acting as the shared click listener, reads
 * that tag back to pass the position and entry to the registered listener. The list starts empty,
 * and a null list gives zero rows.
 */
package com.evvilia.cloud;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvilia.R;
import com.evvilia.entity.cloud.XSListInfo;
import com.evvilia.manger.ListenerManger;

import java.util.ArrayList;

public class AdapterXSList extends RecyclerView.Adapter<AdapterXSList.ViewHolder> implements View.OnClickListener {
    private ArrayList<XSListInfo> mValues = new ArrayList<>();
    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;

    @Override
    public AdapterXSList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterXSList.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string, parent, false));
    }

    @Override
    public void onBindViewHolder(final AdapterXSList.ViewHolder holder, final int position) {
        // The position is rewritten on every bind so a recycled row reports its current index when
        // clicked.
        holder.tv_string.setTag(R.string.tag_one, position);
        holder.tv_string.setText(mValues.get(position).title);
    }

    @Override
    public int getItemCount() {
        if (mValues == null) return 0;
        return mValues.size();
    }

    public ArrayList<XSListInfo> getmValues() {
        return mValues;
    }

    /**
     * Replaces only the list reference; the caller must notify the adapter of the change.
     */
    public void setmValues(ArrayList<XSListInfo> mValues) {
        this.mValues = mValues;
    }

    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is registered.
        if(onClickItemRecycListener==null) return;
        // The tag is the Integer stored in onBindViewHolder, turned back into the index to look up
        // the entry.
        int  position = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        onClickItemRecycListener.onClickItem(position, mValues.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_string;
        public TextView mContentView;

        public ViewHolder(View view) {
            super(view);
            // The cast requires the root view of item_string to be a TextView.
            tv_string=(TextView)view;
            tv_string.setOnClickListener(AdapterXSList.this);
        }
    }
}
