/*
 * Builds a tabbed pager of FragmentXS pages from labels fetched from the cloud engine. initView
 * finds the TabLayout and the ViewPager, and initData shows the loading dialog and requests the
 * labels. handler creates one page and one tab title per label, then links the tabs to the pager.
 */
package com.dorbevik.cloud;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dorbevik.R;
import com.dorbevik.base.BaseActivity;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.cloud.XSLabEntity;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.ToastUtils;

import java.util.ArrayList;

public class ActivityYCXS extends BaseActivity {
    private TabLayout tl_tab;
    private ViewPager vp_pager;

    @Override
    protected void bindEvent() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ycxs;
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        NetEngine.getInstance().getCloudEngine().queryXSLabtRequest(handler);
    }

    @Override
    protected void initView() {
        tl_tab = $(R.id.tl_tab);
        vp_pager = $(R.id.vp_pager);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Any arg1 other than 99 shows the network-error toast; an arg2 other than 803 is
            // ignored.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 803:
                        XSLabEntity xsLabEntity = (XSLabEntity) msg.obj;
                        if (!HttpManager.getInstance().isSuccessFul(xsLabEntity)) {
                            ToastUtils.showToast(ActivityYCXS.this, xsLabEntity.msg);
                            return;
                        }
                        ArrayList<Fragment> fragments = new ArrayList<>();
                        ArrayList<String> titles = new ArrayList<>();
                        // Each label becomes a page whose fragment gets the label's id under
                        // "lab", with its title at the same index in titles.
                        for (XSLabEntity info :
                                xsLabEntity.data
                                ) {
                            titles.add(info.title);
                            Bundle bundle = new Bundle();
                            bundle.putString("lab", info.id);
                            fragments.add(FragmentXS.newInstance(bundle));
                        }
                        vp_pager.setAdapter(new AdapterViewPagerFragment(getSupportFragmentManager(),fragments,titles));
                        // The limit equals the page count. With 4 labels the limit is 4, so all
                        // four pages are created and kept rather than rebuilt while swiping.
                        vp_pager.setOffscreenPageLimit(titles.size());
                        // Called after setAdapter because the tabs are built from the pager's
                        // current adapter.
                        tl_tab.setupWithViewPager(vp_pager);
                        break;

                }
            } else
                ToastUtils.showToast(ActivityYCXS.this, R.string.hint_net_err);

        }
    };
}
