/*
 * Measures as a LinearLayout with the width spec passed in place of the height spec. Then, when
 * the height offered by the parent is under 120 dp, it forces the measured height to 120 dp and
 * keeps the spec's width.
 */
package com.Valtania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View.MeasureSpec;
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
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // This is 120 dp rounded to pixels. At density 2 an offered height of 200 px gives h = 100
        // dp, which is below 120, so the height becomes 240 px.
        df = (int) (120 * getResources().getDisplayMetrics().density + 0.5f);
        h = MeasureSpec.getSize(heightMeasureSpec) / getResources().getDisplayMetrics().density;
        //测试数据

        if (h < 120) {
            Log.i("----------", "true" + h);
            Log.i("----------", "true" + MeasureSpec.getSize(heightMeasureSpec));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), df);
        }
    }
}
