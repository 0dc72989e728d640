/*
 * Fragment whose root view is a RecyclerView listing titles through an AdapterXSList. initView
 * sets up a vertical list with grey one-unit dividers. initData attaches the adapter. refreshData
 * turns plain strings into list items.
 */
package com.obrerix.video;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obrerix.R;
import com.obrerix.base.BaseFragment;
import com.obrerix.cloud.AdapterXSList;
import com.obrerix.entity.cloud.XSListInfo;
import com.obrerix.widget.RecycleViewDivider;

import java.util.ArrayList;

public class FragmentWSLive extends BaseFragment {
    private RecyclerView recyclerView;
    private AdapterXSList adapterStringList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_wslive;
    }

    @Override
    protected void initView() {
        Context context = contentView.getContext();
        // The layout's root must itself be a RecyclerView; any other root makes this cast throw.
        recyclerView = (RecyclerView) contentView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);//item的尺寸是固定的。
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, Color.rgb(184, 184, 184)));
    }

    @Override
    protected void initData() {
        // The adapter is created once and reused if initData runs again, so earlier data survives.
        if (adapterStringList == null) {
            adapterStringList = new AdapterXSList();
        }
        recyclerView.setAdapter(adapterStringList);
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * Shows the given titles as the column's rows; does nothing before initData.
     */
    public void refreshData(ArrayList<String> list) {
        if (adapterStringList != null) {
            ArrayList<XSListInfo> values = new ArrayList<>();
            // Each title becomes an XSListInfo with only its title set; the list must not be null
            // here, or the loop throws.
            for (String title : list) {
                XSListInfo info = new XSListInfo();
                info.title = title;
                values.add(info);
            }
            adapterStringList.setmValues(values);
            adapterStringList.notifyDataSetChanged();
        }
    }
}
