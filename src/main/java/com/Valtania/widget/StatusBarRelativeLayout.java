/*
 * Makes the hosting activity's status bar transparent so content draws beneath it, and adds the
 * status bar's height to the height this layout is offered. Each constructor runs
 * setTranslucentStatusBar, which sets statusBarHight, and onMeasure reads that value on every
 * pass. When the context is not an Activity, or the API is below KitKat, the height stays 0 and
 * measuring is unchanged.
 */
package com.Valtania.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class StatusBarRelativeLayout extends RelativeLayout {
    /**
     * Field initializers, including statusBarHight = 0, run after super() and before this call, so
     * the height stored here is not overwritten.
     */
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


    //通知栏的高度
    private int statusBarHight = 0;

    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";

    /**
     * Looks up a framework dimension by name in the android package. getIdentifier returns 0 when
     * no such resource exists, and this method then returns 0 instead of failing.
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
        // Keeps the parent's mode and adds the status bar height to the size. For example, an
        // AT_MOST 1000 px spec with a 72 px bar becomes AT_MOST 1072 px.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + statusBarHight,
                        MeasureSpec.getMode(heightMeasureSpec)));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatusBar(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // From Lollipop on, the translucent flag is cleared. The window draws the status bar
            // itself in a transparent colour, and the layout flags let content extend under it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = activity.getWindow();
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(Color.TRANSPARENT);
                statusBarHight = getInternalDimensionSize(getResources(), STATUS_BAR_HEIGHT_RES_NAME);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //设置状态栏透明：
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                statusBarHight = getInternalDimensionSize(getResources(), STATUS_BAR_HEIGHT_RES_NAME);
            }
        }
    }
}
