/*
 * Shows a paginated list of items for the "lab" label from the arguments, ten per page, with
 * pull-to-refresh and load-more. The refresh layout calls upRefresh to request page 1 and
 * downRefresh to request the next page. Both replies go to the same handler, which checks the
 * layout's last operation. It then either replaces the list and resets page, or appends and
 * advances page. Tapping an item opens a web content screen with its id and title.
 */
package com.talletec.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talletec.R;
import com.talletec.base.BaseFragment;
import com.talletec.engine.NetEngine;
import com.talletec.entity.cloud.XSListEntity;
import com.talletec.entity.cloud.XSListInfo;
import com.talletec.manger.ListenerManger;
import com.talletec.net.HttpManager;
import com.talletec.tools.ToastUtils;
import com.talletec.widget.RecycleViewDivider;
import com.talletec.widget.RefreshRecyclerLayout;

public class FragmentXS extends BaseFragment implements ListenerManger.OnClickItemRecycListenerT<XSListInfo>, RefreshRecyclerLayout.UpDownListener {

    /**
     * Callers pass the list label under the key "lab"; initData reads it.
     */
    public static FragmentXS newInstance(Bundle data) {
        FragmentXS fragmentXS = new FragmentXS();
        fragmentXS.setArguments(data);
        return fragmentXS;
    }

    private RefreshRecyclerLayout refreshRecyclerLayout;
    private RecyclerView recyclerView;
    private AdapterXSList adapterXSList;
    /**
     * Number of pages currently shown; downRefresh requests page + 1.
     */
    private int page = 1;
    private String lab;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, successful or not, ends the refresh spinner.
            refreshRecyclerLayout.setRefreshing(false);
            if (msg.arg1 == 99) { //返回数据成功
                switch (msg.arg2) {
                    case 802:
                        XSListEntity entity = (XSListEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // The adapter is created on the first successful reply and reused
                            // after that.
                            if (adapterXSList == null) {
                                adapterXSList = new AdapterXSList();
                                adapterXSList.setOnClickItemRecycListener(FragmentXS.this);
                                recyclerView.setAdapter(adapterXSList);
                            }
                            // An operation value of 1 marks a refresh, so the list is replaced and
                            // page goes back to 1. Any other value is a load-more, so page moves
                            // on: a load-more that asked for page 2 moves page from 1 to 2. A
                            // failed load leaves page unchanged, so the same page is asked for
                            // again.
                            if (refreshRecyclerLayout.getIsLastOperation() == 1) {
                                adapterXSList.getmValues().clear();
                                page = 1;
                            } else {
                                page++;
                            }
                            adapterXSList.getmValues().addAll(entity.data.lists);
                            adapterXSList.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(getActivity(), entity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_xs_list;
    }

    @Override
    protected void initView() {
        // The root view is itself the RefreshRecyclerLayout, which supplies the RecyclerView.
        Context context = contentView.getContext();
        refreshRecyclerLayout = (RefreshRecyclerLayout) contentView;
        recyclerView = refreshRecyclerLayout.getRv_view();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, 1, 0xFFB8B8B8));
        refreshRecyclerLayout.setUpDownListener(FragmentXS.this);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            lab = getArguments().getString("lab");
        }
        // Starts the first load through the layout after lab is read, so any request it triggers
        // uses the label.
        refreshRecyclerLayout.onRefresh();
    }

    @Override
    public void onClickItem(int posion, XSListInfo data) {
        Bundle bundle = new Bundle();
        bundle.putString("id", data.id);
        bundle.putString("title", data.title);
        startActivity(ActivityWebViewXSContent.class, bundle);
    }

    @Override
    public void upRefresh() {
        refreshRecyclerLayout.setRefreshing(true);
        // A refresh always asks for page "1" of 10 items.
        NetEngine.getInstance().getCloudEngine().queryXSListRequest(lab, "1", 10, handler);
    }

    @Override
    public void downRefresh() {

        // A full last page is the only sign more may exist. With 20 items and page 2 it asks for
        // page 3, while 15 or 0 items stop further loading. The toast shows only when the list is
        // not empty.
        if (adapterXSList.getItemCount() > 0 && adapterXSList.getItemCount() % 10 == 0) {
            refreshRecyclerLayout.setRefreshing(true);
            NetEngine.getInstance().getCloudEngine().queryXSListRequest(lab, (page + 1) + "", 10, handler);
        } else {
            refreshRecyclerLayout.setMore(false);
            refreshRecyclerLayout.setRefreshing(false);
            if (adapterXSList.getItemCount() > 0) {
                ToastUtils.showToast(getActivity(), "没有更多了");
            }
        }

    }
}
