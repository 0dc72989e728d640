/*
 * Lists titles in a vertical RecyclerView with a divider between rows, using AdapterXSList. The
 * fragment's root view is itself the list. initView sets up the layout, then initData attaches the
 * adapter. Callers push titles later through refreshData, which turns each title into an
 * XSListInfo row.
 */
package com.beldavio.video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.beldavio.R;
import com.beldavio.base.BaseFragment;
import com.beldavio.cloud.AdapterXSList;
import com.beldavio.entity.cloud.XSListInfo;
import com.beldavio.widget.RecycleViewDivider;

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
        // The fragment's root content view is cast directly, so the layout's root element must be
        // a RecyclerView.
        this.recyclerView = (RecyclerView) this.contentView;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.recyclerView.setHasFixedSize(true);
        // The divider receives a vertical orientation, the value 1 and the opaque grey colour
        // 0xffB8B8B8.
        this.recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, 1, 0xffB8B8B8));
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        // The existing adapter is reused if present, so running initData again keeps rows already
        // loaded.
        if (adapterStringList == null) {
            adapterStringList = new AdapterXSList();
        }
        recyclerView.setAdapter(adapterStringList);
    }

    /**
     * Shows the given titles as the column's rows; does nothing before initData.
     */
    public void refreshData(ArrayList<String> s) {
        if (adapterStringList != null) {
            ArrayList<XSListInfo> values = new ArrayList<>();
            // Each title becomes an XSListInfo with only its title set. The whole list is replaced
            // and fully redrawn on every call.
            for (String title : s) {
                XSListInfo info = new XSListInfo();
                info.title = title;
                values.add(info);
            }
            adapterStringList.setmValues(values);
            adapterStringList.notifyDataSetChanged();
        }
    }
}
