/*
 * Auto-advancing ViewPager for banners. startLoop arms a main-thread handler that moves to the
 * next page, wraps to the first after the last, and re-posts itself. stopLoop clears the flag and
 * pending messages, and destroyLoop also drops the handler. A parent set through setNestedpParent
 * is kept from intercepting touches and is disabled while the user drags, so a scrolling container
 * does not take over the swipe.
 */
package com.priridor.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 轮播视图
 */

public class BannerView extends ViewPager {

    /**
     * True while auto-advance is armed. The handler checks it before each step, so a message
     * already queued does nothing once stopLoop has run.
     */
    private boolean loop = false;
    /**
     * Default first delay for startLoop(); later steps use the handler's own fixed interval.
     */
    private long delayMillis=5000;
    private ViewGroup parent;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int currentPage = getCurrentItem();
            int pageCount = getAdapter().getCount();
            int what = msg.what;
            if (what==0 && loop) {
                // Wraps to the first page after the last one. With 4 pages, item 3 goes to 0 and
                // item 1 goes to 2.
                setCurrentItem(currentPage+1 >= pageCount ? 0 : currentPage+1);
                // Every later step waits a fixed 5000 ms, whatever delay started the loop.
                handler.sendEmptyMessageDelayed(0, 5000);
            }
        }
    };

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter arg0) {
        super.setAdapter(arg0);
    }

    private void initTimer(long delay){
        synchronized (this) {
            // A second start while the loop is already running is ignored; only a missing adapter
            // throws.
            if (loop) {
                return;
            }
            if (getAdapter() == null){
                throw new IllegalStateException(getClass().getName() + "adapter is null");
            }
            // With fewer than two pages, loop stays false and nothing is posted, so a later call
            // can still start the loop once more pages exist.
            int pagerCount = getAdapter().getCount();
            if (pagerCount >= 2) {
                handler.sendEmptyMessageDelayed(0, delay);
                loop = true;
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
            // The flag is cleared first, so a message being handled at this moment will not
            // re-post.
            loop = false;
            handler.removeMessages(0);
        } catch (Exception e) {
        }
    }

    public void destroyLoop(){
        stopLoop();
        handler = null;
    }

    /**
     * 触屏时阻止父容器拦截事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (parent!=null) {
            parent.requestDisallowInterceptTouchEvent(true);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The parent stays disabled from the first move until the finger lifts or the
                    // gesture is cancelled.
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

    public void setNestedpParent(ViewGroup parent) {
        this.parent = parent;
    }
}
