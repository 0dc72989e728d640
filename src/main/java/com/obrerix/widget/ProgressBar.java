/*
 * Loading spinner: a RelativeLayout with two centred images, where the outer ring spins and the
 * inner ring sits still on top. Each constructor calls initView, so the rings are there however
 * the view is created.
 */
package com.obrerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrerix.R;

/**
 * 自定义加载转圈view
 */
public class ProgressBar extends RelativeLayout {
    /**
     * Every constructor adds the two rings.
     */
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
     * 初始化视图
     */
    private void initView(Context context) {
        ImageView iv_waiquan = new ImageView(context);
        iv_waiquan.setImageResource(R.mipmap.jizai_waiquan);
        LayoutParams params_waiquan = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_waiquan.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_waiquan.setLayoutParams(params_waiquan);
        this.addView(iv_waiquan);

        // 外圈持续旋转
        RotateAnimation rotateAnimation = new RotateAnimation(0, 10000 * 360,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        // A linear interpolator gives a constant speed with no easing at the ends.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // 18,000,000 ms for 3,600,000 degrees is 10,000 turns at 1,800 ms per turn; the infinite
        // repeat restarts the animation after that.
        rotateAnimation.setDuration(1000 * 100 * 180);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setFillAfter(false);
        // Waits 20 ms before the rotation begins.
        rotateAnimation.setStartOffset(20);
        // Starts while the view is still being built, before it is attached.
        iv_waiquan.startAnimation(rotateAnimation);
        // 添加里面一层的view
        ImageView iv_neiquan = new ImageView(context);
        iv_neiquan.setImageResource(R.mipmap.jizai_neiquan);
        LayoutParams params_neiquan = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_neiquan.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_neiquan.setLayoutParams(params_neiquan);
        // Added after the outer ring, so it is drawn above it.
        this.addView(iv_neiquan);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only forwards to super.
        super.onDetachedFromWindow();
    }
}
