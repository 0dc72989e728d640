/*
 * Measures the layout as a square on its width, then forces the height to 120dp when the parent
 * offers less than 120dp of height.
 */
package com.talletec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout{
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
    // h is the parent's offered height in dp, not the measured height; for example, 200px at
    // density 2 gives 100.
    h=View.MeasureSpec.getSize(heightMeasureSpec)/getResources().getDisplayMetrics().density;
    // df is 120dp in pixels, rounded to nearest: at density 2 this gives (int)(240 + 0.5) = 240.
    // With h at 100, the measured height becomes 240px.
    df =(int)(120 * this.getResources().getDisplayMetrics().density + 0.5f);
    if (h<120){
        Log.i("----------","true"+h);
        Log.i("----------","true"+View.MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), df);
    }

         }
    int df;
    float h;
        }
