/*
 * Shows a paged list for one label, with refresh and load-more driven by RefreshRecyclerLayout.
 * The label comes from the fragment arguments and is sent with each list request. The handler
 * creates the adapter on the first successful reply and then either replaces or extends its rows.
 * page holds the last page loaded, at ten rows per page, and downRefresh uses the row count to
 * decide whether another page may exist. Tapping a row opens a web content screen with that row's
 * id and title.
 */
package com.priridor.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.priridor.R;
import com.priridor.base.BaseFragment;
import com.priridor.engine.NetEngine;
import com.priridor.entity.cloud.XSListEntity;
import com.priridor.entity.cloud.XSListInfo;
import com.priridor.manger.ListenerManger;
import com.priridor.net.HttpManager;
import com.priridor.tools.ToastUtils;
import com.priridor.widget.RecycleViewDivider;
import com.priridor.widget.RefreshRecyclerLayout;

public class FragmentXS extends BaseFragment implements ListenerManger.OnClickItemRecycListenerT<XSListInfo>, RefreshRecyclerLayout.UpDownListener {

    private RecyclerView recyclerView;
    private RefreshRecyclerLayout refreshRecyclerLayout;
    private AdapterXSList adapterXSList;
    private int page=1;
    private String lab;

    //根据分类标签进行判断显示
    public static FragmentXS newInstance(Bundle bundle){
        FragmentXS fragmentXS=new FragmentXS();
        fragmentXS.setArguments(bundle);
        return fragmentXS;
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The refresh spinner is stopped for every reply, whether it succeeded or not.
            refreshRecyclerLayout.setRefreshing(false);
            if(msg.arg1==99){
                switch (msg.arg2){
                    case 802://训示列表
                        XSListEntity xsListEntity=(XSListEntity)msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(xsListEntity)){
                            // The adapter is built here, so it does not exist until the first
                            // successful reply.
                            if(adapterXSList==null){
                                adapterXSList=new AdapterXSList();
                                adapterXSList.setOnClickItemRecycListener(FragmentXS.this);
                                recyclerView.setAdapter(adapterXSList);
                            }
                            // A refresh reply replaces the rows and sets page back to 1. A
                            // load-more reply appends its rows and moves page on by one; for
                            // example, page goes from 2 to 3 when the third page arrives.
                            if(refreshRecyclerLayout.getIsLastOperation()==1){//上拉刷新
                                adapterXSList.getmValues().clear();
                                page=1;
                            }else {//下拉加载更多
                                ++page;
                            }
                            adapterXSList.getmValues().addAll(xsListEntity.data.lists);
                            adapterXSList.notifyDataSetChanged();
                        }else {
                            ToastUtils.showToast(getActivity(),xsListEntity.msg);
                        }
                        break;
                }
            }else {//系统异常处理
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
        Context context = contentView.getContext();
        // The layout's root view is itself the refresh layout, and its inner RecyclerView shows
        // the rows.
        refreshRecyclerLayout=(RefreshRecyclerLayout)contentView;
        recyclerView =refreshRecyclerLayout.getRv_view();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,1, 0xffb8b8b8));
        refreshRecyclerLayout.setUpDownListener(this);
    }

    @Override
    protected void initData() {
        if(getArguments()!=null){
            lab=getArguments().getString("lab");
        }
        // The label is read first so that any request started by this refresh carries it.
        refreshRecyclerLayout.onRefresh();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void onClickItem(int pos, XSListInfo xsListInfo) {
        Bundle bundle=new Bundle();
        bundle.putString("id",xsListInfo.id);
        bundle.putString("title",xsListInfo.title);
        startActivity(ActivityWebViewXSContent.class,bundle);
    }

    @Override
    public void upRefresh() {
        refreshRecyclerLayout.setRefreshing(true);
        // Always asks for page "1" with a size of 10. The handler then resets page to 1 when it
        // sees the refresh operation.
        NetEngine.getInstance().getCloudEngine().queryXSListRequest(lab,"1",10,handler);
    }

    @Override
    public void downRefresh() {
        if(adapterXSList.getItemCount()>0){
            // A row count that is a multiple of 10 means every loaded page was full, so the next
            // page is requested; with 20 rows and page 2, the request asks for page 3. Any other
            // count, such as 15, turns off loading more.
            if(adapterXSList.getItemCount()%10==0){
                refreshRecyclerLayout.setRefreshing(true);
                NetEngine.getInstance().getCloudEngine().queryXSListRequest(lab,(page+1)+"",10,handler);
            }else {
                refreshRecyclerLayout.setMore(false);
                refreshRecyclerLayout.setRefreshing(false);
                ToastUtils.showToast(getActivity(),"没有更多了");
            }
        }else {
            // With no rows there is nothing to extend, so loading more is switched off.
            refreshRecyclerLayout.setMore(false);
            refreshRecyclerLayout.setRefreshing(false);
        }
    }
}
