/*
 * Builds a tabbed pager of XS lists from labels returned by the cloud engine. initData shows the
 * loading dialog and requests the labels. handler turns each label into a tab title and a
 * FragmentXS that receives the label id under "lab", then installs the pager adapter and links the
 * tab layout to it.
 */
package com.evvilia.cloud;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evvilia.R;
import com.evvilia.base.BaseActivity;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.cloud.XSLabEntity;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.ToastUtils;

import java.util.ArrayList;

public class ActivityYCXS extends BaseActivity {
    private TabLayout tl_tab;
    private ViewPager vp_pager;

    /**
     * Only arg1 99 with arg2 803 is read, as the label list. Other arg1 values show a network
     * error toast.
     */
    private Handler handler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            switch (msg.arg1){
                case 99:
                    switch (msg.arg2){
                        case 803:
                            XSLabEntity llEntity=(XSLabEntity) msg.obj;
                            if(HttpManager.getInstance().isSuccessFul(llEntity)){
                                ArrayList<Fragment> fragments=new ArrayList<>();
                                ArrayList<String> titles=new ArrayList<>();
                                // Tabs follow the order of the labels in data, and each label's
                                // title and fragment sit at the same index in the two lists.
                                for(XSLabEntity entity:(ArrayList<XSLabEntity>) llEntity.data){
                                    titles.add(entity.title);
                                    Bundle bundle=new Bundle();
                                    bundle.putString("lab",entity.id);
                                    fragments.add(FragmentXS.newInstance(bundle));
                                }
                                vp_pager.setAdapter(new AdapterViewPagerFragment(getSupportFragmentManager(),fragments,titles));
                                // A limit equal to the tab count keeps every page alive. For
                                // example, 5 labels give a limit of 5, so switching tabs never
                                // recreates a FragmentXS.
                                vp_pager.setOffscreenPageLimit(titles.size());
                                // Called after setAdapter, so the tabs are built from the adapter
                                // just installed.
                                tl_tab.setupWithViewPager(vp_pager);
                            }else {
                                ToastUtils.showToast(ActivityYCXS.this,llEntity.msg);
                            }
                            break;
                    }
                    break;
                default:
                    ToastUtils.showToast(ActivityYCXS.this, R.string.hint_net_err);
                    break;
            }
        }
    };
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ycxs;
    }

    @Override
    protected void initView() {
        tl_tab=$(R.id.tl_tab);
        vp_pager=$(R.id.vp_pager);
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
