/*
 * Makes the hosting activity's window draw under the status bar and grows this layout by the
 * status bar's height to reserve that space. Each constructor calls setTranslucentStatusBar, which
 * changes the window flags and stores the bar height in statusBarHight. onMeasure then adds that
 * height to every height constraint. When the context is not an Activity, or the device is below
 * API 19, the window is left as it is and the height stays 0, so measuring is unchanged.
 */
package com.evvilia.widget;

import android.annotation.SuppressLint;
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
 *  自定义Relativelayout，给状态栏预留的空间
 */
public class StatusBarRelativeLayout extends RelativeLayout {

    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";

    /**
     * Pixels added in onMeasure. It stays 0 unless setTranslucentStatusBar found the platform
     * dimension.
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
     * Looks up a dimension by name in the platform's own "android" package. getIdentifier returns
     * 0 when no such resource exists, so the result then falls back to 0.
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
        // Example: a height spec of AT_MOST 1000px with a 72px bar becomes AT_MOST 1072px. The
        // mode is kept and only the size grows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + statusBarHight,
                MeasureSpec.getMode(heightMeasureSpec)));
    }

    @SuppressLint("NewApi")
    public void setTranslucentStatusBar(Context con) {
        if (con instanceof Activity) {
            Activity activity = (Activity) con;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The translucent flag has to be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                // added before setStatusBarColor takes effect. The two layout flags then let
                // content extend behind the bar.
                window.clearFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                statusBarHight = getInternalDimensionSize(getResources(), STATUS_BAR_HEIGHT_RES_NAME);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = activity.getWindow();
                window.addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                statusBarHight = getInternalDimensionSize(getResources(), STATUS_BAR_HEIGHT_RES_NAME);
            }
        }
    }
}
