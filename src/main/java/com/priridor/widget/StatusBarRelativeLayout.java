/*
 * Lets its content extend under a see-through status bar. When built inside an Activity, it makes
 * the window's status bar transparent or translucent and records the bar's pixel height; onMeasure
 * then grows the offered height by that amount. Below KitKat, or when the context is not an
 * Activity, the height stays 0 and measuring is unchanged.
 */
package com.priridor.widget;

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
 * 上边的状态栏的相对布局
 *
 */
public class StatusBarRelativeLayout extends RelativeLayout
{
	/**
	 * Set in the constructors, before any measure pass; 0 means no extra height is added.
	 */
	private int statusBarHight = 0;
	private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";

	public StatusBarRelativeLayout(Context context)
	{
		super(context);
		setTranslucentStatusBar(context);
	}
	public StatusBarRelativeLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setTranslucentStatusBar(context);
	}
	public StatusBarRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTranslucentStatusBar(context);
	}
	/**
	 * 获取系统尺寸资源的像素值，找不到时返回0
	 */
	private int getInternalDimensionSize(Resources res, String key)
	{
		int result = 0;
		int resourceId = res.getIdentifier(key, "dimen", "android");
		if (resourceId > 0)
		{
			result = res.getDimensionPixelSize(resourceId);
		}
		return result;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The mode is kept and only the size grows; an EXACTLY spec of 144px with a 72px status
		// bar becomes EXACTLY 216px.
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		height += statusBarHight;
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, mode);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	/**
	 * 让状态栏透明(这里用设置颜色的方式代替)
	 */
	public void setTranslucentStatusBar(Context activity) {
		if (activity instanceof Activity) {
			// From Lollipop the window draws its own system bar background, set here to
			// transparent, while the LAYOUT flags let content start at the top of the screen
			// behind the bar.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = ((Activity) activity).getWindow();
				// 会清除 WindowManager.LayoutParams 的 FLAG_TRANSLUCENT_STATUS 标志位
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// 设置 SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
				statusBarHight = getInternalDimensionSize(
						this.getResources(), STATUS_BAR_HEIGHT_RES_NAME);
			} else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				((Activity) activity).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS这个属性在Android 4.4才有
				statusBarHight = getInternalDimensionSize(
						this.getResources(), STATUS_BAR_HEIGHT_RES_NAME);
			}
		}
	}
}
