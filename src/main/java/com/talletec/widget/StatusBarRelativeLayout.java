/*
 * When it is built with an Activity context, makes that window's status bar see-through so content
 * can draw under it. It also reads the status bar height in pixels into statusBarHight. onMeasure
 * then adds that height to every height constraint, so the layout grows by the bar's height. Below
 * KitKat, or when the context is not an Activity, statusBarHight stays 0 and measuring is
 * unchanged.
 */
package com.talletec.widget;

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

public class StatusBarRelativeLayout extends RelativeLayout {
    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";//状态栏的资源名
    /**
     * This stays 0 unless setTranslucentStatusBar reaches one of its API branches.
     */
    private int statusBarHight = 0;


    public StatusBarRelativeLayout(Context context) {
        super(context);
        setTranslucentStatusBar(context);
    }

    public StatusBarRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTranslucentStatusBar(context);
    }

    public StatusBarRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTranslucentStatusBar(context);
    }


    /**
     * Looks up a dimen of the android package by name. getIdentifier returns 0 when there is no
     * such name, so the result is then 0 pixels.
     */
    private int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Keeps the mode and enlarges only the size: EXACTLY 1000px with a 48px bar becomes
        // EXACTLY 1048px.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + statusBarHight,
                MeasureSpec.getMode(heightMeasureSpec)
        );
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTranslucentStatusBar(Context activity) {
        if (!(activity instanceof Activity)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0  >= Android 5.0及以上版本
            Window window = ((Activity) activity).getWindow();
            // On 5.0 and above, the color set with setStatusBarColor shows only when
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and FLAG_TRANSLUCENT_STATUS is clear.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets the content lay out beneath the status bar, and LAYOUT_STABLE
            // keeps the insets the same when system bars hide.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            statusBarHight = getInternalDimensionSize(getResources(), STATUS_BAR_HEIGHT_RES_NAME);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4 <= Android 4.4及以上、5.0以下版本
            Window window = ((Activity) activity).getWindow();
            // Below 5.0 setStatusBarColor does not exist, so the translucent flag is used instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarHight = getInternalDimensionSize(getResources(), STATUS_BAR_HEIGHT_RES_NAME);
        }
    }
}
