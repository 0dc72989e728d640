/*
 * Two centred images are layered in a RelativeLayout. The first one added spins, and the second is
 * added on top of it without motion.
 */
package com.talletec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talletec.R;

/**
 * Loading spinner: an outer ring rotating continuously behind a fixed inner ring; every
 * constructor builds it.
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

    private void initView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.jizai_waiquan);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
// 设置旋转动画
        RotateAnimation anim = new RotateAnimation(0f, 360f * 10000,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Linear interpolation keeps the speed constant instead of easing in and out.
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        // 3,600,000 degrees over 1000*60*300 = 18,000,000 ms gives 0.2 degrees per ms, one turn
        // every 1.8 seconds. The long single run means the infinite repeat restarts only every 300
        // minutes.
        anim.setDuration(1000 * 60 * 300);// 设置动画持续周期
        anim.setRepeatCount(Animation.INFINITE);// 设置重复次数
        anim.setFillAfter(false);// 动画执行完后是否停留在执行完的状态
        anim.setStartOffset(20);// 执行前的等待时间
        imageView.startAnimation(anim);

        // Added after the outer ring, so it draws above it.
        imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.jizai_neiquan);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
