/*
 * RecyclerView adapter that shows each item's title in a single-TextView row. The TextView is the
 * click target, and the adapter handles all clicks itself: it reads the position from a tag set at
 * bind time and forwards the position and item to the registered listener.
 */
package com.obrerix.cloud;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrerix.R;
import com.obrerix.entity.cloud.XSListInfo;
import com.obrerix.manger.ListenerManger;

import java.util.ArrayList;

public class AdapterXSList extends RecyclerView.Adapter<AdapterXSList.ViewHolder>
        implements View.OnClickListener {

    private ArrayList<XSListInfo> mValues = new ArrayList<>();

    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_string must be a TextView, because the ViewHolder casts the whole row
        // view to one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position tag goes on the TextView because that is the view passed to onClick.
        holder.tv_string.setTag(R.string.tag_one,position);
        holder.tv_string.setText(mValues.get(position).title);
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0 instead of throwing.
        return mValues == null ? 0 : mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_string;
        public TextView mContentView;

        public ViewHolder(View view) {
            super(view);
            tv_string = (TextView) view;
            tv_string.setOnClickListener(AdapterXSList.this);
        }
    }

    public void setmValues(ArrayList<XSListInfo> mValues) {
        // Only the reference is stored, and no notify is sent; callers must refresh the view
        // themselves.
        this.mValues = mValues;
    }

    public ArrayList<XSListInfo> getmValues() {
        return mValues;
    }

    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener) {
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    @Override
    public void onClick(View view) {
        if (onClickItemRecycListener == null) {
            return;
        }

        // The tag holds the boxed Integer position, and toString followed by parseInt turns it
        // back into an index into mValues.
        int position = Integer.parseInt(view.getTag(R.string.tag_one).toString());

        onClickItemRecycListener.onClickItem(position,mValues.get(position));
    }
}
