/*
 * Lays out its children as a square by measuring with the width spec for both dimensions. It then
 * raises the measured height to 120 dp whenever the height the parent offers is below 120 dp.
 */
package com.pelvovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {

    float heightDp;

    int squareHeight;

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

        // 120 dp converted to pixels and rounded; at density 2 this is (int)(240 + 0.5) = 240.
        squareHeight = (int) (120 * getResources().getDisplayMetrics().density + 0.5f);
        heightDp = MeasureSpec.getSize(heightMeasureSpec) / getResources().getDisplayMetrics().density;

        // A parent offering 200 px at density 2 gives 100 dp, so the height becomes 240 px while
        // the width keeps the spec size.
        if (heightDp < (float) 120) {
            Log.i("----------", "true" + heightDp);
            Log.i("----------", "true" + MeasureSpec.getSize(heightMeasureSpec));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),squareHeight);
        }

    }



}
