/*
 * Shows a paged list of XSListInfo items filtered by the "lab" argument, with refresh and
 * load-more driven by RefreshRecyclerLayout. upRefresh requests page 1 and downRefresh requests
 * page + 1, both with a page size of 10 and the same Handler. The handler creates the adapter on
 * the first success and uses getIsLastOperation to decide between clearing the list and resetting
 * page, or appending and advancing page. Tapping an item opens ActivityWebViewXSContent with the
 * item's id and title.
 */
package com.dorbevik.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorbevik.R;
import com.dorbevik.base.BaseFragment;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.cloud.XSListEntity;
import com.dorbevik.entity.cloud.XSListInfo;
import com.dorbevik.manger.ListenerManger;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.widget.RecycleViewDivider;
import com.dorbevik.widget.RefreshRecyclerLayout;

public class FragmentXS extends BaseFragment implements ListenerManger.OnClickItemRecycListenerT<XSListInfo>, RefreshRecyclerLayout.UpDownListener {

    private RefreshRecyclerLayout refreshRecyclerLayout;
    private RecyclerView recyclerView;
    /**
     * Last page loaded into the adapter. downRefresh asks for page + 1, and the handler advances
     * it only after a successful append.
     */
    private int page = 1;
    private AdapterXSList adapterXSList;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The refreshing indicator is turned off before any branch, so it stops on success,
            // server error and network failure alike.
            refreshRecyclerLayout.setRefreshing(false);
            if (msg.arg1 == 99) {  // 网络请求成功

                switch (msg.arg2) {
                    case 802:
                        XSListEntity listEntity = (XSListEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(listEntity)) {
                            // The adapter is created on the first successful response and reused
                            // afterwards, so it stays null until one arrives.
                            if (adapterXSList == null) {
                                adapterXSList = new AdapterXSList();
                                adapterXSList.setOnClickItemRecycListener(FragmentXS.this);
                                recyclerView.setAdapter(adapterXSList);
                            }

                            // 刷新时清空列表并回到第一页
                            if (refreshRecyclerLayout.getIsLastOperation()==1) {
                                adapterXSList.getmValues().clear();
                                page=1;
                            }else{
                                page++;
                            }
                            // The new items are appended after any clear, and the whole list is
                            // redrawn.
                            adapterXSList.getmValues().addAll(listEntity.data.lists);
                            adapterXSList.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(getActivity(), listEntity.msg);
                        }
                        break;
                }
                return;
            } else {   // 网络请求失败
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };
    /**
     * Filter read from the "lab" argument in initData and sent with every list request; it stays
     * null when no arguments were set.
     */
    private String lab;

    public static FragmentXS newInstance(Bundle bundle) {
        FragmentXS fragment = new FragmentXS();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_xs_list;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            lab = getArguments().getString("lab");
        }
        // The first load starts only after lab is read, so the request carries the filter.
        refreshRecyclerLayout.onRefresh();
    }

    @Override
    protected void initView() {
        Context context = contentView.getContext();
        // The layout's root view is the RefreshRecyclerLayout itself, and the list's RecyclerView
        // is taken from it.
        refreshRecyclerLayout = (RefreshRecyclerLayout) contentView;
        recyclerView = refreshRecyclerLayout.getRv_view();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, 0xffB8B8B8));
        refreshRecyclerLayout.setUpDownListener(this);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void onClickItem(int pos, XSListInfo data) {
        Bundle bundle = new Bundle();
        bundle.putString("id", data.id);
        bundle.putString("title", data.title);
        startActivity(ActivityWebViewXSContent.class, bundle);
    }

    @Override
    public void upRefresh() {
        refreshRecyclerLayout.setRefreshing(true);
        NetEngine.getInstance().getCloudEngine().queryXSListRequest(lab, "1", 10, handler);
    }

    @Override
    public void downRefresh() {
        // More pages are requested only when the list holds a whole multiple of 10 items. With 20
        // items and page 2 this requests page 3, while 0 or 23 items ends paging.
        if (adapterXSList.getItemCount() > 0 && adapterXSList.getItemCount() % 10 == 0) {
            refreshRecyclerLayout.setRefreshing(true);
            NetEngine.getInstance().getCloudEngine().queryXSListRequest(lab, page+1+"", 10, handler);
        } else {
            // Otherwise load-more is switched off. The "no more" toast shows only when the list is
            // not empty.
            refreshRecyclerLayout.setMore(false);
            refreshRecyclerLayout.setRefreshing(false);
            if (adapterXSList.getItemCount() > 0) {
                ToastUtils.showToast(getActivity(), "没有更多了");
            }
        }
    }
}
