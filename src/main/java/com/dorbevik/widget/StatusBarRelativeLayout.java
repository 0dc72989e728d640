/*
 * Relative layout that, when built from an Activity context, makes that Activity's status bar
 * see-through and extends its own measured height by the status bar height so content can sit
 * under the bar. Each constructor calls setTranslucentStatusBar, which sets the window flags and
 * records the bar height; onMeasure then adds that height to the offered height spec. Below
 * KitKat, or with a non-Activity context, the height stays 0 and measuring is unchanged.
 */
package com.dorbevik.widget;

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
 * 带有沉浸式状态栏支持的RelativeLayout
 */
public class StatusBarRelativeLayout extends RelativeLayout {
    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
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
     * Looks up a platform dimension by name and returns it in pixels, or 0 when the platform has
     * no such resource.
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
        // Keeps the parent's mode but adds the bar height, e.g. an exact 1000px spec with a 48px
        // bar becomes an exact 1048px spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec
                .makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + statusBarHight,
                        MeasureSpec.getMode(heightMeasureSpec)));
    }

    public void setTranslucentStatusBar(Context context) {
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later the bar is made fully transparent with the content laid
                // out behind it, instead of using the KitKat translucent flag.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                statusBarHight = getInternalDimensionSize(getResources(), STATUS_BAR_HEIGHT_RES_NAME);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                statusBarHight = getInternalDimensionSize(getResources(), STATUS_BAR_HEIGHT_RES_NAME);
            }
        }
    }
}
