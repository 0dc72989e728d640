/*
 * Makes the host Activity draw under a transparent or translucent status bar, and grows this
 * layout's measured height by the status bar height so its content can extend beneath the bar.
 * setTranslucentStatusBar looks up the bar height once, in the constructor, and onMeasure reads it
 * on every pass. The height stays 0 when the context is not an Activity or the platform is older
 * than API 19.
 */
package com.beldavio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class StatusBarRelativeLayout extends RelativeLayout {

    /**
     * Name of the platform dimen resource looked up in the android package.
     */
    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";

    /**
     * Pixels added to each measured height; only setTranslucentStatusBar fills it in.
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
     * 获取资源信息的属性的值
     *
     * @param res   资源
     * @param name  属性的名
     * @return      属性值
     */
    private int getInternalDimensionSize(Resources res, String name) {
        int result = 0;
        // getIdentifier returns 0 when no such resource exists, so an unknown name yields 0 and no
        // extra height.
        int resourceId = res.getIdentifier(name, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //在onMeasure中内部的高度，重新计算，把状态栏高度计算进去
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) + statusBarHight;
        // The parent's mode is kept and only the size grows. For example, an EXACTLY 100px spec
        // with a 24px bar becomes EXACTLY 124px.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置是否沉浸
     *
     * @param activity  context
     */
    public void setTranslucentStatusBar(Context activity) {
        // Only an Activity owns the window whose flags are changed. Any other context leaves the
        // window alone and the extra height at 0.
        if (activity instanceof Activity) {
            Activity a = (Activity) activity;
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = a.getWindow();
                // On API 21 and up the translucent flag is cleared and the bar background is drawn
                // instead, because setStatusBarColor takes effect only under
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN状态栏占用
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0x00000000);//透明
                statusBarHight = getInternalDimensionSize(getResources(),STATUS_BAR_HEIGHT_RES_NAME);//获取内部状态栏高度
            } else if (Build.VERSION.SDK_INT >= 19) {
                // API 19 and 20 have no setStatusBarColor, so the bar is made translucent instead.
                a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                statusBarHight = getInternalDimensionSize(getResources(), STATUS_BAR_HEIGHT_RES_NAME);//获取内部状态栏高度
            }
        }
    }
}
