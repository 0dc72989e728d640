/*
 * Measures its children with the width spec standing in for the height spec, so they are laid out
 * as for a square box. It then raises the reported height to 120dp whenever the height offered by
 * the parent is below 120dp.
 */
package com.beldavio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {
    float heightDp;//测量到的高度dp值
    int targetHeight;//120dp对应的像素值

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
        // The width spec is passed twice, so the measured height follows the width rather than
        // heightMeasureSpec.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        //高度不足120dp时，强制设为120dp
        targetHeight = (int) (120 * getResources().getDisplayMetrics().density + 0.5f);
        // heightDp comes from the parent's height spec, not from the measured size. At density 2.0
        // a 200px spec gives 100, which is below 120, so the height is forced to 240px (120 * 2 +
        // 0.5 truncated).
        heightDp = MeasureSpec.getSize(heightMeasureSpec) / getResources().getDisplayMetrics().density;
        if (heightDp < 120){
            StringBuilder sb = null;
            sb = new StringBuilder();
            sb.append("true");
            sb.append(heightDp);
            Log.i("----------",sb.toString());
            sb = new StringBuilder();
            sb.append("true");
            sb.append(MeasureSpec.getSize(heightMeasureSpec));
            Log.i("----------",sb.toString());
            // Width is the raw spec size, which replaces whatever width super measured.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), targetHeight);
        }
    }
}
