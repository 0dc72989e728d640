/*
 * Provides the common base for the app's screens. onCreate logs, registers the activity with
 * ActivitySatckManager, inflates the layout from getContentLayoutId and then calls initView,
 * initData and bindEvent in that order, and onDestroy unregisters it again. Lifecycle callbacks
 * log under the subclass's name, touches that reach the activity hide the soft keyboard, and an
 * opt-in flag switches to immersive full screen each time the window gains focus. Helpers start
 * activities by class, keep at most one loading dialog referenced at a time, and check login
 * through a stored token.
 */
package com.gallelin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gallelin.manger.ActivitySatckManager;
import com.gallelin.tools.SPUtils;
import com.gallelin.widget.LoadingDialog;

/**
 * 1. 生命周期的打印 2. 控件的初始化 3. 控件的相应事件 4. 设置全屏显示的处理
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Taken from the runtime class, so a subclass such as MainActivity logs as "MainActivity"
     * rather than BaseActivity.
     */
    private final String TAG = getClass().getSimpleName();

    // 内容布局id
    @LayoutRes
    protected abstract int getContentLayoutId();

    // 网络对话框的引用
    protected LoadingDialog loadingDialog;
    // 是否全屏显示，默认不全屏
    protected boolean WINDOW_FULL = false;

    // 初始化控件
    protected abstract void initView();

    // 初始化数据
    protected abstract void initData();

    // 绑定事件
    protected abstract void bindEvent();

    /*************************************************************************
     * Summary: *
     * 封装View *
     * 
     * 
     * 
     * Remarks: *
     *************************************************************************/
    @SuppressWarnings("unchecked")
    public <T extends View> T $(@IdRes int id) {
        // The cast is unchecked: the caller's target type picks T, so a type that does not match
        // the real view fails with ClassCastException where the result is assigned, and an id
        // missing from the layout gives null.
        return (T) findViewById(id);
    }

    /*************************************************************************
     * Summary: *
     * 生命周期 *
     * 
     * 
     * 
     * Remarks: *
     *************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "------onCreate---");
        // 入栈
        ActivitySatckManager.getInstace().pushActivity(this);
        // 设置布局
        setContentView(getContentLayoutId());

        // These run only after setContentView, so initView can find views with $(...), and
        // initData and bindEvent can use the fields that initView filled.
        initView();
        initData();
        bindEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imm = null;
        // Pairs with the pushActivity call in onCreate.
        ActivitySatckManager.getInstace().removeActivity(this);
    }

    /** 软件盘管理器 */
    private InputMethodManager imm = null;

    // 当屏幕被外触的时候，执行此语句的话，就可以隐藏软键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN acts, so one gesture hides the keyboard at most once; the activity only
        // receives touches that no view consumed, which means taps on blank areas.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (this.imm == null) {
                // Fetched on the first touch and cached until onDestroy clears it.
                this.imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            }
            // There may be no focused view, or its window token may be null, so both are checked
            // before the token is used.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Hiding the keyboard does not change the result; the event still goes to the default
        // handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "-----onStop-------");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "-----onStart----");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "-----onResume------");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "------onRestart-----");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "-----onPause------");
    }

    /*********************************************
     * 全屏处理
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is read on every focus change, so a subclass must set it before the window
        // first gains focus.
        if (WINDOW_FULL) {

            // 当且仅当API不小于19的时候，才会执行下面的语句
            if (hasFocus && Build.VERSION.SDK_INT >= 19) {
                View decorView = getWindow().getDecorView();
                // The flags hide the status and navigation bars and lay content out behind them,
                // and IMMERSIVE_STICKY lets a swipe show the bars only briefly; reapplying them on
                // each focus gain restores full screen after a dialog or an app switch. The API 19
                // check exists because IMMERSIVE_STICKY was added in that level.
                int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            }

        }
    }

    /*************************************************************************
     * Summary: *
     * 页面跳转 *
     * 
     * 
     * 
     * Remarks: *
     *************************************************************************/
    public void startActivity(Class<?> clz) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        startActivity(intent);
    }

    public void startActivity(Class<?> clz, Bundle b) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // A null bundle starts the activity with no extras.
        if (b != null) {
            intent.putExtras(b);
        }
        startActivity(intent);
    }

    /*************************************************************************
     * Summary: *
     * 对话框显示 *
     * 
     * 
     * 
     * Remarks: *
     *************************************************************************/
    /**
     * 显示对话框
     */
    protected void showLoadingDialog() {
        // A dialog shown earlier and not yet dismissed is closed before the reference is replaced.
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        try {
            // show can throw, for example once the state has been saved; the exception is printed,
            // and loadingDialog stays set so that a later dismiss still clears it.
            loadingDialog.show(getSupportFragmentManager(), "loadingDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示对话框
     */
    protected void showLoadingDialog(boolean isShow) {
        // Same as the no-argument version, but false makes the dialog ignore back presses and
        // outside touches.
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        loadingDialog.setCancelable(isShow);
        try {
            loadingDialog.show(getSupportFragmentManager(), "loadingDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏对话框
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // Both the dismiss and the explicit remove allow state loss, so this can run from a
            // Handler reply after onSaveInstanceState without the state-loss exception.
            loadingDialog.dismissAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().remove(loadingDialog).commitAllowingStateLoss();
        }
        // Cleared even when nothing was showing, so repeated calls do nothing.
        loadingDialog = null;
    }

    /*************************************************************************
     * Summary: *
     * 是否登录 *
     * 
     * 
     * 
     * Remarks: *
     *************************************************************************/
    protected boolean userIsLogined() {
        // Logged in means SPUtils.isEmptyToken reports false for this context.
        return !SPUtils.isEmptyToken(this);
    }

}
