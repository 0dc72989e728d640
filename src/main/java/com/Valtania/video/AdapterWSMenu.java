/*
 * RecyclerView adapter that inflates item_wslive_menu rows for a list of strings given through the
 * constructor or setmValues.
 */
package com.Valtania.video;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Valtania.R;

import java.util.ArrayList;

/**
 * 菜单
 */
public class AdapterWSMenu extends RecyclerView.Adapter<AdapterWSMenu.ViewHolder> {
    private ArrayList<String> mValues;

    /**
     * With this constructor, mValues stays null until setmValues is called.
     */
    public AdapterWSMenu() {

    }

    public AdapterWSMenu(ArrayList<String> mValues) {
        this.mValues = mValues;
    }

    @Override
    public AdapterWSMenu.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wslive_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterWSMenu.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With no list set, the adapter still reports 100 items; once a list is set, even an empty
        // one, its own size is used (for example, 0).
        if (mValues == null) {
            return 100;
        }
        return mValues.size();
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
     * Replaces the list without notifying the RecyclerView, so callers must call
     * notifyDataSetChanged themselves for the change to appear.
     */
    public void setmValues(ArrayList<String> mValues) {
        this.mValues = mValues;
    }
}
