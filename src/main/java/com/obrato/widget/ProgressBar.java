/*
 * A loading spinner made of two images centred on top of each other. The outer ring rotates
 * without stopping, and the inner ring is drawn above it and stays still. Every constructor builds
 * the images, so the rotation starts as soon as the view is created.
 */
package com.obrato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.obrato.R;

public class ProgressBar extends RelativeLayout {

    public ProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.jizai_waiquan);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        this.addView(imageView);


        // The ring turns 3,600,000 degrees over 18,000,000 ms, which is 0.2 degrees per ms. That
        // is 200 degrees a second, or one full turn every 1.8 seconds. The linear interpolator
        // keeps the speed constant, and the animation only restarts after five hours.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 3600 * 1000,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lir_interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir_interpolator);
        rotateAnimation.setDuration(5 * 3600 * 1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(false);
        // Waits 20 ms before the first turn.
        rotateAnimation.setStartOffset(20);   //执行前的等待时间
        imageView.startAnimation(rotateAnimation);


        // Added after the outer ring, so it is drawn on top. It has no animation.
        ImageView imageView2 = new ImageView(context);
        imageView2.setImageResource(R.mipmap.jizai_neiquan);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(CENTER_IN_PARENT);
        imageView2.setLayoutParams(layoutParams2);
        this.addView(imageView2);

    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }
}
