/*
 * RecyclerView adapter that shows one title per item; the whole row view is a TextView that is
 * also the click target. Binding tags the TextView with its position, and onClick turns that tag
 * back into the item for the listener. getmValues returns the backing list by reference and
 * setmValues replaces it, so callers can change it in place and then notify.
 */
package com.obrato.cloud;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrato.R;
import com.obrato.entity.cloud.XSListInfo;
import com.obrato.manger.ListenerManger;

import java.util.ArrayList;

public class AdapterXSList extends RecyclerView.Adapter<AdapterXSList.ViewHolder> implements View.OnClickListener {

    private ArrayList<XSListInfo> mValues = new ArrayList<>();
    private ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener;

    public AdapterXSList(){
    }

    @Override
    public int getItemCount() {
        // Covers setmValues(null), in which case the list shows no rows.
        if(mValues == null){
            return 0;
        }
        return mValues.size();
    }

    public ArrayList<XSListInfo> getmValues(){
        return mValues;
    }

    public void setmValues(ArrayList<XSListInfo> values){
        this.mValues = values;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Retagged on each bind so a recycled row reports its current index.
        holder.tv_string.setTag(R.string.tag_one , position);

        holder.tv_string.setText(mValues.get(position).title);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mContentView;
        public TextView tv_string;

        public ViewHolder(View view) {
            super(view);
            // The inflated item_string layout must have a TextView as its root, or this cast
            // throws ClassCastException.
            tv_string = (TextView) view;
            tv_string.setOnClickListener(AdapterXSList.this);
        }
    }

    public void setOnClickItemRecycListener(ListenerManger.OnClickItemRecycListenerT onClickItemRecycListener){
        this.onClickItemRecycListener = onClickItemRecycListener;
    }

    @Override
    public void onClick(View v) {
        if (null == onClickItemRecycListener) {
            return;
        }
        int position = Integer.parseInt(v.getTag(R.string.tag_one).toString());
        // Passes the listener the same item object that was rendered at this index.
        onClickItemRecycListener.onClickItem(position , mValues.get(position));
    }

}
