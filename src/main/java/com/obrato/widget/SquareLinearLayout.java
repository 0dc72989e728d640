/*
 * Measures itself with the width constraint passed as the height too, which tends to make it
 * square, then forces the measured height to 120 dp whenever the parent offers less than 120 dp.
 */
package com.obrato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {
    int minHeightPx;
    float heightDp;
    public SquareLinearLayout(Context context) {
        super(context);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        final float scale = getResources().getDisplayMetrics().density;
        // 120 dp in pixels, rounded; at density 2.0 this is 240 px, and an offered height of 200
        // px is 100 dp, so the measured height becomes 240 px.
        minHeightPx = (int)(120 * scale + 0.5f);
        heightDp = View.MeasureSpec.getSize(heightMeasureSpec)/scale;

        if (heightDp < 120) {
            Log.i("----------","true"+heightDp);
            Log.i("----------","true"+View.MeasureSpec.getSize(heightMeasureSpec));
            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), minHeightPx);
       }
    }
}
