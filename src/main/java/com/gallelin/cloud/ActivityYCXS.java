/*
 * Builds the VIP cinema tabs from a label list fetched at start. Each label becomes a tab titled
 * with its title, backed by a FragmentXS that gets the label id under "lab". After a successful
 * reply the pager, its adapter and the TabLayout are wired together.
 */
package com.gallelin.cloud;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.gallelin.R;
import com.gallelin.base.BaseActivity;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.cloud.XSLabEntity;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.ToastUtils;

import java.util.ArrayList;

/**
 * 类名： ActivityYCXS
 * 描述： VIP影院 标签分页
 */
public class ActivityYCXS extends BaseActivity {

    // 请求结果处理
    @SuppressWarnings("unchecked")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // 99: 请求成功
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 803:     // VIP影院 标签
                        XSLabEntity labEntity = (XSLabEntity) msg.obj;

                        if (HttpManager.getInstance().isSuccessFul(labEntity)) {
                            ArrayList<Fragment>    fragments = new ArrayList<>();
                            ArrayList<String>      titles    = new ArrayList<>();
                            // Labels keep the reply's order, and fragments and titles stay
                            // index-aligned so each tab title matches its page; an empty list
                            // gives an empty pager.
                            for (XSLabEntity entity : labEntity.data) {
                                titles.add(entity.title);
                                Bundle args = new Bundle();
                                args.putString("lab",entity.id);
                                fragments.add(FragmentXS.newInstance(args));
                            }
                            vp_pager.setAdapter(new AdapterViewPagerFragment(getSupportFragmentManager(),fragments,titles));
                            // The offscreen limit equals the tab count, so every page stays alive
                            // once created; for example, 5 labels keep all 5 pages when switching.
                            // An empty list passes 0, which ViewPager raises to its minimum of 1.
                            vp_pager.setOffscreenPageLimit(titles.size());
                            // setupWithViewPager takes the tab titles from the adapter's page
                            // titles, so it has to follow setAdapter.
                            tl_tab.setupWithViewPager(vp_pager);
                        } else {
                            ToastUtils.showToast(ActivityYCXS.this, labEntity.msg);
                        }
                        break;
                }
            } else {
                // Any arg1 other than 99 is reported as a network error.
                ToastUtils.showToast(ActivityYCXS.this, R.string.hint_net_err);
            }
        }
    };

    // 标签栏
    private TabLayout tl_tab;

    // 内容
    private ViewPager vp_pager;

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
