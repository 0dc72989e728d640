/*
 * A row of small pill-shaped dots marking the current page, with one dot drawn in indicatorColor
 * and the rest in defColor. setIndicatorCuont stores a count and rebuilds the dots.
 * setSelectedItem recolours them in place by changing each dot's GradientDrawable background.
 */
package com.pelvovio.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvovio.tools.Tool;

import java.util.ArrayList;

public class IndicatorView extends LinearLayout {

	private int defMarginLeft = 4;
    private int indicatorCuont = 0;//指示器个数
    private int defColor = 0xffffffff;//普通指示器颜色
    private int indicatorColor = 0xffff0000;//选中指示器的颜色
    private int selectedItem = 0; //选中的条目默认为0
    private ArrayList<View> indicatorList;
    private int radius = 360;

	public IndicatorView(Context context) {
		super(context);
	}

	public IndicatorView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor builds dots at inflate time, and with a count of 0 it builds none.
		// Views made with the other constructors have no list until setIndicatorCuont is called.
		initView(context);
	}

	public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void initView(Context context){
        if(indicatorList == null)
            indicatorList = new ArrayList<>();
        else {
            // A rebuild drops the old dots first, so calling setIndicatorCuont twice never doubles
            // them.
            indicatorList.clear();
            removeAllViews();
        }

		for (int i = 0; i < indicatorCuont; i++) {
            View view = new View(context);//创建一个View类
            // Each dot is 10 dp wide and 4 dp tall, and every dot after the first gets a 4 dp left
            // gap. A corner radius of 360 exceeds half of either side, so the ends render fully
            // rounded.
            LinearLayout.LayoutParams param = new LayoutParams(Tool.dip2px(context, 10), Tool.dip2px(context, 4));
            if(i != 0){
                param.leftMargin = Tool.dip2px(context, defMarginLeft);
            }
            view.setLayoutParams(param);
            GradientDrawable drawable = new GradientDrawable();
            // The first highlight uses selectedItem, which is 0 and is not changed by
            // setSelectedItem.
            drawable.setColor(i == selectedItem ? indicatorColor : defColor);
            drawable.setCornerRadius(radius);
            // setBackground exists only from API 16, so older devices take the earlier call.
            if(Build.VERSION.SDK_INT < 16)
                view.setBackgroundDrawable(drawable);
            else view.setBackground(drawable);
            indicatorList.add(view);
            addView(view);
        }
	}

    public void setIndicatorCuont(int cuont, Context context){
        this.indicatorCuont = cuont;
        initView(context);
    }

    public void setSelectedItem(int position) {
        // Before any dots exist this returns quietly. A position outside 0 to count-1 leaves every
        // dot in the normal colour.
        if(indicatorList == null || indicatorCuont <= 0)
            return;
        for (int i = 0; i < indicatorCuont; i++) {
            View view = indicatorList.get(i);
            GradientDrawable drawable = (GradientDrawable) view.getBackground();
            drawable.setColor(i == position ? indicatorColor : defColor);
        }
    }
}
