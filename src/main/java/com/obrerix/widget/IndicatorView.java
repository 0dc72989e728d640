/*
 * Row of page indicators. setIndicatorCuont rebuilds that many small rounded bars, 10 by 4 dp and
 * spaced 4 dp apart, with the bar at selectedItem in red and the rest in white. setSelectedItem
 * recolours the existing bars in place. Only the two-argument constructor calls initView; with the
 * others indicatorList stays null until setIndicatorCuont is called.
 */
package com.obrerix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obrerix.tools.Tool;

import java.util.ArrayList;

/**
 * 自定义view - 指示器
 */
public class IndicatorView extends LinearLayout {

    private int defMarginLeft = 4;
    private ArrayList<View> indicatorList;
    private int defColor = Color.WHITE;
    private int indicatorColor = Color.RED;
    private int selectedItem = 0;
    private int indicatorCuont = 0;
    /**
     * A radius far larger than the 4 dp bar height rounds each end fully.
     */
    private int radius = 360;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The count is still 0 here, so only the empty list is created.
        initView(context);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        if (indicatorList == null) {
            indicatorList = new ArrayList<>();
        } else {
            // A rebuild clears both the list and the child views, so repeated calls do not stack
            // extra bars.
            indicatorList.clear();
            removeAllViews();
        }

        for (int i = 0; i < indicatorCuont; i++) {
            View view = new View(context);
            LayoutParams params = new LayoutParams(Tool.dip2px(context, 10), Tool.dip2px(context, 4));
            // Only bars after the first get a left margin: with 3 bars the margins are 0, 4 dp and
            // 4 dp.
            if (i != 0) {
                params.leftMargin = Tool.dip2px(context, defMarginLeft);
            }

            view.setLayoutParams(params);
            GradientDrawable drawable = new GradientDrawable();
            // setSelectedItem does not change the selectedItem field, so a rebuild highlights the
            // field's value, which starts at 0.
            drawable.setColor(i == selectedItem ? indicatorColor : defColor);
            drawable.setCornerRadius(radius);
            // setBackground exists only from API 16 (Jelly Bean), so older devices use the older
            // call.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }

            indicatorList.add(view);
            this.addView(view);
        }
    }

    public void setIndicatorCuont(int indicatorCuont, Context context) {
        this.indicatorCuont = indicatorCuont;
        initView(context);
    }

    public void setSelectedItem(int selectedItem) {
        // Before any bars exist the call does nothing.
        if (indicatorList == null
                || indicatorCuont <= 0) {
            return;
        }

        // An index outside 0..count-1 matches no bar, so all bars turn white.
        for (int i = 0; i < indicatorCuont; i++) {
            ((GradientDrawable)indicatorList.get(i).getBackground()).setColor(i == selectedItem ? indicatorColor : defColor);
        }
    }

}
