/*
 * Lets content extend under the status bar. Construction makes the hosting Activity's status bar
 * transparent or translucent and stores the bar's pixel height. onMeasure then adds that amount to
 * the height the parent offers, keeping the spec mode.
 */
package com.pelvovio.widget;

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

    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
    /**
     * Stays 0 before KitKat, for non-Activity contexts, or when the system dimension is absent,
     * and measuring is then unchanged.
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

    public StatusBarRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTranslucentStatusBar(context);
    }

    private int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        // getIdentifier returns 0 when the named dimension doesn't exist, which leaves the result
        // at 0.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, an exact 144 px height with a 72 px status bar becomes an exact 216 px
        // spec.
        int newHeight = MeasureSpec.getSize(heightMeasureSpec) + statusBarHight;
        int newHeightSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, newHeightSpec);
    }

    public void setTranslucentStatusBar(Context context) {
        // Window flags need an Activity; any other context, including a wrapper around one, ends
        // here and leaves the extra height at 0.
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        // 5.0 以上用这个
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // On Lollipop the translucent flag is cleared, and the app draws the bar itself in a
            // transparent color, while the layout flags let content reach beneath it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            statusBarHight = getInternalDimensionSize(getResources(), "status_bar_height");
        }
        // 4.4-5.0 用这个
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // KitKat offers no status bar color call, so the translucent flag is used instead.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            statusBarHight = getInternalDimensionSize(getResources(), "status_bar_height");
        }
    }

}
