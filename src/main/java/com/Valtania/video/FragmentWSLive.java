/*
 * Fragment whose root view is a vertical RecyclerView listing titles through an AdapterXSList,
 * with a grey divider between rows. refreshData turns plain strings into list entries and redraws
 * the list.
 */
package com.Valtania.video;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.Valtania.R;
import com.Valtania.base.BaseFragment;
import com.Valtania.cloud.AdapterXSList;
import com.Valtania.entity.cloud.XSListInfo;
import com.Valtania.widget.RecycleViewDivider;

import java.util.ArrayList;

/**
 * 视频栏目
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
        // The layout's root view is cast directly, so fragment_wslive must have a RecyclerView as
        // its root.
        recyclerView = (RecyclerView) contentView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //设置item之间的间隔
        recyclerView.setHasFixedSize(true);
        RecycleViewDivider divider = new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, 1,
                Color.parseColor("#ffb8b8b8"));
        recyclerView.addItemDecoration(divider);
    }

    @Override
    protected void initData() {
        // An existing adapter is reused, so a re-created view keeps the same adapter and its list.
        if (adapterStringList == null) {
            adapterStringList = new AdapterXSList();
        }
        recyclerView.setAdapter(adapterStringList);
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * 刷新集合
     */
    public void refreshData(ArrayList<String> list) {
        // Does nothing before initData has created the adapter. Otherwise each string becomes an
        // entry with only its title set; for example, ["A","B"] gives two rows.
        if (adapterStringList != null) {
            ArrayList<XSListInfo> values = new ArrayList<>();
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
