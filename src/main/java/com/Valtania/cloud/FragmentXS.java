/*
 * Shows a paged list of entries for the label passed in the arguments under "lab", ten per
 * request, with pull-to-refresh and load-more driven through RefreshRecyclerLayout. upRefresh
 * always asks for page 1 and downRefresh asks for the page after the current one; the shared
 * handler then either replaces or extends the adapter's list and updates page. Tapping an entry
 * opens ActivityWebViewXSContent with its id and title.
 */
package com.Valtania.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.Valtania.R;
import com.Valtania.base.BaseFragment;
import com.Valtania.engine.NetEngine;
import com.Valtania.entity.cloud.XSListEntity;
import com.Valtania.entity.cloud.XSListInfo;
import com.Valtania.manger.ListenerManger;
import com.Valtania.net.HttpManager;
import com.Valtania.tools.ToastUtils;
import com.Valtania.widget.RecycleViewDivider;
import com.Valtania.widget.RefreshRecyclerLayout;

public class FragmentXS extends BaseFragment implements ListenerManger.OnClickItemRecycListenerT<XSListInfo>,
        RefreshRecyclerLayout.UpDownListener {

    private String lab;
    private RefreshRecyclerLayout refreshRecyclerLayout;
    private RecyclerView recyclerView;
    private AdapterXSList adapterXSList;
    /**
     * Last page that has been merged into the list; it is reset to 1 on refresh and advanced after
     * each load-more.
     */
    private int page = 1;

    public static FragmentXS newInstance(Bundle bundle) {
        FragmentXS mFragment = new FragmentXS();
        mFragment.setArguments(bundle);
        return mFragment;
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_xs_list;
    }

    @Override
    protected void initView() {
        Context context = contentView.getContext();
        // The layout's root view is itself the RefreshRecyclerLayout, so it is cast rather than
        // looked up by id.
        refreshRecyclerLayout = (RefreshRecyclerLayout) contentView;
        recyclerView = refreshRecyclerLayout.getRv_view();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, 0xFFB8B8B8));
        refreshRecyclerLayout.setUpDownListener(this);

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // lab must be set before the first request, which sends it; without arguments it stays
            // null and is sent as is.
            lab = getArguments().getString("lab");
        }
        // Starts the first load through the layout's own refresh path rather than calling the
        // request directly.
        refreshRecyclerLayout.onRefresh();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The spinner stops for every reply, including failures.
            refreshRecyclerLayout.setRefreshing(false);
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 802:
                        XSListEntity mXSListEntity = (XSListEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(mXSListEntity)) {
                            // The adapter is created on the first successful reply only, so before
                            // that downRefresh has no adapter to count.
                            if (adapterXSList == null) {
                                adapterXSList = new AdapterXSList();
                                adapterXSList.setOnClickItemRecycListener(FragmentXS.this);
                                recyclerView.setAdapter(adapterXSList);
                            }
                            // A value of 1 is treated as a full refresh: the list is cleared and
                            // page reset to 1; otherwise the reply answers a load-more request for
                            // page + 1, so page is advanced to match before the items are
                            // appended.
                            if (refreshRecyclerLayout.getIsLastOperation() == 1) {
                                adapterXSList.getmValues().clear();
                                page = 1;
                            } else {
                                page++;
                            }
                            adapterXSList.getmValues().addAll(mXSListEntity.data.lists);
                            adapterXSList.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(getActivity(), mXSListEntity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };

    @Override
    public void onClickItem(int position, XSListInfo mXsListInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("id", mXsListInfo.id);
        bundle.putString("title", mXsListInfo.title);
        startActivity(ActivityWebViewXSContent.class, bundle);
    }

    @Override
    public void upRefresh() {
        refreshRecyclerLayout.setRefreshing(true);
        NetEngine.getInstance().getCloudEngine().queryXSListRequest(lab, "1", 10, handler);
    }

    @Override
    public void downRefresh() {
        // More pages are assumed only while the count is a non-zero multiple of the page size: 20
        // items requests page 2 after one refresh, while 15 items means the last page was short
        // and loading stops.
        if (adapterXSList.getItemCount() > 0 && adapterXSList.getItemCount() % 10 == 0) {
            refreshRecyclerLayout.setRefreshing(true);
            NetEngine.getInstance().getCloudEngine().queryXSListRequest(lab, (page + 1) + "", 10, handler);
        } else {
            // Turns off further load-more and stops the spinner; the toast is skipped when the
            // list is empty.
            refreshRecyclerLayout.setMore(false);
            refreshRecyclerLayout.setRefreshing(false);
            if (adapterXSList.getItemCount() > 0) {
                ToastUtils.showToast(getActivity(), "没有更多了");
            }

        }
    }
}
