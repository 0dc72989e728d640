/*
 * Loading spinner made of two centred ring images stacked in a RelativeLayout. The outer ring
 * turns steadily about its own centre, and the inner ring, added on top of it, stays still.
 */
package com.priridor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priridor.R;

/**
 * 加载条
 */

public class ProgressBar extends RelativeLayout {
    public ProgressBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor adds the spinner images.
     */
    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){

        ImageView outside = new ImageView(context);
        outside.setImageResource(R.mipmap.jizai_waiquan);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        outside.setLayoutParams(params1);
        addView(outside);
        // Turns 3,600,000 degrees over 18,000,000 ms (five hours), which is 200 degrees per second
        // or about one turn every 1.8 s. That range is exactly 10,000 whole turns, so each repeat
        // restarts at the same angle with no visible jump.
        RotateAnimation ra = new RotateAnimation(
                0,
                360*10000,
                Animation.RELATIVE_TO_SELF,0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        // Linear, so the speed stays constant instead of easing in and out at each repeat.
        ra.setInterpolator(new LinearInterpolator());
        ra.setDuration(5*60*60*1000);//设置动画持续时间
        ra.setRepeatCount(Animation.INFINITE);//设置重复次数
        ra.setFillAfter(false);//动画执行完后是否停留在执行完的状态
        ra.setStartOffset(20);//执行前的等待时间
        // Started on the image directly during construction, so no separate start call is needed.
        outside.startAnimation(ra);

        ImageView inside = new ImageView(context);
        inside.setImageResource(R.mipmap.jizai_neiquan);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        inside.setLayoutParams(params2);
        // Added after the outer ring, so it is drawn above it.
        addView(inside);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
