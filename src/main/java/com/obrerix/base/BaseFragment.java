/*
 * Template base for tab fragments: the inflated root is kept in contentView for the $ lookup, at
 * most one LoadingDialog is tracked per fragment in the child fragment manager, and helpers open
 * activities by class and read the login state from SPUtils.
 */
package com.obrerix.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrerix.tools.SPUtils;
import com.obrerix.widget.LoadingDialog;

/**
 * Base for every tab page: onCreateView inflates getContentLayoutId into contentView, then calls
 * initView, initData and bindEvent in that order, as BaseActivity does for screens.
 */
public abstract class BaseFragment extends Fragment {
    // 根布局
    protected View contentView;
    protected LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing container still gives the root its layout params.
        contentView = inflater.inflate(getContentLayoutId(), container, false);
        initView();
        initData();
        bindEvent();
        return contentView;
    }

    // 用于被继承的抽象方法
    @LayoutRes
    protected abstract int getContentLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void bindEvent();

    // 封装后的findViewById()方法
    public <T extends View> T $(@IdRes int resId) {
        // Unchecked cast: a wrong T fails with ClassCastException where the result is assigned, a
        // missing id gives null, and a call before onCreateView hits a null contentView.
        return (T) contentView.findViewById(resId);
    }

    protected void showLoadingDialog() {
        // Dismissing first keeps at most one dialog alive, so repeated calls replace the dialog
        // instead of stacking them.
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        try {
            loadingDialog.show(getChildFragmentManager(), "loadingDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showLoadingDialog(boolean cancelable) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog();
        loadingDialog.setCancelable(cancelable);//设置是否可点击外部
        try {
            loadingDialog.show(getChildFragmentManager(), "loadingDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            getChildFragmentManager().beginTransaction().remove(loadingDialog).commitAllowingStateLoss();
        }
        loadingDialog = null;
    }

    public void startActivity(Class<?> activityClass) {
        Intent i = new Intent();
        i.setClass(getActivity(), activityClass);
        startActivity(i);
    }

    public void startActivity(Class<?> activityClass, Bundle bundle) {
        Intent i = new Intent();
        i.setClass(getActivity(), activityClass);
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
        return !SPUtils.isEmptyToken(getActivity());
    }
}
