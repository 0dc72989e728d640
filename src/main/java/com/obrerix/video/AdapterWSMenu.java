/*
 * RecyclerView adapter that inflates item_wslive_menu rows. The row count comes from the list
 * given to the constructor or setter, and binding leaves each row exactly as inflated.
 */
package com.obrerix.video;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrerix.R;

import java.util.ArrayList;

public class AdapterWSMenu extends RecyclerView.Adapter<AdapterWSMenu.ViewHolder> {

    private ArrayList<String> mValues;

    public AdapterWSMenu() {
    }

    public AdapterWSMenu(ArrayList<String> mValues) {

        this.mValues = mValues;
    }

    @Override
    public AdapterWSMenu.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so the layout parameters resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wslive_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        if (mValues == null) {
            // 没有数据时显示 100 个占位条目
            return 100;
        } else {
            return mValues.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mIdView;
        public TextView mContentView;


        public ViewHolder(View view) {
            super(view);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }

    /**
     * The list is swapped without a notify call, so callers must call notifyDataSetChanged for the
     * rows to refresh.
     */
    public void setmValues(ArrayList<String> valueList) {
        mValues = valueList;
    }

}
