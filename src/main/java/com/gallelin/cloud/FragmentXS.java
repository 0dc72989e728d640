/*
 * Lists items for one label in a pull-to-refresh RecyclerView, ten per page. The label comes from
 * the arguments set by newInstance. upRefresh asks for page 1 and downRefresh asks for the next
 * page, and both reply to the same handler. The handler checks the layout's last operation to
 * decide whether to replace or append, and keeps page in step. Tapping a row opens a web view
 * screen with the item's id and title.
 */
package com.gallelin.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gallelin.R;
import com.gallelin.base.BaseFragment;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.cloud.XSListEntity;
import com.gallelin.entity.cloud.XSListInfo;
import com.gallelin.manger.ListenerManger;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.ToastUtils;
import com.gallelin.widget.RecycleViewDivider;
import com.gallelin.widget.RefreshRecyclerLayout;

public class FragmentXS extends BaseFragment implements ListenerManger.OnClickItemRecycListenerT<XSListInfo>, RefreshRecyclerLayout.UpDownListener {

    private RecyclerView recyclerView;
    private RefreshRecyclerLayout refreshRecyclerLayout;
    private AdapterXSList adapterXSList;
    /**
     * The last page loaded: reset to 1 on a replacing reply and raised by one on each appending
     * reply.
     */
    private int page = 1; //页码
    /**
     * Label sent with every list request; it stays null when the fragment has no arguments.
     */
    private String lab;


    public static FragmentXS newInstance(Bundle args) {
        FragmentXS fragmentXS = new FragmentXS();
        fragmentXS.setArguments(args);
        return fragmentXS;
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_xs_list;
    }


    @Override
    protected void initData() {
        if (getArguments() != null)
            lab = getArguments().getString("lab");
        refreshRecyclerLayout.onRefresh();
    }

    @Override
    protected void initView() {
        Context context = contentView.getContext();
        // The layout's root view must be a RefreshRecyclerLayout, because contentView is cast to
        // it directly.
        refreshRecyclerLayout = (RefreshRecyclerLayout) contentView;
        recyclerView = refreshRecyclerLayout.getRv_view();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, 0xffb8b8b8);
        recyclerView.addItemDecoration(divider);
        refreshRecyclerLayout.setUpDownListener(this);

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Refreshing is switched off on every reply, so the spinner also stops after failures.
            refreshRecyclerLayout.setRefreshing(false);
            if (msg.arg1 == 99) {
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
                            // When the layout reports 1, the list is cleared and page reset to 1;
                            // otherwise the rows are appended and page advances, so page 2 becomes
                            // 3 when the next page arrives.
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
    public void onClickItem(int parent_pos, final XSListInfo entity) {
        Bundle bundle = new Bundle();
        bundle.putString("id", entity.id);
        bundle.putString("title", entity.title);
        startActivity(ActivityWebViewXSContent.class, bundle);
    }

    @Override
    public void upRefresh() {
        refreshRecyclerLayout.setRefreshing(true);
        // Always asks for page 1 with a page size of 10.
        NetEngine.getInstance().getCloudEngine().queryXSListRequest(lab, "1", 10, handler);
    }

    @Override
    public void downRefresh() {
        // More is requested only when the item count is a positive multiple of the page size 10.
        // For example, 20 items at page 2 asks for page 3, while 25 items means the last page came
        // back short, so loading more is turned off.
        if ((adapterXSList.getItemCount() > 0) && (adapterXSList.getItemCount() % 10 == 0)) {
            refreshRecyclerLayout.setRefreshing(true);
            NetEngine.getInstance().getCloudEngine().queryXSListRequest(lab, (page + 1) + "", 10, handler);
        } else {
            refreshRecyclerLayout.setMore(false);
            refreshRecyclerLayout.setRefreshing(false);
            if (adapterXSList.getItemCount() > 0) {
                // The no-more toast is skipped when the list is empty.
                ToastUtils.showToast(getActivity(), "没有更多了");
            }
        }
    }
}
