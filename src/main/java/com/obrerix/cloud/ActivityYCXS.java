/*
 * Shows text items grouped by label in swipeable tabs. initData requests the labels, and the
 * handler builds one FragmentXS per label, passing its id under "lab". It then binds the fragments
 * and titles to the ViewPager and the TabLayout.
 */
package com.obrerix.cloud;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.obrerix.R;
import com.obrerix.base.BaseActivity;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.cloud.XSLabEntity;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.ToastUtils;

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
        NetEngine.getInstance().getCloudEngine().queryXSLabtRequest(
                handler
        );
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
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    // 小说标签请求
                    case 803:
                        XSLabEntity entity = (XSLabEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {

                            // labs and fragments are filled in step, so index i in both belongs to
                            // the same label, in the server's order.
                            ArrayList<XSLabEntity> list = entity.data;
                           ArrayList<Fragment> fragments = new ArrayList<>();
                           ArrayList<String> labs = new ArrayList<>();

                            for (XSLabEntity labEntity :  list) {
                                labs.add(labEntity.title);
                                Bundle bundle = new Bundle();
                                bundle.putString("lab",labEntity.id);
                              fragments.add(FragmentXS.newInstance(bundle));
                            }
                            AdapterViewPagerFragment adapter =  new AdapterViewPagerFragment(
                                    getSupportFragmentManager(),
                                    fragments,labs);

                            vp_pager.setAdapter(adapter);
                            // A limit equal to the page count keeps every tab's fragment alive
                            // once created, so switching tabs never rebuilds them.
                            vp_pager.setOffscreenPageLimit(labs.size());
                            // This is called after setAdapter, so the tabs are built from the
                            // adapter just set.
                            tl_tab.setupWithViewPager(vp_pager);

                        } else {
                            ToastUtils.showToast(ActivityYCXS.this, entity.msg);
                        }
                        break;
                }
            } else {
                ToastUtils.showToast(ActivityYCXS.this, R.string.hint_net_err);
            }
        }
    };
}
