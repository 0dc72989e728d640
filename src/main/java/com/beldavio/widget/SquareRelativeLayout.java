/*
 * Makes the layout as tall as it is wide by measuring with the width spec in place of the height
 * spec.
 */
package com.beldavio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode and size of heightMeasureSpec are ignored entirely.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);//高度等宽
    }
}
