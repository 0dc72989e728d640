/*
 * Builds one tab page per category fetched from the cloud engine. initData shows a loading dialog
 * and requests the category list. On success the handler makes one FragmentXS per category,
 * passing the category id under the lab key. It then binds the fragments and their titles to the
 * ViewPager, which the TabLayout mirrors. Failures show the server message or a network error
 * toast.
 */
package com.obrato.cloud;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.obrato.R;
import com.obrato.base.BaseActivity;
import com.obrato.engine.NetEngine;
import com.obrato.entity.cloud.XSLabEntity;
import com.obrato.net.HttpManager;
import com.obrato.tools.ToastUtils;

import java.util.ArrayList;

/**
 * 云
 */
public class ActivityYCXS extends BaseActivity {

    private TabLayout tl_tab;
    private ViewPager vp_pager;


    /**
     * Only reply 803 is handled, and its object is an XSLabEntity. Other arg2 values only close
     * the dialog.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            if(msg.arg1 == 99){
                switch (msg.arg2){
                    case 803:
                        XSLabEntity xslEntity = (XSLabEntity) msg.obj;
                        if(HttpManager.getInstance().isSuccessFul(xslEntity)){
                            ArrayList<Fragment> list = new ArrayList<>();
                            ArrayList<String> titleList = new ArrayList<>();

                            // Fragments and titles are appended in the same loop, so index i of
                            // each list refers to the same category.
                            for(XSLabEntity child : xslEntity.data){
                                titleList.add(child.title);
                                Bundle bundle = new Bundle();
                                bundle.putString("lab" , child.id);
                                FragmentXS fragment = FragmentXS.newInstance(bundle);
                                list.add(fragment);
                            }

                            AdapterViewPagerFragment adapter = new AdapterViewPagerFragment(getSupportFragmentManager(), list , titleList);
                            vp_pager.setAdapter(adapter);
                            // The off-screen limit equals the number of pages, so every page stays
                            // alive and switching tabs does not rebuild a fragment. With 5
                            // categories the limit is 5.
                            vp_pager.setOffscreenPageLimit(titleList.size());
                            // Called after the adapter is set, so the tabs are built from the
                            // adapter just attached.
                            tl_tab.setupWithViewPager(vp_pager);
                        }else{
                            ToastUtils.showToast(ActivityYCXS.this, xslEntity.msg);
                        }
                        break;
                }
            }else{
                ToastUtils.showToast(ActivityYCXS.this , R.string.hint_net_err);
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ycxs;
    }

    @Override
    protected void initView() {
        tl_tab = $(R.id.tl_tab);
        vp_pager = $(R.id.vp_pager);
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getCloudEngine().queryXSLabtRequest(handler);
    }

    @Override
    protected void bindEvent() {

    }
}
