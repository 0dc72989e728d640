/*
 * ViewPager that advances one page at a time on a timer and wraps from the last page back to the
 * first. Each message 0 on the handler moves one page and schedules the next, for as long as
 * isLoop stays true. startLoop starts this chain, and stopLoop clears the flag and any queued
 * message. When a parent is set, every touch stage asks that parent not to intercept, so swipes
 * stay with the banner. destroyLoop also drops the handler, so it belongs at the end of the view's
 * use.
 */
package com.dorbevik.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class BannerView extends ViewPager {
    private boolean isLoop = false;
    /**
     * The default interval, used by startLoop() and by every later step of the loop.
     */
    private long delayMillis = 5000;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int    currentItem = getCurrentItem();
            int itemCount   = getAdapter().getCount();
            // A message that arrives after stopLoop finds isLoop false and ends the chain without
            // scheduling another.
            if (msg.what == 0) {
                if (isLoop) {
                    // With 3 pages, page 2 wraps to 0 and page 0 moves to 1.
                    setCurrentItem(currentItem + 1 < itemCount ? currentItem + 1 : 0);
                    // Later steps always use delayMillis, so startLoop(delay) only changes the
                    // wait before the first step.
                    handler.sendEmptyMessageDelayed(0, delayMillis);
                }
            }
        }
    };
    private ViewGroup parent;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Throws if the adapter is missing; a second start while a loop is running is ignored. With
     * fewer than 2 pages no loop starts and isLoop stays false.
     */
    private void initTimer(long delay) {
        synchronized (BannerView.this) {
            if (getAdapter() == null)
                throw new IllegalStateException(getClass().getName() + "adapter is null");
            if (!isLoop && getAdapter().getCount() >= 2) {
                handler.sendEmptyMessageDelayed(0, delay);
                isLoop = true;
            }
        }
    }

    public void startLoop() {
        initTimer(delayMillis);
    }

    public void startLoop(long delay) {
        initTimer(delay);
    }

    public void stopLoop() {
        try {
            isLoop = false;
            handler.removeMessages(0);
        } catch (Exception e) {

        }
    }

    public void destroyLoop() {
        stopLoop();
        handler = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks the parent again at every touch stage, so a scrolling container does not take over
        // horizontal swipes.
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The parent stays disabled while the finger moves and is re-enabled when the
                    // gesture ends or is cancelled.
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

    /**
     * @param viewGroup 为了解决软件滑动冲突
     */
    public void setNestedpParent(ViewGroup viewGroup) {
        // While this is unset, all three touch methods fall straight through to ViewPager.
        parent = viewGroup;
    }
}
