/*
 * Loading spinner made of two images centred on top of each other. The outer ring rotates
 * endlessly around its own centre. The inner ring, added second, is drawn above it and does not
 * move. Because the class is named ProgressBar, it shadows android.widget.ProgressBar for code in
 * this package.
 */
package com.dorbevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorbevik.R;

public class ProgressBar extends RelativeLayout {

    public ProgressBar(Context context) {
        // Every constructor adds the rings.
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
        ImageView iv_prb_wai = new ImageView(context);
        iv_prb_wai.setImageResource(R.mipmap.jizai_waiquan);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_prb_wai.setLayoutParams(layoutParams);

        addView(iv_prb_wai);

        // outer ring spins around its own center
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f * 10000, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // A linear rotation of 3,600,000 degrees over 18,000,000 ms is 200 degrees per second,
        // about 1.8 s per turn. INFINITE restarts the rotation after each 5-hour run.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(360000 * 50);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        // With fillAfter false, the ring returns to its unrotated pose if the animation ends.
        rotateAnimation.setFillAfter(false);
        // The spin starts 20 ms after the animation begins.
        rotateAnimation.setStartOffset(20);

        iv_prb_wai.startAnimation(rotateAnimation);

        ImageView iv_prb_nei = new ImageView(context);
        iv_prb_nei.setImageResource(R.mipmap.jizai_neiquan);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_prb_nei.setLayoutParams(layoutParams1);
        addView(iv_prb_nei);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only passes through, so the rotation is not cancelled here when the view leaves the
        // window.
        super.onDetachedFromWindow();
    }
}
