/*
 * Base for the app's activities. onCreate registers the activity with ActivitySatckManager,
 * inflates the layout from getContentLayoutId, and then calls the subclass hooks initView,
 * initData and bindEvent in that order; onDestroy unregisters it. It keeps one LoadingDialog in a
 * shared field, which the show methods replace and dismissLoadingDialog clears. It also hides the
 * soft keyboard on touches that no view consumes and reapplies immersive full-screen flags when
 * WINDOW_FULL is set. Shortcuts cover finding views, starting activities and checking the stored
 * login token.
 */
package com.dorbevik.base;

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

import com.dorbevik.manger.ActivitySatckManager;
import com.dorbevik.tools.SPUtils;
import com.dorbevik.widget.LoadingDialog;

public abstract class BaseActivity extends FragmentActivity {
    private final String TAG = getClass().getSimpleName();
    /**
     * Subclasses set this to true to have onWindowFocusChanged hide the status and navigation
     * bars.
     */
    protected boolean WINDOW_FULL = false;


    /**
     * The cast is unchecked: T is inferred from the assignment target, so a mismatched view type
     * fails with ClassCastException where the result is assigned.
     */
    public<T extends View> T $(@IdRes int id) {
        return (T) findViewById(id);
    }

    /**
     * 绑定事件 只绑定一次
     */
    protected abstract void bindEvent();

    /**
     * 取消LoadingDialog
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // The dialog is both dismissed and removed using the state-loss variants, so calling
            // this after onSaveInstanceState does not throw. The field is cleared in every case,
            // so calling it twice, or with no dialog, does nothing further.
            loadingDialog.dismissAllowingStateLoss();
            getSupportFragmentManager().beginTransaction()
                    .remove(loadingDialog)
                    .commitAllowingStateLoss();
        }
        loadingDialog = null;
    }

    /**
     * 返回屏幕内容布局id
     */
    @LayoutRes
    protected abstract int getContentLayoutId();

    /**
     * 初始数据
     */
    protected abstract void initData();

    /**
     * 初始化View
     */
    protected abstract void initView();

    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "------onCreate---");
        ActivitySatckManager.getInstace().pushActivity(this);
        // The content view must be set before initView so that its findViewById calls find views.
        // initData runs before bindEvent, so listeners are attached after the first request has
        // started.
        setContentView(getContentLayoutId());
        initView();
        initData();
        bindEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cached keyboard service, and the activity leaves the stack manager's list,
        // pairing the push made in onCreate.
        manager = null;
        ActivitySatckManager.getInstace().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "-----onPause------");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "------onRestart-----");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "-----onResume------");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "-----onStart----");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "-----onStop-------");
    }

    private InputMethodManager manager = null;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
        // space hides the focused view's keyboard. The service is looked up once and cached in
        // manager.
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            if (manager == null) {
                manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
            }
            // Without a focused view that has a window token there is no keyboard to hide, so the
            // call is skipped.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Flags are applied only when focus is gained and only from API 19 (KITKAT), where
        // IMMERSIVE_STICKY exists. They are reapplied on every focus gain.
        if (!WINDOW_FULL)return;
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 显示默认的 LoadingDialog
     */
    protected void showLoadingDialog() {
        // Any dialog already showing is dismissed first, so none is left unreachable when the new
        // instance replaces the field.
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        try {
            // show can throw, for example once state is saved; the exception is only printed, and
            // loadingDialog keeps the new instance.
            loadingDialog.show(getSupportFragmentManager(), "loadingDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示 LoadingDialog 可设置 是否能够点击取消
     *
     * @param isCannaceled LoadingDialog是否能取消
     */
    protected void showLoadingDialog(boolean isCannaceled) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        // Cancelability is set before show; false keeps back presses and outside taps from closing
        // the dialog.
        loadingDialog.setCancelable(isCannaceled);
        try {
            loadingDialog.show(getSupportFragmentManager(), "loadingDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开新activity
     */
    public void startActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * 带bundle
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle is skipped, so the call then behaves like the one-argument form.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 用户是否登陆
     */
    protected boolean userIsLogined(){
        // Login state depends only on whether SPUtils reports the stored token as empty.
        if (SPUtils.isEmptyToken(this))return false;
        return true;
    }
}
