/*
 * ViewPager that can page forward by itself and stops an enclosing parent from taking over its
 * touches. startLoop posts message 0 to the internal handler; each message advances one page and
 * posts the next, wrapping from the last page back to the first. stopLoop clears the flag and
 * removes pending messages, and destroyLoop also drops the handler. When a parent is registered
 * with setNestedpParent, every touch event asks it not to intercept, and the parent is disabled
 * while the pager is dragged and re-enabled on release.
 */
package com.gallelin.widget;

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
     * First delay used by the no-argument startLoop.
     */
    private long delayMillis = 5000;
    /**
     * Guards against starting twice and stops a message that arrives after stopLoop from advancing
     * the page.
     */
    private boolean isLoop = false;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int current = getCurrentItem();
            int count = getAdapter().getCount();
            if (msg.what == 0 && isLoop) {
                // Wraps to page 0 after the last page: with 4 pages, item 3 goes to 0 and item 1
                // goes to 2.
                setCurrentItem(current + 1 >= count ? 0 : current + 1);
                // Every later step is posted 5000 ms apart; only the first delay follows the value
                // given to startLoop.
                handler.sendEmptyMessageDelayed(0, 5000);
            }
        }
    };
    private ViewGroup parent;

    private void initTimer(long delayMillis) {
        synchronized (this) {
            // Starting before an adapter is set throws; a second start while already looping is
            // ignored, and fewer than 2 pages never starts the loop.
            if (getAdapter() == null) {
                throw new IllegalStateException(getClass().getName() + "adapter is null");
            } else if (isLoop || getAdapter().getCount() < 2) {
                return;
            }
            handler.sendEmptyMessageDelayed(0, delayMillis);
            isLoop = true;
        }
    }

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void destroyLoop() {
        stopLoop();
        // stopLoop runs first, so pending messages are removed while the handler still exists.
        handler = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Disabling the parent on a move and enabling it again on up or cancel keeps
                    // it inactive only for the length of a drag.
                    parent.setEnabled(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    parent.setEnabled(false);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setNestedpParent(ViewGroup parent) {
        this.parent = parent;
    }

    public void startLoop() {
        initTimer(delayMillis);
    }

    public void startLoop(long timeMillis) {
        initTimer(timeMillis);
    }

    public void stopLoop() {
        try {
            // Clearing the flag also lets initTimer accept a new start later.
            isLoop = false;
            handler.removeMessages(0);
        } catch (Exception e) {

        }
    }
}
