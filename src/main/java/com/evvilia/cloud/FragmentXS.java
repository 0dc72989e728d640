/*
 * Shows a paged list of XSListInfo items inside a RefreshRecyclerLayout, filtered by the "lab"
 * string from the fragment arguments. A pull in one direction reloads page "1"; the other asks for
 * page + 1, and only while the item count is a positive multiple of 10. Both requests reply to one
 * handler, which either replaces the list or appends to it, depending on the layout's last
 * operation, and keeps page in step. Tapping an item opens ActivityWebViewXSContent with the
 * item's id and title.
 */
package com.evvilia.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evvilia.R;
import com.evvilia.base.BaseFragment;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.cloud.XSListEntity;
import com.evvilia.entity.cloud.XSListInfo;
import com.evvilia.manger.ListenerManger;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.ToastUtils;
import com.evvilia.widget.RecycleViewDivider;
import com.evvilia.widget.RefreshRecyclerLayout;

public class FragmentXS extends BaseFragment implements ListenerManger.OnClickItemRecycListenerT<XSListInfo>, RefreshRecyclerLayout.UpDownListener {
    private RefreshRecyclerLayout refreshRecyclerLayout;
    private RecyclerView recyclerView;

    /**
     * initData reads the "lab" key from this bundle.
     */
    public static FragmentXS newInstance(Bundle bundle) {
        FragmentXS fragmentXS = new FragmentXS();
        fragmentXS.setArguments(bundle);
        return fragmentXS;
    }

    private String lab;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_xs_list;
    }

    @Override
    protected void initView() {
        Context conext = contentView.getContext();
        // The layout's root view is itself the RefreshRecyclerLayout; its inner RecyclerView shows
        // the list.
        refreshRecyclerLayout = (RefreshRecyclerLayout) contentView;
        recyclerView = refreshRecyclerLayout.getRv_view();
        recyclerView.setLayoutManager(new LinearLayoutManager(conext));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, 0xFFB8B8B8));
        refreshRecyclerLayout.setUpDownListener(this);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // lab stays null when the fragment was created without arguments.
            lab = getArguments().getString("lab");
        }
        // Starts the first load through the layout's own refresh.
        refreshRecyclerLayout.onRefresh();
    }

    @Override
    protected void bindEvent() {

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The refresh spinner is stopped on every reply, including network failures.
            refreshRecyclerLayout.setRefreshing(false);
            if (msg.arg1 != 99) {
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
                return;
            }
            switch (msg.arg2) {
                case 802:
                    XSListEntity entity = (XSListEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(entity)) {
                        // The adapter is created on the first successful reply and reused after
                        // that.
                        if (adapterXSList == null) {
                            adapterXSList = new AdapterXSList();
                            adapterXSList.setOnClickItemRecycListener(FragmentXS.this);
                            recyclerView.setAdapter(adapterXSList);
                        }
                        // When the last operation is 1, the reply replaces the list and page goes
                        // back to 1; otherwise it is appended and page advances, so page always
                        // equals the last page loaded.
                        if (refreshRecyclerLayout.getIsLastOperation() == 1) {
                            adapterXSList.getmValues().clear();
                            page = 1;
                        } else {
                            page++;
                        }
                        adapterXSList.getmValues().addAll(entity.data.lists);
                        adapterXSList.notifyDataSetChanged();
                    } else
                        ToastUtils.showToast(getActivity(), entity.msg);
                    break;
                default:
                    break;
            }
        }
    };

    private AdapterXSList adapterXSList;
    private int page = 1;

    @Override
    public void upRefresh() {
        refreshRecyclerLayout.setRefreshing(true);
        // A refresh always asks for page "1", with 10 items per page.
        NetEngine.getInstance().getCloudEngine().queryXSListRequest(lab, "1", 10, handler);
    }

    @Override
    public void downRefresh() {
        // A full last page hints that more data exists: with 20 items, page is 2, so page 3 is
        // requested; with 23 items, the list stops loading more.
        if (adapterXSList.getItemCount() > 0 && adapterXSList.getItemCount() % 10 == 0) {
            refreshRecyclerLayout.setRefreshing(true);
            NetEngine.getInstance().getCloudEngine().queryXSListRequest(lab, (page + 1) + "", 10, handler);
        } else {
            refreshRecyclerLayout.setMore(false);
            refreshRecyclerLayout.setRefreshing(false);
            // The "no more" toast only appears when the list already has items.
            if (adapterXSList.getItemCount() > 0)
                ToastUtils.showToast(getActivity(), "没有更多了");
        }
    }

    @Override
    public void onClickItem(int position, XSListInfo xsListInfo) {
        Bundle bundle = new Bundle();
        // The detail activity receives the item's id and title under the keys "id" and "title".
        bundle.putString("id", xsListInfo.id);
        bundle.putString("title", xsListInfo.title);
        startActivity(ActivityWebViewXSContent.class, bundle);
    }
}
