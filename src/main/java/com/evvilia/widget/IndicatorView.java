/*
 * Row of small rounded bars, one per banner page, with the selected bar in the selected color and
 * the rest in the default color. setIndicatorCuont stores the count and rebuilds the row.
 * setSelectedItem only recolors the bars that already exist. Each bar gets its own
 * GradientDrawable, so recoloring one leaves the others unchanged.
 */
package com.evvilia.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evvilia.tools.Tool;

import java.util.ArrayList;

/**
 * 该类用来控制Banner的指示器
 */

public class IndicatorView extends LinearLayout {

    /**
     * 默认选中的颜色
     */
    private int indicatorColor = 0xFFFF0000;
    /**
     * 默认未选中的颜色
     */
    private int defColor = 0xFFFFFFFF;

    /**
     * 保存对象
     */
    private ArrayList<View> indicatorList;

    /**
     * 圆角较大角度
     */
    private int radius = 360;

    /**
     * 距离左边的距离
     */
    private int defMarginLeft = 4;

    /**
     * 遍历棒棒
     *
     * @param context
     */
    private void initView(Context context) {
        // A rebuild empties both the list and the child views, so repeated count changes do not
        // stack old bars.
        if (indicatorList == null) {
            //如果对象为空，则初始化
            indicatorList = new ArrayList<>();
        } else {
            //清空重写赋值
            indicatorList.clear();
            removeAllViews();
        }
        //初始化View布局
        for (int i = 0; i < indicatorCuont; i++) {
            View indicator = new View(context);
            // Each bar is 10dp wide and 4dp tall.
            LinearLayout.LayoutParams params = new LayoutParams(Tool
                    .dip2px(context, 10), Tool.dip2px(context, 4));
            // The gap goes only before bars after the first. For 3 bars the left margins are 0,
            // 4dp and 4dp.
            if (i != 0) {
                params.leftMargin = Tool.dip2px(context, defMarginLeft);
            }
            indicator.setLayoutParams(params);
            // 得到GradientDrawable对象
            GradientDrawable drawable = new GradientDrawable();
            // 选中项用选中颜色，其余用默认颜色
            drawable.setColor(i == selectedItem ? indicatorColor: defColor);
            // 设置指定的圆角角度，这里必须设置圆角大小
            drawable.setCornerRadius(radius);
            // 为按钮创建背景
            if (Build.VERSION.SDK_INT < 16) {
                // setBackground exists from API 16, so older versions use setBackgroundDrawable.
                indicator.setBackgroundDrawable(drawable);
            } else {
                indicator.setBackground(drawable);
            }
             /*将该按钮添加到父容器中*/
            indicatorList.add(indicator);
            addView(indicator);
        }

    }

    /**
     * 设置选中项
     *
     * @param item
     */
    public void setSelectedItem(int item) {
        // Nothing is recolored before a row is built or when the count is 0. An item outside
        // 0..count-1 matches no bar, so every bar gets the default color.
        if (indicatorList == null || indicatorCuont <= 0) {
            return;
        }
        // The cast holds because initView gave every bar a GradientDrawable background.
        for (int i = 0; i < indicatorCuont; i++) {
            ((GradientDrawable) indicatorList.get(i).getBackground())
                    .setColor(i == item ? indicatorColor : defColor);
        }
    }

    /**
     * 当前选中的按钮
     */
    private int selectedItem = 0;

    public void setIndicatorCuont(int indicatorCuont, Context context) {
        // The count must be stored before initView, because its loop reads the field. The context
        // is needed for the dp conversion.
        this.indicatorCuont = indicatorCuont;
        initView(context);
    }

    public IndicatorView(Context context) {
        super(context);
    }

    /**
     * 默认Banner的个数为零
     */
    private int indicatorCuont = 0;

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // When inflated from XML the count is still 0, so this only creates the empty list. The
        // other two constructors leave the list null until setIndicatorCuont is called.
        initView(context);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
