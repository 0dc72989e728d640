/*
 * A ViewPager that can advance its pages on a timer and stops an enclosing parent from taking its
 * touch gestures. startLoop goes through initTimer, which posts message 0. The handler then moves
 * one page forward and posts again every delayMillis while isLoop stays true. stopLoop clears the
 * flag and any pending message. An adapter must be set before startLoop.
 */
package com.obrato.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class BannerView extends ViewPager {

    /**
     * Guards against starting twice and decides whether the handler posts its next step.
     */
    private boolean isLoop = false;


    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 使用handler 进行自动切换pager
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Going past the last page wraps to the first: with 3 pages, item 2 becomes index 3,
            // which is at least 3, so the pager shows item 0. Any other message, or a message that
            // arrives while isLoop is false, ends the chain.
            int index = getCurrentItem();
            int count = getAdapter().getCount();
            if (msg.what == 0 && isLoop) {
                index++;
                setCurrentItem(index >= count ? 0 : index);
                handler.sendEmptyMessageDelayed(0, delayMillis);
            }
        }
    };
    /**
     * Default page time is 5000 ms. startLoop(long) replaces it, and the no-argument startLoop
     * then reuses the last value stored.
     */
    private long delayMillis = 5000;
    private ViewGroup parent;

    /**
     * 启动定时器
     */
    private void initTimer(final long delayMillis) {
        synchronized (this) {
            // Calling this again while already looping is ignored; only a missing adapter throws.
            if (getAdapter() == null) {
                throw new IllegalStateException(getClass().getName() + "adapter is null");
            }
            // With zero or one page there is nothing to switch to. isLoop stays false, so a later
            // call can still start the loop once more pages exist.
            if (isLoop || getAdapter().getCount() < 2) {
                return;
            }
            this.delayMillis = delayMillis;
            handler.sendEmptyMessageDelayed(0,delayMillis);
            isLoop = true;
        }
    }

    /**
     * 销毁handler循环
     */
    public void destroyLoop() {
        // Also drops the handler reference, after stopping the loop.
        stopLoop();
        handler = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch path asks the parent not to intercept, so a scrolling container does not take
        // swipes meant for the pager.
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The parent is disabled while a finger drags and enabled again on lift or
                    // cancel, so it ignores input for the length of the drag.
                    parent.setEnabled(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.setEnabled(true);
                    break;

            }
        }
        return super.onTouchEvent(ev);
    }


    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * 包含ViewPager的父控件，在BannerView设置监听以阻止ViewPager的滑动事件向下层传递
     * @param parent
     */
    public void setNestedpParent(ViewGroup parent){
        this.parent = parent;
    }

    /**
     * 开启循环切换
     */
    public void startLoop() {
        initTimer(delayMillis);
    }

    /**
     * 以指定的delayMillis（pager停留时间）开启循环切换
     * @param delayMillis
     */
    public void startLoop(long delayMillis) {
        initTimer(delayMillis);
    }


    /**
     * 停止循环切换
     */
    public void stopLoop() {
        try {
            // The flag is cleared first so a message already being handled does not post again.
            // The try catches the failure when handler was set to null by destroyLoop.
            isLoop = false;
            handler.removeMessages(0);
        } catch (Exception e) {
        }
    }
}
