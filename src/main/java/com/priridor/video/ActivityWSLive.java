/*
 * Screen that inflates the activity_wslive layout through BaseActivity and leaves view setup,
 * event binding and data loading empty.
 */
package com.priridor.video;

import com.priridor.R;
import com.priridor.base.BaseActivity;

/**
 * 卫视直播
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
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }
}
