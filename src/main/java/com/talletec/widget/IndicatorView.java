/*
 * Row of rounded page indicators, one coloured bar per page, with the selected bar red and the
 * rest white. setIndicatorCuont rebuilds all bars from scratch, and setSelectedItem recolours the
 * existing bars in place.
 */
package com.talletec.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.talletec.tools.Tool;

import java.util.ArrayList;

public class IndicatorView extends LinearLayout {
    private int defMarginLeft = 4;
    private int indicatorCuont = 0;
    private int indicatorColor=0xffff0000;
    private int defColor=0xffffffff;
    private int selectedItem = 0;
    /**
     * Corner radius in pixels, far larger than the 4dp bar height, so both ends come out fully
     * rounded.
     */
    private int radius=360;
    private ArrayList<View> indicatorList;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor creates the list, and with the count still 0 it adds no bars. With
        // the other constructors the list stays null until setIndicatorCuont.
        initView(context);

    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        if (indicatorList == null) {
            indicatorList = new ArrayList<>();

        } else {
            // Old bars are removed first, so repeated rebuilds do not append duplicates.
            indicatorList.clear();
            removeAllViews();
        }
        for (int i = 0; i < indicatorCuont; i++) {
            View view = new View(context);
            // Each bar is 10dp by 4dp, and bars after the first get a 4dp left gap. For example, 3
            // pages take 3*10 + 2*4 = 38dp.
            LayoutParams layoutParams = new LayoutParams(Tool.dip2px(context, 10), Tool.dip2px(context, 4));
            if (i != 0) {
                layoutParams.leftMargin = Tool.dip2px(context, defMarginLeft);
            }
            view.setLayoutParams(layoutParams);
            GradientDrawable foreground = new GradientDrawable();
            foreground.setColor(i == selectedItem ? indicatorColor : defColor);
            foreground.setCornerRadius(radius);
            // setBackground exists only from API 16; older versions need setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                view.setBackgroundDrawable(foreground);
            } else {
                view.setBackground(foreground);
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
        if (indicatorList == null) {
            return;
        }
        if (indicatorCuont <= 0) {
            return;
        }
        // An index outside 0..count-1 leaves every bar white. The cast holds because initView gave
        // each bar a GradientDrawable background.
        for (int i = 0; i < indicatorCuont; i++) {
            GradientDrawable gradientDrawable = (GradientDrawable) indicatorList.get(i).getBackground();
            gradientDrawable.setColor(i == selectedItem ? indicatorColor : defColor);
        }
    }
}
