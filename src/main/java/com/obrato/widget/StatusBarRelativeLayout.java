/*
 * Makes the hosting Activity's status bar transparent or translucent while the layout is
 * constructed, and grows its own measured height by the status bar height so content drawn under
 * the bar keeps its full height. setTranslucentStatusBar sets statusBarHight, which onMeasure
 * adds; if the context is not an Activity or the platform is below API 19, it stays 0 and
 * measuring is unchanged.
 */
package com.obrato.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 文件描述 ：让activity的状态栏透明
 */

public class StatusBarRelativeLayout extends RelativeLayout {
    public StatusBarRelativeLayout(Context context) {
        super(context);
        setTranslucentStatusBar(context);
    }

    public StatusBarRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTranslucentStatusBar(context);
    }


    public StatusBarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTranslucentStatusBar(context);
    }

    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
    /**
     * The field initializer runs before each constructor body, so it does not wipe the value set
     * there by setTranslucentStatusBar.
     */
    private int statusBarHight =0;

    private int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        // Looks up a platform dimension by name; getIdentifier returns 0 when it is missing, and
        // the method then returns 0.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a parent offering 1000 px with a 63 px status bar measures the layout at 1063
        // px, keeping the parent's measure mode.
        int height = MeasureSpec.getSize(heightMeasureSpec)+statusBarHight;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置状态栏==透明
     */
    public void setTranslucentStatusBar(Context context) {
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = act.getWindow();
                // setStatusBarColor takes effect only when FLAG_TRANSLUCENT_STATUS is cleared and
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, which is why both steps come before
                // it.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // 内容延伸到状态栏下方
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);

                statusBarHight = getInternalDimensionSize(getResources(), STATUS_BAR_HEIGHT_RES_NAME);
            } else if (Build.VERSION.SDK_INT >= 19) {
                act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                statusBarHight = getInternalDimensionSize(getResources(), STATUS_BAR_HEIGHT_RES_NAME);
            }
        }
    }

}
