/*
 * Draws a row of rounded bars that marks the current pager position. setIndicatorCuont stores a
 * count and rebuilds the bars. setSelectedItem only recolours bars that already exist. Only the
 * two-argument constructor runs initView at construction, with a count of 0. With the other
 * constructors the list stays null, so setSelectedItem returns quietly until a count is set.
 */
package com.obrato.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obrato.tools.Tool;

import java.util.ArrayList;

public class IndicatorView extends LinearLayout {

    private int defColor = Color.WHITE;

    private int indicatorColor = Color.RED;

    /**
     * 360 px is far more than half the bar height, so both ends of every bar come out fully round.
     */
    private int radius = 360;

    private int defMarginLeft = 4;

    /**
     * Holds the bars in child order, so setSelectedItem can find each background by index.
     */
    private ArrayList<View> indicatorList;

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

    private void initView(Context context) {


        // Rebuilding clears both the list and the child views, so a second call with a new count
        // does not duplicate bars.
        if (indicatorList == null) {
            indicatorList = new ArrayList<>();
        }else {
            indicatorList.clear();
            removeAllViews();
        }

        for (int i = 0; i < indicatorCuont; i++) {
            View view = new View(context);
            // Each bar is 10 by 4 dp. A 4 dp gap goes before every bar except the first.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tool.dip2px(context,10), Tool.dip2px(context,4));
            if (i != 0){
                layoutParams.leftMargin = Tool.dip2px(context,defMarginLeft);
            }
            view.setLayoutParams(layoutParams);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // selectedItem is never changed after it is set, so the first bar is always the
            // highlighted one after a rebuild.
            gradientDrawable.setColor(i == selectedItem ? indicatorColor : this.defColor);
            gradientDrawable.setCornerRadius(radius);
            // setBackground does not exist below API 16, so older devices use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16){
                view.setBackgroundDrawable(gradientDrawable);
            }else {
                view.setBackground(gradientDrawable);
            }
            indicatorList.add(view);
            addView(view);
        }

    }

    public void setIndicatorCuont(int i,Context context){
        indicatorCuont = i;
        initView(context);
    }

    public void setSelectedItem(int currentItem) {
        if (indicatorList == null || indicatorCuont <= 0){
            return;
        }else {
            // The cast holds because initView gave every bar a GradientDrawable background. An
            // index outside 0 to count-1 leaves all bars in the default colour.
            for (int i = 0; i < indicatorCuont; i++) {
                GradientDrawable gradientDrawable = (GradientDrawable) indicatorList.get(i).getBackground();
                gradientDrawable.setColor(i == currentItem ? indicatorColor : this.defColor);
            }
        }
    }
}
