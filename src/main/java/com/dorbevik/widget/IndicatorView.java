/*
 * Row of small rounded bars, one per page, with the selected bar red and the rest white.
 * setIndicatorCuont rebuilds the bars. setSelectedItem only recolours the existing bar backgrounds
 * in place. Only the attribute-set constructor runs initView. With the other two constructors, the
 * list stays null and setSelectedItem does nothing until setIndicatorCuont is called.
 */
package com.dorbevik.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorbevik.tools.Tool;

import java.util.ArrayList;

public class IndicatorView extends LinearLayout {
    private ArrayList<View> indicatorList;
    private int indicatorColor = 0xFFFF0000;
    private int defColor = 0xFFFFFFFF;
    /**
     * The corner radius is far larger than the 4dp bar height, so the bar ends are drawn fully
     * round.
     */
    private int radius = 360;
    private int defMarginLeft = 4;
    private int selectedItem = 0;
    /**
     * Zero by default, so the constructor's initView creates the list but adds no bars.
     */
    private int indicatorCuont = 0;

    /**
     * Instantiates a new indicator view.
     *
     * @param context the context
     */
    public IndicatorView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new indicator view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Instantiates a new indicator view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView(Context context) {
        if (null == indicatorList) {
            indicatorList = new ArrayList<>();
        } else {
            indicatorList.clear();
            removeAllViews();
        }
        for (int i = 0; i < indicatorCuont; i++) {
            View v = new View(context);
            // Each bar is 10dp by 4dp with a 4dp gap before all but the first, so 3 bars span 3*10
            // + 2*4 = 38dp.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(Tool.dip2px(context, 10), Tool.dip2px(context, 4));
            if (i != 0) {
                layoutParams.leftMargin = Tool.dip2px(context, defMarginLeft);
            }
            v.setLayoutParams(layoutParams);
            GradientDrawable background = new GradientDrawable();
            // selectedItem is never changed by setSelectedItem, so every rebuild highlights the
            // first bar again.
            background.setColor((i == selectedItem ? indicatorColor : defColor));
            background.setCornerRadius(radius);
            if (Build.VERSION.SDK_INT < 16) {
                v.setBackgroundDrawable(background);
            } else {
                v.setBackground(background);
            }
            indicatorList.add(v);
            addView(v);
        }
    }

    /**
     * 设置底部指示点数量
     *
     * @param cuont 个数
     */
    public void setIndicatorCuont(int cuont, Context context) {
        indicatorCuont = cuont;
        initView(context);
    }

    /**
     * 设置选中的指示点位置
     *
     * @param position 位置
     */
    public void setSelectedItem(int position) {
        if (null == indicatorList || indicatorCuont <= 0)
            return;
        for (int i = 0; i < indicatorCuont; i++) {
            // The cast relies on each background being the GradientDrawable set in initView. A
            // position outside 0..count-1 leaves every bar white.
            GradientDrawable background1 = (GradientDrawable) indicatorList.get(i).getBackground();
            background1.setColor((i == position ? indicatorColor : defColor));
        }
    }
}
