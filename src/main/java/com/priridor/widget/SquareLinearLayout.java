/*
 * Measures itself as a square sized from the width, then forces the measured height to 120dp when
 * the parent offers less than 120dp of height.
 */
package com.priridor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * 正方形线性布局
 */

public class SquareLinearLayout extends LinearLayout
{
	int defaultHeight;
	float heightDp;

	public SquareLinearLayout(Context context)
	{
		super(context);
	}

	public SquareLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SquareLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		// 120dp in pixels, rounded to nearest; at density 2 this gives 240. A height spec of 200px
		// at density 2 is 100dp, below 120, so the measured height becomes 240 while the width is
		// kept.
		defaultHeight = (int) (120 * getResources().getDisplayMetrics().density + 0.5f);
		heightDp = MeasureSpec.getSize(heightMeasureSpec) / getResources().getDisplayMetrics().density;
		if (heightDp < 120)
		{
			Log.i("----------", "true" + heightDp);
			Log.i("----------", "true" + MeasureSpec.getSize(heightMeasureSpec));
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), defaultHeight);
		}
	}
}
