/*
 * Measures as a square sized by its width, then forces the height to 120dp whenever the height
 * offered by the parent is under 120dp.
 */
package com.dorbevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {



    public SquareLinearLayout(Context context) {
        super(context);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    int df;
    float h;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, which makes the measured height follow the
        // width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        df = (int) (120 * getResources().getDisplayMetrics().density + 0.5f);
        // Example at density 2: a 200px height spec gives h = 100dp, which is below 120, so the
        // height becomes df = 240px.
        h = MeasureSpec.getSize(heightMeasureSpec) / getResources().getDisplayMetrics().density;
        // 高度不足120dp时固定为120dp
        if (h < 120) {
            Log.i("----------", "true" + h);
            Log.i("----------", "true" + MeasureSpec.getSize(heightMeasureSpec));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), df);
        }

    }
}
