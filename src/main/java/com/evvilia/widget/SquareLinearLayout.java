/*
 * Measures the layout as a square by passing the width constraint for both sides. Then, when the
 * height offered by the parent is under 120dp, it replaces the height with exactly 120dp.
 */
package com.evvilia.widget;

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


    int heightPx;
    float heightDp;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
         // Example at density 2: heightPx is 240, and a parent height of 200px gives a heightDp of
         // 100. That is below 120, so the final size is the width by 240px. At 300px (150dp) the
         // square measurement stands.
         heightPx = (int) (getResources().getDisplayMetrics().density * 120 + 0.5f);
         heightDp = MeasureSpec.getSize(heightMeasureSpec) /
                getResources().getDisplayMetrics().density;

        //超过这个值就不再改变值
        if (heightDp < 120) {
            Log.i("----------","true" + heightDp);
            Log.i("----------","true" + MeasureSpec.getSize(heightMeasureSpec));

            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),heightPx);

        }
    }
}
