/*
 * Shows a paged list of novel entries, ten per page, inside a refreshable layout, sending the
 * "lab" argument with every request. upRefresh reloads page 1, and downRefresh asks for the next
 * page only while the list holds whole pages. Both requests reply on one handler. That handler
 * creates the adapter on the first success, then either replaces or appends items depending on the
 * layout's last operation, keeping page in step. Tapping an item opens its content by id and
 * title.
 */
package com.beldavio.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.beldavio.R;
import com.beldavio.base.BaseFragment;
import com.beldavio.engine.NetEngine;
import com.beldavio.entity.cloud.XSListEntity;
import com.beldavio.entity.cloud.XSListInfo;
import com.beldavio.manger.ListenerManger;
import com.beldavio.net.HttpManager;
import com.beldavio.tools.ToastUtils;
import com.beldavio.widget.RecycleViewDivider;
import com.beldavio.widget.RefreshRecyclerLayout;

public class FragmentXS extends BaseFragment implements ListenerManger.OnClickItemRecycListenerT<XSListInfo>, RefreshRecyclerLayout.UpDownListener {


    /**
     * The bundle should carry the "lab" string that initData reads and every list request sends.
     */
    public static FragmentXS newInstance(Bundle bundle) {
        FragmentXS fragment = new FragmentXS();
        fragment.setArguments(bundle);
        return fragment;
    }


    private RecyclerView recyclerView;
    private AdapterXSList adapterXSList;
    private RefreshRecyclerLayout refreshRecyclerLayout;
    /**
     * The last page merged into the list; a refresh resets it to 1 and each successful load-more
     * raises it.
     */
    private int page = 1;
    private String lab;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_xs_list;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            lab = getArguments().getString("lab");
        }
        refreshRecyclerLayout.onRefresh();
    }


    @Override
    protected void initView() {
        final Context context = contentView.getContext();
        // The root view is itself the refresh container, and that container supplies the
        // RecyclerView.
        refreshRecyclerLayout = (RefreshRecyclerLayout) contentView;
        recyclerView = refreshRecyclerLayout.getRv_view();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(
                new RecycleViewDivider(
                        getActivity(), LinearLayoutManager.VERTICAL, 1, 0xffB8B8B8));
        refreshRecyclerLayout.setUpDownListener(this);
    }

    @Override
    protected void bindEvent() {

    }


    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshRecyclerLayout.setRefreshing(false);
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // novel list response
                    case 802:
                        XSListEntity entity = (XSListEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // Built on the first successful reply and reused afterwards.
                            if (adapterXSList == null) {
                                adapterXSList = new AdapterXSList();
                                adapterXSList.setOnClickItemRecycListener(FragmentXS.this);
                                recyclerView.setAdapter(adapterXSList);
                            }
                            // 1 means the last operation was a pull-to-refresh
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
    public void onClickItem(int position, XSListInfo data) {
        Bundle bundle = new Bundle();
        bundle.putString("id", data.id);
        bundle.putString("title", data.title);
        startActivity(ActivityWebViewXSContent.class, bundle);
    }


    @Override
    public void downRefresh() {
        // A positive multiple of ten means every page so far came back full, so another page may
        // exist. With 20 items and page 2 this asks for page 3, while 15 or 0 items end paging.
        if (adapterXSList.getItemCount() > 0 && adapterXSList.getItemCount() % 10 == 0) {
            refreshRecyclerLayout.setRefreshing(true);//此处调用是为了显示刷新的ui
            NetEngine.getInstance().getCloudEngine().queryXSListRequest(lab, (page + 1) + "", 10, handler);
        } else {
            refreshRecyclerLayout.setMore(false);
            refreshRecyclerLayout.setRefreshing(false);
            // The no-more toast is skipped when the list is empty.
            if (adapterXSList.getItemCount() > 0)
                ToastUtils.showToast(getActivity(), "没有更多了");
        }
    }

    @Override
    public void upRefresh() {
        refreshRecyclerLayout.setRefreshing(true);
        // This always asks for page 1; the handler clears old items when the layout reports a
        // refresh as the last operation.
        NetEngine.getInstance().getCloudEngine().queryXSListRequest(lab, "1", 10, handler);
    }
}
