/*
 * Row of small pill-shaped dots, one per page, with the selected dot red and the rest white.
 * setIndicatorCuont stores the count and rebuilds the row. setSelectedItem then recolours the
 * existing dots in place by reusing each dot's GradientDrawable.
 */
package com.priridor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.priridor.tools.Tool;

import java.util.ArrayList;

public class IndicatorView extends LinearLayout {

    private int indicatorColor = Color.RED;
    private int defColor = Color.WHITE;
    /**
     * Corner radius in pixels, far larger than the 4 dp dot height, so both ends of each dot are
     * fully rounded.
     */
    private int radius = 360;
    private int indicatorCuont = 0;
    private int defMarginLeft = 4;
    /**
     * Read only while building. setSelectedItem does not change it, so every rebuild highlights
     * index 0.
     */
    private int selectedItem = 0;
    private ArrayList<View> indicatorList;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor builds here, and with the count still 0 it just creates the empty
        // list. The other two constructors leave indicatorList null until setIndicatorCuont is
        // called.
        initView(context);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context){
        if(indicatorList==null){
            indicatorList = new ArrayList<>();
        }else{
            // A rebuild clears both the list and the child views, so old dots are not kept beside
            // the new ones.
            indicatorList.clear();
            removeAllViews();
        }
        for(int i=0; i<indicatorCuont; i++){
            View view = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tool.dip2px(context, 10),
                    Tool.dip2px(context, 4));
            // Gaps go only between dots: 3 dots get two 4 dp margins, on the second and third dot.
            if(i!=0) layoutParams.leftMargin = Tool.dip2px(context, defMarginLeft);
            view.setLayoutParams(layoutParams);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(i==selectedItem?indicatorColor:defColor);
            gradientDrawable.setCornerRadius(radius);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(gradientDrawable);
            }else {
                view.setBackground(gradientDrawable);
            }
            indicatorList.add(view);
            addView(view);
        }
    }

    public void setSelectedItem(int position){
        // Before any build there are no dots to colour.
        if(indicatorList==null || indicatorCuont<=0) return;
        for(int i=0; i<indicatorCuont; i++){
            GradientDrawable gradientDrawable = (GradientDrawable) indicatorList.get(i).getBackground();
            // A position outside 0..count-1 leaves every dot white. For example, count 3 and
            // position 1 turn only the middle dot red.
            gradientDrawable.setColor(i==position?indicatorColor:defColor);
        }
    }

    public void setIndicatorCuont(int cuont, Context context) {
        this.indicatorCuont = cuont;
        initView(context);
    }
}
