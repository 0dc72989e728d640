/*
 * RecyclerView adapter that inflates item_wslive_menu rows for a list of strings, creating each
 * row but binding nothing into it.
 */
package com.priridor.video;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priridor.R;

import java.util.ArrayList;

public class AdapterWSMenu extends RecyclerView.Adapter<AdapterWSMenu.ViewHolder> {
    private ArrayList<String> mValues;

    public AdapterWSMenu() {
    }

    public AdapterWSMenu(ArrayList<String> mValues){
        this.mValues=mValues;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wslive_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With no list set, the adapter reports 100 rows, so the view shows 100 empty items.
        if (mValues==null){
            return 100;
        }
        return mValues.size();
    }

    /**
     * Swapping the list does not notify the RecyclerView; the caller must call
     * notifyDataSetChanged for the rows to update.
     */
    public void setmValues(ArrayList<String> mValues) {
        this.mValues = mValues;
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
}
