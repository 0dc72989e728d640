/*
 * ViewPager that turns its pages by itself. Once started with an adapter holding at least two
 * pages, message 0 moves to the next page, wrapping to page 0, and re-posts itself every
 * delayMillis while isLoop stays true. stopLoop clears the flag and any queued message.
 * destroyLoop also drops the handler. When a nested parent is set, each touch asks that parent not
 * to intercept, and the parent is disabled while a drag moves and enabled again on up or cancel.
 */
package com.obrerix.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * view - 自动轮播的ViewPager
 */

public class BannerView extends ViewPager {

    private ViewGroup parent;
    /**
     * Set by initTimer and cleared by stopLoop. While true, further startLoop calls do nothing.
     */
    private boolean isLoop = false;
    private Handler handler;
    /**
     * startLoop(time) uses its own time only for the first tick; later ticks use this value.
     * startLoop(2000) turns once at 2 s and then every 5 s.
     */
    private long delayMillis = 5000;

    public BannerView(Context context) {
        super(context);
        // Both constructors build the same handler.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int item = getCurrentItem();
                int itemCount = getAdapter().getCount();
                if (msg.what == 0 && isLoop) {
                    // With 3 pages on item 2: 2 + 1 >= 3, so it wraps to 0.
                    setCurrentItem(item + 1 >= itemCount ? 0 : item + 1);
                    handler.sendEmptyMessageDelayed(0, delayMillis);
                }
            }
        };
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int item = getCurrentItem();
                int itemCount = getAdapter().getCount();
                if (msg.what == 0 && isLoop) {
                    setCurrentItem(item + 1 >= itemCount ? 0 : item + 1);
                    handler.sendEmptyMessageDelayed(0, delayMillis);
                }
            }
        };
    }

    /**
     * 初始化计时器
     * @param time 默认 5000
     */
    private void initTimer(long time) {
        // The check of isLoop and the posting of the first message happen together, so two callers
        // cannot both start the loop.
        synchronized (this) {
            if (isLoop) return;
            if (getAdapter() != null) {
                int itemCount = getAdapter().getCount();
                // With fewer than two pages nothing is posted and isLoop stays false, so startLoop
                // can be called again once more pages exist.
                if (itemCount >=2) {
                    handler.sendEmptyMessageDelayed(0, time);
                    isLoop = true;
                }
            } else {
                // Reached only when no adapter is set, since a running loop returns earlier.
                throw new IllegalStateException(getClass().getName() + "adapter is null");
            }
        }
    }

    /**
     * 移除定时任务
     */
    public void destroyLoop() {
        // Queued ticks are removed before the handler reference is dropped.
        stopLoop();
        handler = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the parent not to steal the gesture before the pager sees it.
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
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Up or cancel ends the drag, so the parent is enabled again.
                    parent.setEnabled(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The parent stays disabled for as long as the finger moves the pages.
                    parent.setEnabled(false);
                    break;
                case MotionEvent.ACTION_DOWN:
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
     * A null parent leaves touch handling to the plain ViewPager.
     */
    public void setNestedpParent(ViewGroup parent) {
        this.parent = parent;
    }

    /**
     * 开始定时
     */
    public void startLoop() {
        initTimer(delayMillis);
    }

    /**
     * 开始定时
     * @param time 毫秒
     */
    public void startLoop(long time) {
        initTimer(time);
    }

    /**
     * 结束定时
     */
    public void stopLoop() {
        // After destroyLoop the handler is null; the catch absorbs the resulting
        // NullPointerException, and the flag has already been cleared.
        try {
            isLoop = false;
            handler.removeMessages(0);
        } catch (Exception e) {
            // ignore
        }

    }
}
