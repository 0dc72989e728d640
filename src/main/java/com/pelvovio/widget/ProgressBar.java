/*
 * Built entirely in code: two ImageViews centred on top of each other in a RelativeLayout. The
 * outer image carries an endless linear rotation, and the inner one is added afterwards so it
 * draws above. No attributes are read, so all three constructors give the same result.
 */
package com.pelvovio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvovio.R;

/**
 * This is a loading spinner: an outer ring that spins around a fixed inner ring. Every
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

	private void initView(Context context){
		ImageView iv_outer = new ImageView(context);
		iv_outer.setImageResource(R.mipmap.jizai_waiquan);
		LayoutParams layoutParams_iv_outer = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams_iv_outer.addRule(CENTER_IN_PARENT);
		iv_outer.setLayoutParams(layoutParams_iv_outer);
		this.addView(iv_outer);
		// It turns 3,600,000 degrees about its own centre over 18,000,000 ms (300 minutes), which
		// is 10,000 turns at one turn per 1.8 s, kept at constant speed by the linear
		// interpolator.
		RotateAnimation animated = new RotateAnimation(0, 360 * 10000, Animation
				.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		LinearInterpolator lin = new LinearInterpolator();
		animated.setInterpolator(lin);
		animated.setDuration(1000 * 60 * 300);//设置动画持续时间
		// Each repeat restarts from 0 degrees, which looks seamless because the sweep is a whole
		// number of turns.
		animated.setRepeatCount(Animation.INFINITE);//设置重复次数
		animated.setFillAfter(false);
		animated.setStartOffset(20);//执行前的等待时间
		iv_outer.startAnimation(animated);
		ImageView iv_inner = new ImageView(context);
		iv_inner.setImageResource(R.mipmap.jizai_neiquan);
		LayoutParams layoutParams_iv_inner = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams_iv_inner.addRule(CENTER_IN_PARENT);

		iv_inner.setLayoutParams(layoutParams_iv_inner);
		this.addView(iv_inner);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}
}
