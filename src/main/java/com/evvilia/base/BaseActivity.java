/*
 * Runs every subclass activity through one fixed start-up sequence. onCreate registers the
 * activity with the stack manager, inflates the layout id the subclass returns, and then calls
 * initView, initData and bindEvent in that order. One loadingDialog reference is shared by the
 * show and dismiss helpers, so at most one dialog is tracked at a time. The class also hides the
 * soft keyboard on touches that no view consumes, and reapplies immersive system UI flags when the
 * window regains focus if WINDOW_FULL is set. onDestroy removes the activity from the same stack
 * manager it joined.
 */
package com.evvilia.base;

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

import com.evvilia.manger.ActivitySatckManager;
import com.evvilia.tools.SPUtils;
import com.evvilia.widget.LoadingDialog;

/**
 * Activity基类
 *
 */
public abstract class BaseActivity extends FragmentActivity {
    //日志打印
    private final String TAG=this.getClass().getSimpleName();
    //输入法管理
    private InputMethodManager manager=null;
    //状态加载态
    protected LoadingDialog loadingDialog;

    /**
     * Read only in onWindowFocusChanged, so a subclass must set it before the window first gains
     * focus for immersive mode to apply.
     */
    protected boolean WINDOW_FULL = false;  // 是否全屏



    // 布局初始化
    @LayoutRes
    protected abstract int getContentLayoutId();
    // 布局先初始化
    protected abstract void initView();
    // 数据初始化
    protected abstract void initData();
    // 事件绑定
    protected abstract void bindEvent();



    /**
     * The unchecked generic cast lets callers assign the result straight to the expected view
     * type. A wrong id or type fails with ClassCastException at the caller's assignment, not
     * inside this method.
     */
    public <T extends View> T $(@IdRes int viewid) {
        return (T) findViewById(viewid);
    }

    // 显示加载对话框状态
    protected void showLoadingDialog() {
        // Any earlier dialog is dismissed first, so a second show before dismiss leaves no
        // unreachable instance on screen.
        dismissLoadingDialog();
        // A new dialog is built on every call instead of reusing the old one, which
        // dismissLoadingDialog has already removed.
        loadingDialog = new LoadingDialog();
        try {
            loadingDialog.show(getSupportFragmentManager(), "loadingDialog");
        } catch (Exception e) {
            // show commits a fragment transaction, which throws IllegalStateException after the
            // activity state is saved. Here the exception is only printed, and the field still
            // holds the unshown dialog for a later dismiss to clear.
            e.printStackTrace();
        }
    }
    // 显示加载对话框状态
    protected void showLoadingDialog(boolean cancelable) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        // Same as the no-argument version, but the caller decides whether back presses and outside
        // taps may close the dialog.
        loadingDialog.setCancelable(cancelable);
        try {
            loadingDialog.show(getSupportFragmentManager(), "loadingDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 取消显示加载对话框状态
    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // Dismissing and then explicitly removing the fragment, both allowing state loss, lets
            // network callbacks call this even after onSaveInstanceState without throwing.
            loadingDialog.dismissAllowingStateLoss();
            getSupportFragmentManager().beginTransaction()
                    .remove(loadingDialog)
                    .commitAllowingStateLoss();
        }
        // The field is cleared even when it was already null, so repeated calls are harmless and
        // handlers can call this without knowing whether a dialog was ever shown.
        loadingDialog = null;
    }

    // 无参跳转Activity方法
    public void startActivity(Class<?> cls){
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }
    // 有参跳转Activity方法
    public void startActivity(Class<?> cls, Bundle bundle){
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // With a null bundle the activity still starts, just without extras.
        if (bundle != null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
    // 用户是否登录
    protected boolean userIsLogined() {
        // 判断本地token是否有数据
        if (SPUtils.isEmptyToken(this)) {
            // Login state is judged only by whether a token is stored locally, as the negation of
            // SPUtils.isEmptyToken.
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(TAG, "------onCreate---");
        // Pushed here and removed in onDestroy, so the manager's list follows this activity's
        // lifetime.
        ActivitySatckManager.getInstace().pushActivity(this);
        // The order matters: initView looks up views in this layout, initData may use them (for
        // example to show the loading dialog), and bindEvent attaches listeners to the views
        // initView stored.
        setContentView(getContentLayoutId());
        initView();
        initData();
        bindEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "-----onResume------");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "-----onPause------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "-----onStop-------");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "------onRestart-----");
    }
    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "-----onStart----");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除输入法管理
        manager = null;
        // Removal pairs with the push in onCreate, so the stack manager stops referencing a
        // destroyed activity.
        ActivitySatckManager.getInstace().removeActivity(this);
    }


    /**
     * 点击外部，或者除了EditText之外的地方，隐藏输入法
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN triggers hiding, so each gesture hides the keyboard once, at its start.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if  (manager == null){
                // The service is looked up on the first touch and then cached in manager until
                // onDestroy clears it.
                manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            }
            // With no focused view, or a view not yet attached to a window, there is nothing to
            // hide the keyboard from.
            if (getCurrentFocus() != null &&
                    getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // The event is still passed to super, so hiding the keyboard does not consume it or change
        // default handling.
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!WINDOW_FULL) return;

        // IMMERSIVE_STICKY exists from SDK 19 on. The flags are set again on every focus gain
        // because other windows such as dialogs can reset system UI visibility.
        if(hasFocus && Build.VERSION.SDK_INT>=19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |  // 布局保持稳定
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |  // 布局延伸到导航栏下方
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |  // 布局延伸到状态栏下方
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |  // 隐藏导航栏
                            View.SYSTEM_UI_FLAG_FULLSCREEN |  // 全屏
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY );
        }
    }



}
