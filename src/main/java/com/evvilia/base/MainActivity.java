/*
 * Hosts four bottom-bar tabs, each backed by a fragment that is created on first selection and
 * tagged with its button id. After that the fragment is only hidden or shown, so each tab keeps
 * its state. initView caches the fragment manager and opens the first tab, initData sends a
 * version check whose reply arrives in handler, and bindEvent routes all four buttons to onClick.
 * The fourth tab requires a locally stored token, and back must be pressed twice within two
 * seconds to exit through the stack manager.
 */
package com.evvilia.base;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.evvilia.R;
import com.evvilia.cloud.FragmentCloud;
import com.evvilia.engine.NetEngine;
import com.evvilia.entity.version.VersionEntity;
import com.evvilia.live.FragmentLivePlatform;
import com.evvilia.login.ActivityLogin;
import com.evvilia.manger.ActivitySatckManager;
import com.evvilia.mine.FragmentMine;
import com.evvilia.net.HttpManager;
import com.evvilia.tools.ToastUtils;
import com.evvilia.tools.Tool;
import com.evvilia.video.FragmentVideo;
import com.evvilia.widget.VersionDialog;

/***
 * 主页Activity
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener{

    //底部导航栏按钮Id数组
    private int[] rids={R.id.bottom_navigation_bar_1,R.id.bottom_navigation_bar_2,
            R.id.bottom_navigation_bar_3,R.id.bottom_navigation_bar_4};
    //Fragment事务
    private FragmentTransaction trans;
    //Fragment管理
    private FragmentManager fm;
    //自定义的Fragment
    private BaseFragment fragment1,fragment2,fragment3,fragment4;
    //请求版本更新Handler
    private Handler handler=new Handler() {
        // Every message closes the loading dialog first. Only the pair arg1 99 with arg2 22 is
        // read, as a version reply; any other pair is ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            switch (msg.arg1){
                case 99:
                    switch (msg.arg2){
                        case 22:
                            VersionEntity llEntity=(VersionEntity)msg.obj;
                            // On success, the update dialog appears only when is_update equals
                            // "1". Calling equals on the literal makes a null is_update count as
                            // no update. On failure, the server's msg is shown as a toast.
                            if(HttpManager.getInstance().isSuccessFul(llEntity)) {
                                if("1".equals(llEntity.data.is_update)){
                                    //弹出提示框提示用户是否下载更新
                                    VersionDialog dialog=new VersionDialog();
                                    dialog.setDownload_page_url(llEntity.data.download_url);
                                    // The dialog is added with commitAllowingStateLoss rather than
                                    // show, so a reply that arrives after state is saved does not
                                    // throw.
                                    getSupportFragmentManager().beginTransaction()
                                            .add(dialog,"versionDialog").commitAllowingStateLoss();
                                }
                            }else {
                                ToastUtils.showToast(MainActivity.this,llEntity.msg);
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    //退出时间
    private long ExtiTime=0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // fm must be set before showFragment runs. Doing it here guarantees that, because initView
        // is the first subclass hook onCreate calls.
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        //显示第一个Fragment
        goToHomeFragment();
    }

    //显示第一个Fragment
    private void goToHomeFragment() {
        showFragment(R.id.bottom_navigation_bar_1);
    }

    /**
     * The version code sent comes from a string resource. No loading dialog is shown for this
     * request, and the handler's dismiss is harmless when none exists.
     */
    @Override
    protected void initData() {
        //向服务器请求版本更新数据信息
        NetEngine.getInstance().getPublicEngine().versionCheckRequest(handler, Tool.getResString(this, R.string.version_code));
    }

    @Override
    protected void bindEvent() {
        //事件绑定
        for (int rid : rids) {
            // All four buttons share this activity as their listener; onClick tells them apart by
            // view id.
            findViewById(rid).setOnClickListener(this);
        }
    }

    /**
     * 展示不同的Fragment
     */
    private void showFragment(int resId) {
        // 用按钮Id作为tag,区分Fragment
        String tag = String.valueOf(resId);
        //事务开启
        trans = fm.beginTransaction();
        //隐藏所有Fragment
        if(fm.getFragments()!=null){
            // Every tab fragment already added is hidden, so only the target is visible after this
            // transaction.
            for (int i = 0; i < rids.length; i++) {
                Fragment fragment=fm.findFragmentByTag(String.valueOf(rids[i]));
                if(fragment!=null){
                    trans.hide(fragment);
                }
            }
        }
        // For example, the first tap on bottom_navigation_bar_2 finds no fragment under that id's
        // string, so FragmentCloud is added under that tag. A later tap finds it and only shows
        // it. An id that matches none of the four branches adds nothing.
        if (fm.findFragmentByTag(tag) == null) {
            // 如果此Fragment不在Activity中，就把fragment加入Activity，并指定一个tag ,然后显示此fragment
            if(resId==R.id.bottom_navigation_bar_1){
                fragment1=new FragmentLivePlatform();
                trans.add(R.id.fl_cotent,fragment1,tag);
            }else if(resId==R.id.bottom_navigation_bar_2){
                fragment2=new FragmentCloud();
                trans.add(R.id.fl_cotent,fragment2,tag);
            }else if(resId==R.id.bottom_navigation_bar_3){
                fragment3=new FragmentVideo();
                trans.add(R.id.fl_cotent,fragment3,tag);
            }else if(resId==R.id.bottom_navigation_bar_4){
                fragment4=new FragmentMine();
                trans.add(R.id.fl_cotent,fragment4,tag);
            }
        } else {
            //如果不是第一次展示某个Fragment，直接展示即可
            trans.show(fm.findFragmentByTag(tag));
        }

        // The hides and the add or show are applied together in one transaction, which commit
        // schedules rather than runs at once.
        trans.commit();

        //改变底部导航栏按钮状态
        for (int rid : rids) {
            // Only the target button ends up selected, and onClick relies on this selected state
            // to ignore taps on the current tab.
            findViewById(rid).setSelected(resId==rid);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the superclass; back handling is in onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出App
     */
    @Override
    public void onBackPressed() {
        // ExtiTime starts at 0, so the first press always shows the hint. For example, a first
        // press at time t records t; a second press at t+1500 ms gives 1500, which is not above
        // 2000, so the app exits. A second press at t+2500 ms instead records a new time and shows
        // the hint again.
        if ((System.currentTimeMillis() - ExtiTime) > 2000) {
            ExtiTime = System.currentTimeMillis();
            ToastUtils.showToast(this, R.string.hint_click_again_exit);
        } else {
            // super.onBackPressed is never called, so back never simply finishes this activity.
            ActivitySatckManager.getInstace().AppExit();
        }
    }

    /**
     * 底部导航栏按钮点击事件
     */
    @Override
    public void onClick(View view) {
        // Taps on the already selected tab do nothing.
        if (view.isSelected()) return;

        if (view.getId() == R.id.bottom_navigation_bar_4){  // 点击底部导航栏点击我的时，再次判断用户是否登录，如果没有登录就跳转登录
            // Without a token the login screen opens and the current tab stays selected. The check
            // repeats on each tap while the fourth tab is not the selected one.
            if (!userIsLogined()) {
                startActivity(ActivityLogin.class);
            } else {
                showFragment(view.getId());
            }
        }else {
            showFragment(view.getId());
        }
    }
}
