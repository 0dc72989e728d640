/*
 * Measures a RelativeLayout with the width constraint in both directions, so the height follows
 * the width.
 */
package com.talletec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout{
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
        // The height spec is dropped, so an exact width of 300px also gives an exact height of
        // 300px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
         }
        }
