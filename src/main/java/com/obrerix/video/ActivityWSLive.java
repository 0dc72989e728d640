/*
 * Live TV activity that only supplies its layout, activity_wslive; the view, data and event hooks
 * are left empty.
 */
package com.obrerix.video;

import com.obrerix.R;
import com.obrerix.base.BaseActivity;

public class ActivityWSLive extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_wslive;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }
}
