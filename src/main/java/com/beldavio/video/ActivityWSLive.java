/*
 * Screen that only inflates the activity_wslive layout through the base activity's hooks; its
 * view, event and data setup are all empty.
 */
package com.beldavio.video;

import com.beldavio.R;
import com.beldavio.base.BaseActivity;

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
