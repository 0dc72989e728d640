/*
 * Hosts the four bottom-tab fragments in R.id.fl_cotent and starts a version check on launch.
 * initView takes the FragmentManager and shows the first tab, and bindEvent routes taps on the
 * four tab views to onClick, which shows the matching fragment (the fourth only when logged in).
 * Each fragment is tagged with its tab view's id, created on the first visit and afterwards only
 * hidden and shown, so it keeps its state. The version reply arrives on handler, which may add a
 * VersionDialog. Back must be pressed twice within two seconds to exit.
 */
package com.dorbevik.base;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.dorbevik.R;
import com.dorbevik.cloud.FragmentCloud;
import com.dorbevik.engine.NetEngine;
import com.dorbevik.entity.version.VersionEntity;
import com.dorbevik.live.FragmentLivePlatform;
import com.dorbevik.login.ActivityLogin;
import com.dorbevik.manger.ActivitySatckManager;
import com.dorbevik.mine.FragmentMine;
import com.dorbevik.net.HttpManager;
import com.dorbevik.tools.ToastUtils;
import com.dorbevik.tools.Tool;
import com.dorbevik.video.FragmentVideo;
import com.dorbevik.widget.VersionDialog;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager fm;
    private FragmentTransaction trans;
    private BaseFragment fragment1;
    private BaseFragment fragment2;
    private BaseFragment fragment3;
    private BaseFragment fragment4;


    /**
     * The tab view ids also serve as fragment tags in showFragment.
     */
    private int[] rids = {R.id.bottom_navigation_bar_1, R.id.bottom_navigation_bar_2, R.id.bottom_navigation_bar_3, R.id.bottom_navigation_bar_4};

    private void goToHomeFragment() {
        showFragment(R.id.bottom_navigation_bar_1);
    }

    private void showFragment(int rId) {
        // Example: tapping tab 2 while tab 1 is shown hides the fragment tagged with tab 1's id.
        // No fragment has tab 2's tag yet, so a FragmentCloud is created and added under it; a
        // later tap on tab 2 only shows that same instance.
        String tag = String.valueOf(rId);
        trans = fm.beginTransaction();
        // Every tab fragment already added is hidden first, so only the one shown below is visible
        // after the commit.
        if (fm.getFragments() != null) {
            for (int i = 0; i < rids.length; i++) {
                Fragment fragment = (Fragment) fm.findFragmentByTag(String.valueOf(rids[i]));
                if (fragment != null) {
                    trans.hide(fragment);
                }
            }
        }
        if (fm.findFragmentByTag(tag) == null) {
            if (rId == R.id.bottom_navigation_bar_1) {
                fragment1 = new FragmentLivePlatform();
                trans.add(R.id.fl_cotent, fragment1, tag);
            }else if(rId == R.id.bottom_navigation_bar_2){
                fragment2 = new FragmentCloud();
                trans.add(R.id.fl_cotent, fragment2, tag);
            }else if(rId == R.id.bottom_navigation_bar_3){
                fragment3 = new FragmentVideo();
                trans.add(R.id.fl_cotent, fragment3, tag);
            }else if(rId == R.id.bottom_navigation_bar_4){
                fragment4 = new FragmentMine();
                trans.add(R.id.fl_cotent, fragment4, tag);
            }

        } else {
            trans.show(fm.findFragmentByTag(tag));
        }
        trans.commit();

        // The selected state marks the current tab, and onClick reads it to ignore taps on the tab
        // already showing.
        for (int id :
                rids
        ) {
            findViewById(id).setSelected(rId == id);
        }
    }

    @Override
    protected void bindEvent() {
        for (int rid :
                rids) {
            findViewById(rid).setOnClickListener(this);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // The app's version code from string resources is sent, and the reply is delivered to
        // handler.
        NetEngine.getInstance().getPublicEngine().versionCheckRequest(handler, Tool.getResString(this, R.string.version_code));
    }

    @Override
    protected void initView() {
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        goToHomeFragment();
    }

    @Override
    public void onBackPressed() {
        // ExtiTime starts at 0, so the first press always shows the toast. Example: a press at
        // time t records t. A second press at t+1500 gives 1500, which is not over 2000, so
        // AppExit runs. A second press at t+2500 shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - ExtiTime) > 2000) {
            ExtiTime = System.currentTimeMillis();
            ToastUtils.showToast(this, R.string.hint_click_again_exit);
            return;
        }
        ActivitySatckManager.getInstace().AppExit();
    }

    @Override
    public void onClick(View v) {
        if (!v.isSelected()) {
            // The fourth tab needs a login. Without one, the login screen opens and the tab stays
            // unselected, so a later tap checks again.
            if (v.getId() == R.id.bottom_navigation_bar_4) {
                if (!userIsLogined()){
                    startActivity(ActivityLogin.class);
                    return;
                }
                showFragment(v.getId());
            }else showFragment(v.getId());
        }

    }

    private long ExtiTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Only messages with arg1 99 and arg2 22 are acted on; all others are ignored.
            if (msg.arg1 == 99) {
                switch (msg.arg2) {
                    case 22:
                        VersionEntity versionEntity = (VersionEntity) msg.obj;
                        // A failed reply shows the server's msg and offers no update.
                        if (!HttpManager.getInstance().isSuccessFul(versionEntity)) {
                            ToastUtils.showToast(MainActivity.this, versionEntity.msg);
                            return;
                        }
                        if ("1".equals(versionEntity.data.is_update)) {
                            VersionDialog versionDialog = new VersionDialog();
                            versionDialog.setDownload_page_url(versionEntity.data.download_url);
                            // Added with commitAllowingStateLoss so that a reply arriving after
                            // the activity saved its state does not throw.
                            getSupportFragmentManager().beginTransaction()
                                    .add(versionDialog, "versionDialog").commitAllowingStateLoss();
                        }
                        break;
                }
            }


        }
    };

}
