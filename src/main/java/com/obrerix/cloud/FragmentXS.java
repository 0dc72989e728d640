/*
 * Shows a paged list of XSListInfo items for the label passed in the arguments under "lab", inside
 * a pull-to-refresh RecyclerView. A refresh asks for page "1" with 10 items per page; loading more
 * asks for page+1, but only when the item count is a nonzero multiple of 10. Both kinds of request
 * reply to one Handler, which creates the adapter on the first successful reply and then either
 * replaces or appends the items according to the layout's last operation, keeping page in step.
 * Tapping an item opens a web view screen with the item's id and title.
 */
package com.obrerix.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obrerix.R;
import com.obrerix.base.BaseFragment;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.cloud.XSListEntity;
import com.obrerix.entity.cloud.XSListInfo;
import com.obrerix.manger.ListenerManger;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.ToastUtils;
import com.obrerix.widget.RecycleViewDivider;
import com.obrerix.widget.RefreshRecyclerLayout;

public class FragmentXS extends BaseFragment  implements
        ListenerManger.OnClickItemRecycListenerT<XSListInfo>, RefreshRecyclerLayout.UpDownListener {
    private String  lab;
    private RecyclerView  recyclerView;
    private RefreshRecyclerLayout  refreshRecyclerLayout;
    private AdapterXSList  adapterXSList;
    /**
     * The last page merged into the list; it is reset to 1 after a replacing reply.
     */
    private int page =1;
    public static FragmentXS newInstance(Bundle args) {

        FragmentXS myPlayFragment = new FragmentXS();
        myPlayFragment.setArguments(args);
        return myPlayFragment;
    }
    @Override
    protected int getContentLayoutId() {

        return R.layout.fragment_xs_list;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // With no arguments, lab stays null.
            lab  = getArguments().getString("lab");
        }

        // refreshRecyclerLayout is assigned in initView, so initView must run before this call.
        refreshRecyclerLayout.onRefresh();

    }

    @Override
    protected void initView() {

        Context  context = contentView.getContext();

        // The root content view is the refresh layout itself, and the RecyclerView is taken from
        // it.
        refreshRecyclerLayout = (RefreshRecyclerLayout) contentView;
        recyclerView = refreshRecyclerLayout.getRv_view();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
                1, 0xFFB8B8B8));
        refreshRecyclerLayout.setUpDownListener(this);

    }

    @Override
    protected void bindEvent() {

    }


    @Override
    public void onClickItem(int id, XSListInfo bean) {

        Bundle bundle = new Bundle();
        // The target activity receives the item under the keys "id" and "title".
        bundle.putString("id", bean.id);
        bundle.putString("title", bean.title);
        startActivity(ActivityWebViewXSContent.class, bundle);
    }
    @Override
    public void upRefresh() {
        refreshRecyclerLayout.setRefreshing(true);
        // page is not reset here; the handler sets it to 1 only when the reply succeeds.
        NetEngine.getInstance().getCloudEngine().queryXSListRequest( lab ,"1", 10, handler);
    }

    @Override
    public void downRefresh() {
        // 每页 10 条，条数是 10 的整数倍时才可能还有下一页
        if (adapterXSList.getItemCount() > 0 && adapterXSList.getItemCount() % 10 == 0) {
            refreshRecyclerLayout.setRefreshing(true);
            // For example, with 20 items and page 2, this requests page "3"; page advances only
            // when the handler gets a successful reply.
            NetEngine.getInstance().getCloudEngine().queryXSListRequest(lab , page+1 +"", 10, handler);
        }
        else {

            // A count that is zero or not a multiple of 10 means no further page; the toast is
            // skipped when the list is empty.
            refreshRecyclerLayout.setMore(false);
            refreshRecyclerLayout.setRefreshing(false);
            if (adapterXSList.getItemCount() > 0) {
                ToastUtils.showToast(getActivity(), "没有更多了");
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Refreshing is cleared for every reply, including failures.
            refreshRecyclerLayout.setRefreshing(false);
            // arg1 == 99: 请求成功；arg2 == 802: 小说列表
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
                            // When the last operation is 1, the reply replaces the list and page
                            // goes back to 1; any other value appends the reply and advances page
                            // by one.
                            if (refreshRecyclerLayout.getIsLastOperation() == 1) {
                                adapterXSList.getmValues().clear();
                                page = 1;
                            }
                            else {
                                page = page + 1;
                            }

                            adapterXSList.getmValues().addAll(entity.data.lists);
                            adapterXSList.notifyDataSetChanged();
                        }else {
                            ToastUtils.showToast(getActivity(), entity.msg);
                        }
                        break;
                }
            }else {
                ToastUtils.showToast(getActivity(), R.string.hint_net_err);
            }
        }
    };
}
