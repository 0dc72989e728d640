/*
 * Measures itself as a square from the width spec. When the height the parent offers is under 120
 * dp, it then overrides its own height to 120 dp in pixels and keeps the width.
 */
package com.obrerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {
    float h;
    int df;

    public SquareLinearLayout(Context context) {
        super(context);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        //获得屏幕相对密度转换为像素密度
        df = (int) (120 * getResources().getDisplayMetrics().density + 0.5f);
        h = MeasureSpec.getSize(heightMeasureSpec) / getResources().getDisplayMetrics().density;
        // df is rounded to whole pixels, so at density 2.0 it is 240. A height spec of 200 px
        // gives h = 100 dp, which is below 120, so the view measures width × 240 px.
        if (h < 120) {
            Log.i("----------", "true" + h);
            Log.i("----------", "true" + MeasureSpec.getSize(heightMeasureSpec));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), df);
        }
    }
}
