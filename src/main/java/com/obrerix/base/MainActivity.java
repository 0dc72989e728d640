/*
 * Home screen with four bottom-bar tabs, each backed by one fragment in the content container.
 * Each fragment is tagged with its button's view id as a string. initView gets the fragment
 * manager and shows the first tab, and bindEvent wires all four buttons to onClick. onClick
 * switches tabs, but the fourth tab sends a user with no token to login instead. initData starts a
 * version check whose reply arrives on the handler and may add an update dialog. Back must be
 * pressed twice within two seconds to exit through the stack manager.
 */
package com.obrerix.base;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.obrerix.R;
import com.obrerix.cloud.FragmentCloud;
import com.obrerix.engine.NetEngine;
import com.obrerix.entity.version.VersionEntity;
import com.obrerix.live.FragmentLivePlatform;
import com.obrerix.login.ActivityLogin;
import com.obrerix.manger.ActivitySatckManager;
import com.obrerix.mine.FragmentMine;
import com.obrerix.net.HttpManager;
import com.obrerix.tools.ToastUtils;
import com.obrerix.tools.Tool;
import com.obrerix.video.FragmentVideo;
import com.obrerix.widget.VersionDialog;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager fm;
    private FragmentTransaction trans;

    private BaseFragment fragment1;
    private BaseFragment fragment2;
    private BaseFragment fragment3;
    private BaseFragment fragment4;

    /**
     * Each id names a bottom-bar button and, turned into a string, the tag of that tab's fragment.
     */
    private int[] rids = {
            R.id.bottom_navigation_bar_1,
            R.id.bottom_navigation_bar_2,
            R.id.bottom_navigation_bar_3,
            R.id.bottom_navigation_bar_4,
    };



    private void goToHomeFragment() {
        showFragment(R.id.bottom_navigation_bar_1);
    }

    private void showFragment(int id) {
        // The tag is the decimal string of the id, the same form used by the hide loop below.
        String tag = String.valueOf(id);
        trans = fm.beginTransaction();


        // Every tab fragment already added is hidden, so after the commit only the chosen tab is
        // visible.
        if (fm.getFragments() != null) {

            for (int i = 0; i < rids.length; i++) {
                Fragment fragment = fm.findFragmentByTag(String.valueOf(rids[i]));
                if (fragment != null) {
                    trans.hide(fragment);

                }
            }

        }
        // A tab's fragment is created and added on its first selection only. Later selections just
        // show the existing fragment, so its state survives switching. An id outside the four adds
        // nothing.
        if (fm.findFragmentByTag(tag) == null) {
            if (id == R.id.bottom_navigation_bar_1) {
                fragment1 = new FragmentLivePlatform();

                trans.add(R.id.fl_cotent, fragment1, tag);
            } else if (id == R.id.bottom_navigation_bar_2) {
                fragment2 = new FragmentCloud();
                trans.add(R.id.fl_cotent, fragment2, tag);
            } else if (id == R.id.bottom_navigation_bar_3) {
                fragment3 = new FragmentVideo();
                trans.add(R.id.fl_cotent, fragment3, tag);
            } else if (id == R.id.bottom_navigation_bar_4) {
                fragment4 = new FragmentMine();
                trans.add(R.id.fl_cotent, fragment4, tag);
            }


        } else {
            trans.show(fm.findFragmentByTag(tag));

        }
        // 提交事务
        trans.commit();

        // 改变状态
        for (int rid : rids) {
            // The selected state marks the current tab; onClick relies on it to ignore taps on
            // that tab.
            findViewById(rid).setSelected(id == rid);
        }

    }
    @Override
    protected void bindEvent() {
        for (int rid : rids) {
            findViewById(rid).setOnClickListener(this);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // The version code comes from a string resource, and the reply is delivered to the handler
        // below.
        NetEngine.getInstance().getPublicEngine().versionCheckRequest(
                handler,
                Tool.getResString(this, R.string.version_code));
    }

    @Override
    protected void initView() {
        if (fm == null) {
            fm = getSupportFragmentManager();
        }

        goToHomeFragment();

    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected does nothing, so its fragment is not shown
        // again.
        if (v.isSelected()) {

            return;
        } else {
            if (v.getId() == R.id.bottom_navigation_bar_4) {

                // Without a token, login opens and the fourth button stays unselected, so a later
                // tap runs the check again.
                if (!userIsLogined()) {

                    startActivity(ActivityLogin.class);

                } else {

                    showFragment(v.getId());
                }

            } else {

                showFragment(v.getId());

            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only acts if a loading dialog exists; with none, the call does nothing.
            dismissLoadingDialog();
            // Only replies with arg1 99 and arg2 22 are handled; any other reply is dropped
            // without a message.
            if (msg.arg1 == 99) {
                int typeFlag = msg.arg2;
                switch (typeFlag) {
                    // 版本检查请求
                    case 22:


                        VersionEntity entity = (VersionEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // The dialog appears only when is_update is exactly "1". It is
                            // committed allowing state loss, so a reply arriving after state is
                            // saved does not throw.
                            if ("1".equals(entity.data.is_update)) {
                                VersionDialog dialog = new VersionDialog();

                                dialog.setDownload_page_url(entity.data.download_url);

                                getSupportFragmentManager().beginTransaction()
                                        .add(dialog, "versionDialog").commitAllowingStateLoss();
                            }

                        } else {
                            ToastUtils.showToast(MainActivity.this, entity.msg);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Time of the last back press that showed the hint; starting at 0 makes the first press always
     * show it.
     */
    private long ExtiTime = 0;

    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the hint and stores 10000. A press at 11500 is 1500
        // ms later, which is not over 2000, so the app exits. A press at 12500 instead shows the
        // hint again and restarts the window.
        if (nowTime - ExtiTime > 2000) {
            ExtiTime = nowTime;
            ToastUtils.showToast(this, R.string.hint_click_again_exit);
        } else {
            ActivitySatckManager.getInstace().AppExit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
