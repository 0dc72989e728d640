/*
 * Hosts the four bottom-tab pages in one container. Each page's fragment is created on its first
 * selection and is only hidden and shown after that, so pages keep their state between switches.
 * Fragments are tagged with the string form of their tab's view id, which is how showFragment
 * finds them again. On creation the first tab opens and a version check is sent, and its reply
 * arrives through handler and may add a VersionDialog. The fourth tab needs login and otherwise
 * opens the login screen, and a second back press within two seconds exits.
 */
package com.gallelin.base;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.gallelin.R;
import com.gallelin.cloud.FragmentCloud;
import com.gallelin.engine.NetEngine;
import com.gallelin.entity.version.VersionEntity;
import com.gallelin.live.FragmentLivePlatform;
import com.gallelin.login.ActivityLogin;
import com.gallelin.manger.ActivitySatckManager;
import com.gallelin.mine.FragmentMine;
import com.gallelin.net.HttpManager;
import com.gallelin.tools.ToastUtils;
import com.gallelin.tools.Tool;
import com.gallelin.video.FragmentVideo;
import com.gallelin.widget.VersionDialog;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 存储底部导航栏的id
     */
    private int[] rids = {
            R.id.bottom_navigation_bar_1,
            R.id.bottom_navigation_bar_2,
            R.id.bottom_navigation_bar_3,
            R.id.bottom_navigation_bar_4
    };

    private BaseFragment fragment1;
    private BaseFragment fragment2;
    private BaseFragment fragment3;
    private BaseFragment fragment4;

    private FragmentManager fm;
    private FragmentTransaction trans;
    /**
     * arg1 99 marks success and arg2 picks the request kind; replies with any other arg1 are
     * dropped without a message on this screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // 99: 请求成功
            if (msg.arg1 == 99) {

                switch (msg.arg2) {
                    case 22:    //软件版本更新检查
                        VersionEntity entity = (VersionEntity) msg.obj;
                        if (HttpManager.getInstance().isSuccessFul(entity)) {
                            // An update is offered only when is_update is exactly the string "1".
                            if ("1".equals(entity.data.is_update)) {
                                VersionDialog dialog = new VersionDialog();
                                dialog.setDownload_page_url(entity.data.download_url);
                                // Added with commitAllowingStateLoss because the reply can arrive
                                // after the activity has saved its state.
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

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Set once here; showFragment relies on it from the first call onward.
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        goToHomeFragment();
    }

    @Override
    protected void initData() {
        // The version sent comes from a string resource, and the reply is delivered to handler.
        NetEngine.getInstance().getPublicEngine().versionCheckRequest(handler, Tool.getResString(this, R.string.version_code));
    }

    @Override
    protected void bindEvent() {
        for (int id : rids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void goToHomeFragment() {
        showFragment(R.id.bottom_navigation_bar_1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @param id 根据id显示不同的Fragment
     */
    private void showFragment(int id) {
        String tag = String.valueOf(id);
        trans = fm.beginTransaction();
        // Every tab fragment that exists is hidden first, so only the chosen one is visible after
        // commit. For example, going from tab 1 to tab 3 for the first time hides tab 1's fragment
        // and adds FragmentVideo tagged with tab 3's id.
        if (fm.getFragments() != null) {
            // 在隐藏前判断是否存在
            for (int i = 0; i < rids.length; i++) {
                Fragment f = fm.findFragmentByTag(String.valueOf(rids[i]));
                if (f != null) {
                    trans.hide(f);
                }
            }
        }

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
            // A reused fragment keeps its views and state; the fragmentN fields are assigned only
            // when a fragment is created.
            trans.show(fm.findFragmentByTag(tag));
        }
        trans.commit();

        // 更新底部tab的选中状态
        for (int i : rids) {
            // The selected state drives the tab look and also gates onClick, which ignores taps on
            // the tab already selected.
            findViewById(i).setSelected(id == i);
        }
    }

    // 记录退出的时间
    private long ExtiTime = 0;

    @Override
    public void onBackPressed() {
        long exit = System.currentTimeMillis();
        // ExtiTime starts at 0, so the first press only shows the hint. Example: a press at 10000
        // ms stores that time; a press at 11500 ms is 1500 ms later and exits; a press at 12500 ms
        // would only store the time again and repeat the hint.
        if ((exit - ExtiTime) > 2000) {
            ExtiTime = exit;
            ToastUtils.showToast(MainActivity.this, R.string.hint_click_again_exit);
        } else {
            ActivitySatckManager.getInstace().AppExit();
        }
    }

    @Override
    public void onClick(View v) {
        if (!v.isSelected()) {
            // Without login, tab 4 starts ActivityLogin and leaves the current tab selected, so
            // another tap is needed after logging in.
            if (v.getId() == R.id.bottom_navigation_bar_4) {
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
}
