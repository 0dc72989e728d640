/*
 * Loading indicator made of two images centered on top of each other. The outer ring spins without
 * end, and the inner image stays still and is drawn above it because it is added later. Every
 * constructor builds the images and starts the spin, so each instance spins from creation.
 */
package com.evvilia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvilia.R;

/**
 * 进度条
 */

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

    /**
     * 初始化
     */
    private void initView(Context context) {
        //外圈图片
        ImageView outside = new ImageView(context);
        outside.setImageResource(R.mipmap.jizai_waiquan);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        outside.setLayoutParams(layoutParams);
        addView(outside);
        //加载动画
        RotateAnimation animation = new RotateAnimation(0, 1000 * 360 * 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        //动画总时长
        animation.setDuration(1000 * 30 * 600);
        // 3,600,000 is a whole number of turns (10,000), so each restart from 0 shows no jump.
        animation.setRepeatCount(Animation.INFINITE);
        //不停留在最后一个位置
        animation.setFillAfter(false);
        //启动延时
        animation.setStartOffset(20);
        outside.startAnimation(animation);
        //内圈图片
        ImageView inside = new ImageView(context);
        inside.setImageResource(R.mipmap.jizai_neiquan);
        LayoutParams inParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inParams.addRule(CENTER_IN_PARENT);
        inside.setLayoutParams(inParams);
        addView(inside);
    }


    @Override
    protected void onDetachedFromWindow() {
        // This only calls super and does not stop the spin itself.
        super.onDetachedFromWindow();
    }
}
