/*
 * Row of small rounded bars that marks which item is current. setIndicatorCuont rebuilds all bars
 * from scratch. setSelectedItem only repaints existing bars by recolouring each bar's
 * GradientDrawable. Only the two-argument constructor runs initView, and with the starting count
 * of 0 it builds nothing. Bars therefore appear only once setIndicatorCuont is called.
 */
package com.Valtania.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.Valtania.tools.Tool;

import java.util.ArrayList;

/**
 * 圆型指示器的Layout
 */
public class IndicatorView extends LinearLayout {


	/**
	 * Value in dp, converted to px for each gap.
	 */
	private int defMarginLeft = 4;
	private int selectedItem = 0;
	private ArrayList<View> indicatorList;
	/**
	 * Larger than any bar's size, so both ends are fully rounded into a pill shape.
	 */
	private int radius = 360;
	private int defColor = Color.WHITE;//正常颜色
	private int indicatorColor = Color.RED;//选中颜色
	private int indicatorCuont=0;//指示器个数

	public IndicatorView(Context context) {
		super(context);

	}

	public IndicatorView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 初始化
	 * @param context
	 */
	private void initView(Context context) {
		if (indicatorList == null) {
			indicatorList = new ArrayList<>();
		} else {
			// A rebuild clears both the list and the child views, so list index i keeps matching
			// child i.
			indicatorList.clear();
			removeAllViews();
		}
		for (int i = 0; i < indicatorCuont; i++) {  //初始化个数
			View indicator = new View(context);
			// Each bar is 10 dp wide and 4 dp tall.
			LinearLayout.LayoutParams indicatorParans = new LinearLayout.LayoutParams(Tool.dip2px(context, 10), Tool.dip2px(context, 4));
			// The first bar has no left margin, so n bars get n-1 gaps of 4 dp.
			if (i != 0) {
				indicatorParans.leftMargin = Tool.dip2px(context, defMarginLeft);
			}
			indicator.setLayoutParams(indicatorParans);
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(i == selectedItem ? indicatorColor : defColor);
			drawable.setCornerRadius(radius);
			// setBackground exists only from API 16; older versions use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16) {
				indicator.setBackgroundDrawable(drawable);
			} else {
				indicator.setBackground(drawable);
			}
			indicatorList.add(indicator);
			addView(indicator);
		}
	}

	/**
	 * 设置指示器的个数
	 *
	 * @param indicatorCuont
	 */
	public void setIndicatorCuont(int indicatorCuont,Context context) {
		this.indicatorCuont = indicatorCuont;
		initView(context);
	}

	/**
	 * 设置当前索引位置，重新绘制颜色
	 *
	 * @param selectedItem
	 */
	public void setSelectedItem(int selectedItem) {
		// Returns quietly if no bars have been built yet.
		if (indicatorList==null || indicatorCuont<=0) {
			return;
		}
		for (int i = 0; i < indicatorCuont; i++) {
			// The cast holds because initView gives every bar a GradientDrawable background. An
			// index outside 0..count-1 matches no bar and leaves all bars in the normal colour.
			GradientDrawable drawable = (GradientDrawable) indicatorList.get(i).getBackground();
			drawable.setColor(i == selectedItem ? indicatorColor : defColor);
		}
	}
}
