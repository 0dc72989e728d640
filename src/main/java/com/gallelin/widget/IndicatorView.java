/*
 * Row of small pill-shaped indicator dots for a paging view, one per page, with the selected dot
 * tinted red and the rest white. setIndicatorCuont rebuilds every child view from scratch for the
 * new count, while setSelectedItem only recolors the existing backgrounds. Only the two-argument
 * constructor creates the list, so with the other constructors setSelectedItem does nothing until
 * setIndicatorCuont has run.
 */
package com.gallelin.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gallelin.tools.Tool;

import java.util.ArrayList;

public class IndicatorView extends LinearLayout {

    private ArrayList<View> indicatorList;
    private int defColor = 0xFFFFFFFF;
    private int indicatorColor = 0xFFFF0000;
    /**
     * A corner radius far larger than the 4 dp height makes each dot fully rounded at both ends.
     */
    private int radius = 360;
    private int defMarginLeft = 4;
    /**
     * Read only when views are built. setSelectedItem does not update it, so a rebuild highlights
     * this value again, which is index 0 by default.
     */
    private int selectedItem = 0;
    private int indicatorCuont = 0;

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
     * 刷新UI
     */
    private void  initView(Context context){
        // A rebuild clears both the list and the child views, so dots never pile up across calls;
        // a count of 0 leaves the row empty.
        if(indicatorList == null){//判断数据
            indicatorList = new ArrayList<>();
        }else{
            indicatorList.clear();
            removeAllViews();
        }

        for(int index = 0; index < indicatorCuont; index++){
            View view = new View(context);
            // Each dot is 10 dp wide and 4 dp high, and every dot after the first gets a 4 dp left
            // gap, so 3 dots span 38 dp.
            LayoutParams params = new LayoutParams(Tool.dip2px(context,10),Tool.dip2px(context,4));

            if(index != 0){
                params.leftMargin = Tool.dip2px(context,defMarginLeft);
            }
            view.setLayoutParams(params);
            GradientDrawable ground = new GradientDrawable();
            ground.setColor(index == selectedItem ? indicatorColor : defColor);
            ground.setCornerRadius(radius);

            // setBackground exists only from API 16, so older versions use the older setter.
            if(Build.VERSION.SDK_INT < 16){
                view.setBackgroundDrawable(ground);
            }else{
                view.setBackground(ground);
            }
            indicatorList.add(view);
            addView(view);
        }
    }

    /**
     * 设置数量
     * @param indicatorCuont 数量
     */
    public void setIndicatorCuont(int indicatorCuont,Context context) {
        this.indicatorCuont = indicatorCuont;
        this.initView(context);
    }

    public void setSelectedItem(int selectedItem) {
        if(indicatorList == null || indicatorCuont <= 0){
            return;
        }
        for(int index = 0; index < indicatorCuont; index++){
            // The cast holds because initView set each background as a GradientDrawable. A
            // selectedItem outside 0 to count-1 leaves every dot in the default color.
            GradientDrawable ground = (GradientDrawable) indicatorList.get(index).getBackground();
            ground.setColor(index == selectedItem ? indicatorColor : defColor);
        }
    }
}
