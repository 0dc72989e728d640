/*
 * Fragment whose root view is a RecyclerView listing titles through AdapterXSList. initView sets
 * up a vertical list with a grey divider, and initData attaches the adapter. refreshData later
 * wraps each given string in an XSListInfo and replaces the adapter's rows.
 */
package com.priridor.video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.priridor.R;
import com.priridor.base.BaseFragment;
import com.priridor.cloud.AdapterXSList;
import com.priridor.entity.cloud.XSListInfo;
import com.priridor.widget.RecycleViewDivider;

import java.util.ArrayList;

/**
 * 卫视直播
 */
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
        // The layout's root must itself be a RecyclerView, or this cast throws.
        recyclerView = (RecyclerView) contentView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, 0xffb8b8b8));
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        // The adapter is reused on later initData calls, so rows already set survive a rebuilt
        // view.
        if (adapterStringList == null) {
            adapterStringList = new AdapterXSList();
        }
        recyclerView.setAdapter(adapterStringList);
    }

    /**
     * Shows the given titles as the column's rows; does nothing before initData.
     */
    public void refreshData(ArrayList<String> list) {
        if (adapterStringList != null) {
            ArrayList<XSListInfo> values = new ArrayList<>();
            // The list must not be null; an empty list clears all rows.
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
