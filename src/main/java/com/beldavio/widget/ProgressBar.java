/*
 * A loading spinner made of two images centred on top of each other in a RelativeLayout. The outer
 * ring spins without end, and the inner image is added after it, so it draws on top and stays
 * still. Every constructor builds the views, so the spinner works whether it is created in code or
 * from XML.
 */
package com.beldavio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldavio.R;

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
        //外圈
        ImageView ivOuter=new ImageView(context);
        ivOuter.setImageResource(R.mipmap.jizai_waiquan);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        ivOuter.setLayoutParams(params);
        addView(ivOuter);
        //动画
        RotateAnimation animation=new RotateAnimation(0,3600000f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(18000000);
        // -1 is Animation.INFINITE, so the rotation repeats without end.
        animation.setRepeatCount(-1);
        animation.setFillAfter(false);
        // The animation waits 20 ms before it starts to turn.
        animation.setStartOffset(20);
        ivOuter.startAnimation(animation);
        //内圈
        ImageView ivInner=new ImageView(context);
        ivInner.setImageResource(R.mipmap.jizai_neiquan);
        RelativeLayout.LayoutParams params1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(CENTER_IN_PARENT);
        ivInner.setLayoutParams(params1);
        addView(ivInner);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
