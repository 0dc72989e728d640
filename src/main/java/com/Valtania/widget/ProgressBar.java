/*
 * Loading spinner built from two centred images stacked in a RelativeLayout. The outer ring
 * rotates without end. The inner image is added after it, so it draws on top, and it stays still.
 * Every constructor builds both images and starts the animation immediately.
 */
package com.Valtania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Valtania.R;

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


		ImageView iv_outer = new ImageView(context);
		iv_outer.setImageResource(R.mipmap.jizai_waiquan);
		LayoutParams LayoutParams = new LayoutParams(-2, -2);
		LayoutParams.addRule(CENTER_IN_PARENT);
		iv_outer.setLayoutParams(LayoutParams);
		addView(iv_outer);

		// 3600000 degrees over 18000000 ms is 0.2 degrees per ms, one full turn every 1.8 s.
		// Pivots at half the width and height spin the ring about its own centre.
		RotateAnimation ra = new RotateAnimation(0, 3600000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setInterpolator(new LinearInterpolator());        //不停顿

		ra.setDuration(18000000);//设置动画持续周期
		ra.setRepeatCount(Animation.INFINITE);//设置重复次数
		ra.setFillAfter(false);//动画执行完后是否停留在执行完的状态
		ra.setStartOffset(20);//执行前的等待时间

		iv_outer.startAnimation(ra);

		ImageView iv_inner = new ImageView(context);
		iv_inner.setImageResource(R.mipmap.jizai_neiquan);
		LayoutParams LayoutParams1 = new LayoutParams(-2, -2);
		LayoutParams1.addRule(CENTER_IN_PARENT);
		iv_inner.setLayoutParams(LayoutParams1);
		addView(iv_inner);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
