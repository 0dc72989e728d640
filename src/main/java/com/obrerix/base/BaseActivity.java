/*
 * Abstract base for the app's screens. onCreate registers the activity with the stack manager,
 * sets the layout from getContentLayoutId, then calls initView, initData and bindEvent in that
 * order, so subclasses can look up views before loading data or wiring events. The class also owns
 * the shared loading dialog and hides the soft keyboard when a touch reaches the activity. It adds
 * class-based startActivity helpers, a login check based on the stored token, and an opt-in
 * full-screen mode that is applied whenever the window gains focus. onDestroy removes the activity
 * from the stack manager again.
 */
package com.obrerix.base;

import android.content.Context;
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

import com.obrerix.manger.ActivitySatckManager;
import com.obrerix.tools.SPUtils;
import com.obrerix.widget.LoadingDialog;

public abstract class BaseActivity extends FragmentActivity {
    //Activity标签名字
    private final String TAG = getClass().getSimpleName();
    protected LoadingDialog loadingDialog;

    /**
     * When a subclass sets this to true, onWindowFocusChanged reapplies the full-screen flags each
     * time focus is gained; setting it later only takes effect at the next focus gain.
     */
    protected boolean WINDOW_FULL =false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "------onCreate---");
        // 将该活动添加到活动迷管理器里
        ActivitySatckManager.getInstace().pushActivity(this);

        // Order matters: initView finds views only after setContentView, and subclasses' initData
        // callbacks use views that initView has already stored.
        setContentView(getContentLayoutId());
        initView();
        initData();
        bindEvent();
    }

    /*
    * Activity的生命周期
    *
    * */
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
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cached InputMethodManager; onTouchEvent would fetch it again lazily if it were
        // needed.
        manager = null;
        // 将该活动从活动迷管理器里移除
        ActivitySatckManager.getInstace().removeActivity(this);
    }

    // 各个Activity都有的初始化， 不变
    // 用于被继承的抽象方法
    @LayoutRes
    protected abstract int getContentLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void bindEvent();

    // 封装后的findViewById()方法
    public <T extends View> T $(@IdRes int resId) {
        // The unchecked cast lets the caller's target type choose T, so a mismatched view type
        // fails with ClassCastException at the caller's assignment.
        return (T) findViewById(resId);
    }


    /**
     * Each call first dismisses a dialog still showing, so none is left unreachable; show errors,
     * for example after state is saved, are only printed.
     */
    protected void showLoadingDialog() {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        try {
            loadingDialog.show(getSupportFragmentManager(), "loadingDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the no-argument version, but cancelable is set before show, because the dialog takes
     * the setting when it is shown.
     */
    protected void showLoadingDialog(boolean cancelable) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        loadingDialog.setCancelable(cancelable);//设置是否可点击外部
        try {
            loadingDialog.show(getSupportFragmentManager(), "loadingDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // Both steps use the state-loss variants, so dismissing after state has been saved
            // does not throw. Nulling the field afterwards means the next show builds a fresh
            // dialog, and a call with no dialog does nothing.
            loadingDialog.dismissAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().remove(loadingDialog).commitAllowingStateLoss();
        }
        loadingDialog = null;
    }

    private InputMethodManager manager = null;

    /**
     * 处理点击空白区域隐藏输入法
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled, and only touches that no child view consumed reach here.
        // The keyboard is hidden only when a focused view with a window token exists, and super
        // still handles the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (manager == null) {
                manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }


    public void startActivity(Class<?> activityClass) {
        Intent i = new Intent();
        i.setClass(this, activityClass);
        startActivity(i);
    }

    public void startActivity(Class<?> activityClass, Bundle bundle) {
        Intent i = new Intent();
        i.setClass(this, activityClass);
        // A null bundle just starts the activity with no extras.
        if (bundle != null) {
            i.putExtras(bundle);
        }
        startActivity(i);
    }


    /**
     * 判断用户是否登录
     *
     * @return true：用户已登录
     */
    protected boolean userIsLogined() {
        // Being logged in means only that SPUtils reports a non-empty stored token; no server
        // check is made here.
        if (SPUtils.isEmptyToken(this))
            return false;
        else
            return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Subclasses that do not opt in keep their normal window, and this returns early.
        if (!WINDOW_FULL){
            return;
        }
        // The flags are set only on API 19 and above, and only when focus is gained, so they are
        // reapplied on every return to the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (hasFocus) {
                getWindow().getDecorView().setSystemUiVisibility(
                          View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

                        | View.SYSTEM_UI_FLAG_FULLSCREEN

                        | 0x00001000);

            }
        }

    }

}
