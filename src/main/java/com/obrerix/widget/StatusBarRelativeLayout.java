/*
 * A RelativeLayout that lets its activity draw under the status bar and adds the bar's height to
 * its own height to cover that area. Each constructor calls setTranslucentStatusBar, which changes
 * the host window's flags and stores the bar height. onMeasure then adds that stored height to the
 * height spec. When the context is not an Activity or the API level is below KitKat, the height
 * stays 0 and measuring is unchanged.
 */
package com.obrerix.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
    private int statusBarHight = 0;
    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";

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
     * @param name R.dimen 不能够被反射到 需要通过 包名然后获取具体的id 来作为资源id
     */
    private int getInternalDimensionSize(Resources res, String name) {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimen, and the result then stays
        // 0.
        @SuppressLint("ResourceType") int resourceId = res.getIdentifier(name, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the parent's mode and only enlarges the size. An EXACTLY 48 px spec with a 24 px
        // status bar becomes EXACTLY 72 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + statusBarHight, MeasureSpec.getMode(heightMeasureSpec)));
    }

    /**
     * 沉浸式状态
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatusBar(Context context) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            //清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content be laid out behind the status bar.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            statusBarHight = getInternalDimensionSize(getResources(), STATUS_BAR_HEIGHT_RES_NAME);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            statusBarHight = getInternalDimensionSize(getResources(), STATUS_BAR_HEIGHT_RES_NAME);
        }
    }
}
