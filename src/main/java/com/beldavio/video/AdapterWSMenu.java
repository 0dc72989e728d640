/*
 * RecyclerView adapter that inflates an item_wslive_menu row for each position. Binding does
 * nothing, so each row shows its layout defaults. The row count comes from the string list, or is
 * 100 when no list has been given.
 */
package com.beldavio.video;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldavio.R;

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
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wslive_menu, parent, false);
        return new AdapterWSMenu.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterWSMenu.ViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        if (mValues == null) {
            // With no list set, the adapter reports 100 rows, which lets the empty layout fill the
            // screen.
            return 100;
        } else {
            return mValues.size();
        }
    }

    /**
     * Only replaces the list reference; the caller must call notifyDataSetChanged for the new
     * count to take effect.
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
