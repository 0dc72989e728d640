/*
 * Loading spinner made of two centered rings: the outer ring image turns continuously and the
 * inner ring stays still on top of it. All three constructors run the same setup, so the animation
 * starts as soon as the view is created, whichever one is used.
 */
package com.gallelin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gallelin.R;

public class ProgressBar extends RelativeLayout{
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

    private void initView(Context context){
        ImageView waiquan = new ImageView(context);
        waiquan.setImageResource(R.mipmap.jizai_waiquan);
        LayoutParams waiquanParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        waiquanParams.addRule(CENTER_IN_PARENT);
        waiquan.setLayoutParams(waiquanParams);
        addView(waiquan);
        // The pivot is the image's own center. 3,600,000 degrees over 18,000,000 ms is 0.2 degrees
        // per millisecond, one full turn every 1.8 seconds, and the linear interpolator holds that
        // speed constant.
        RotateAnimation rotateAnimation = new RotateAnimation(0,1000*3600,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());//不停顿
        rotateAnimation.setDuration(1000*3600*5);//设置动画持续周期
        // -1 equals Animation.INFINITE, so the five-hour cycle restarts with no end.
        rotateAnimation.setRepeatCount(-1);//设置重复次数
        rotateAnimation.setFillAfter(false);//动画执行完后是否停留在执行完的状态
        // 0x14 is a 20 ms delay before the first turn.
        rotateAnimation.setStartOffset(0x14);//执行前的等待时间
        waiquan.startAnimation(rotateAnimation);
        // Added after the outer ring, so it is drawn over it.
        ImageView neiquan = new ImageView(context);
        neiquan.setImageResource(R.mipmap.jizai_neiquan);
        LayoutParams neiquanParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        neiquanParams.addRule(CENTER_IN_PARENT);
        neiquan.setLayoutParams(neiquanParams);
        addView(neiquan);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
