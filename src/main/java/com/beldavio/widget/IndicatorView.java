/*
 * Draws a row of small pill-shaped dots for a pager, with one dot in the highlight colour.
 * setIndicatorCuont stores the count and rebuilds the whole row through initView. initView clears
 * the old dots, then for each index creates a view with its own GradientDrawable background and
 * adds it to indicatorList. setSelectedItem later recolours those drawables in place without
 * rebuilding the row.
 */
package com.beldavio.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.beldavio.tools.Tool;

import java.util.ArrayList;

public class IndicatorView extends LinearLayout {
    private int selectedItem = 0;
    /**
     * ARGB values: the selected dot is opaque red and the other dots are opaque white.
     */
    private int indicatorColor = 0xffff0000;
    private int defColor = 0xffffffff;
    private int indicatorCuont = 0;
    private int defMarginLeft = 4;
    /**
     * A corner radius far larger than the dot height makes both ends fully round.
     */
    private int radius = 360;
    private ArrayList<View> indicatorList;//指示点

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

    private void initView(Context context) {
        if (indicatorList == null) {
            indicatorList = new ArrayList<>();
        } else {
            // A rebuild clears both the list and the child views, so changing the count again does
            // not pile up extra dots.
            indicatorList.clear();
            removeAllViews();
        }
        for (int index = 0; index < indicatorCuont; ++index) {
            View view = new View(context);
            //设置指示点大小
            LayoutParams params = new LayoutParams(Tool.dip2px(context, 10f), Tool.dip2px(context, 4f));
            // Only the dots after the first get a left gap, so the row has no margin before its
            // first dot.
            if (index != 0) {
                params.leftMargin = Tool.dip2px(context, defMarginLeft);
            }
            view.setLayoutParams(params);
            //设置背景颜色
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(index == selectedItem ? indicatorColor : defColor);
            drawable.setCornerRadius(radius);
            if (Build.VERSION.SDK_INT < 16) {
                view.setBackgroundDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }
            indicatorList.add(view);
            addView(view);
        }
    }

    public void setIndicatorCuont(int indicatorCuont, Context context) {
        this.indicatorCuont = indicatorCuont;
        initView(context);
    }

    public void setSelectedItem(int selectedItem) {
        // Returns without doing anything until a count has been set; the cast relies on the
        // backgrounds that initView assigned.
        if (indicatorList == null || indicatorCuont <= 0) return;
        for (int index = 0; index < indicatorCuont; ++index) {
            GradientDrawable drawable = ((GradientDrawable) indicatorList.get(index).getBackground());
            drawable.setColor(index == selectedItem ? indicatorColor : defColor);
        }
    }
}
