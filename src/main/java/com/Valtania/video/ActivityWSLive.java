/*
 * Activity that only supplies its content layout to the base class, while its view, data and event
 * hooks are left empty.
 */
package com.Valtania.video;

import com.Valtania.R;
import com.Valtania.base.BaseActivity;

/**
 * 卫星直播
 */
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
