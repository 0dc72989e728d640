/*
 * Fetches a list of labels and builds one tab per label, each backed by its own FragmentXS page.
 * initData shows a loading dialog and sends the request. On a successful reply with code 803, the
 * handler builds matching lists of titles and fragments, gives each fragment its label id under
 * "lab", installs the pager adapter, keeps every page in memory and links the TabLayout to the
 * pager.
 */
package com.pelvovio.cloud;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pelvovio.R;
import com.pelvovio.base.BaseActivity;
import com.pelvovio.engine.NetEngine;
import com.pelvovio.entity.cloud.XSLabEntity;
import com.pelvovio.net.HttpManager;
import com.pelvovio.tools.ToastUtils;

import java.util.ArrayList;

public class ActivityYCXS extends BaseActivity {

    private TabLayout tl_tab;
    private ViewPager vp_pager;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // arg1 == 99: request succeeded
            if (msg.arg1 != 99)
            {
                ToastUtils.showToast(ActivityYCXS.this, R.string.hint_net_err);
                return;
            }
            switch (msg.arg2)
            {
                case 803:
                {
                    XSLabEntity result = (XSLabEntity) msg.obj;
                    if (HttpManager.getInstance().isSuccessFul(result))
                    {
                        // The two lists are filled in step, so the title at index i labels the
                        // fragment at index i.
                        ArrayList<android.support.v4.app.Fragment> fragments = new ArrayList<>();
                        ArrayList<String> strings = new ArrayList<>();
                        for (XSLabEntity info : result.data)
                        {
                            strings.add(info.title);
                            Bundle bundle = new Bundle();
                            bundle.putString("lab", info.id);
                            fragments.add(FragmentXS.newInstance(bundle));
                        }
                        vp_pager.setAdapter(new AdapterViewPagerFragment(getSupportFragmentManager(), fragments, strings));
                        // The offscreen limit equals the tab count so that every page stays alive;
                        // with 5 labels the limit is 5 and switching tabs never recreates a
                        // fragment. ViewPager raises values below 1 to 1, so an empty list does no
                        // harm here.
                        vp_pager.setOffscreenPageLimit(strings.size());
                        // This must follow setAdapter, since TabLayout builds its tabs from the
                        // pager adapter's page titles.
                        tl_tab.setupWithViewPager(vp_pager);
                    }else
                        ToastUtils.showToast(ActivityYCXS.this, result.msg);
                    break;
                }
            }
        }
    };
    @Override
    protected void initView()
    {
        tl_tab = (TabLayout) $(R.id.tl_tab);
        vp_pager = (ViewPager) $(R.id.vp_pager);
    }


    @Override
    protected void initData()
    {
        showLoadingDialog();
        // The reply is delivered to handler with code 803.
        NetEngine.getInstance().getCloudEngine().queryXSLabtRequest(handler);
    }

    @Override
    protected void bindEvent()
    {

    }
    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_ycxs;
    }
}
