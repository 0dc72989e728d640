/*
 * ViewPager that turns its own pages one at a time while looping is on, wrapping from the last
 * page to the first. initTimer posts message 0 once. The handler then advances a page and re-posts
 * the message, so the chain keeps itself going until stopLoop clears isLoop and removes pending
 * messages. If a parent is set with setNestedpParent, each touch asks it not to intercept, and the
 * parent is disabled while a finger drags.
 */
package com.evvilia.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 轮播广告
 */

public class BannerView extends ViewPager {

    /**
     * 判断是否轮播
     */
    private boolean isLoop = false;
    /**
     * 父布局能去拦截事件体系
     */
    private ViewGroup parent;
    /**
     * 轮播默认间隔时间
     */
    private long delayMillis = 5000;

    /**
     * 延时消息处理器
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The page count is read on every tick, so it follows adapter changes made after
            // looping started.
            int currentitem = getCurrentItem();
            int count = getAdapter().getCount();
            if (msg.what == 0 && isLoop) {
                currentitem += 1;
                // Wraps around: with 3 pages, item 2 + 1 = 3 >= 3, so the pager returns to 0.
                if (currentitem >= count) {
                    currentitem = 0;
                }
                setCurrentItem(currentitem);
                // Later ticks are always 5000 ms apart. The delayMillis passed to startLoop only
                // sets the first wait.
                handler.sendEmptyMessageDelayed(0, 1000 * 5);
            }
        }
    };

    /**
     * 初始化定时器
     *
     * @param delayMillis
     */
    private void initTimer(long delayMillis) {
        // The lock makes the isLoop check and set one step, so two start calls cannot both post
        // the first message.
        synchronized (BannerView.this) {
            // A second start while already looping is ignored; only a missing adapter throws.
            if (getAdapter() != null) {
                int count = getAdapter().getCount();
                // The isLoop guard stops a second message chain that would double the speed. With
                // fewer than 2 pages, no loop starts.
                if (!isLoop && count >= 2) {
                    handler.sendEmptyMessageDelayed(0, delayMillis);
                    isLoop = true;
                }
            } else {
                throw new IllegalStateException(getClass().getName() + "adapter is null");
            }
        }
    }

    /**
     * 销毁轮播
     */
    public void destroyLoop() {
        stopLoop();
        // Dropping the handler means no further ticks are handled. A later stopLoop still returns
        // quietly because its catch absorbs the failure.
        handler = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asking on every dispatched event keeps horizontal swipes with the pager instead of the
        // scrolling parent.
        if (parent!=null)
            parent.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE :
                    // The parent stays disabled only for the length of a drag and is enabled again
                    // on up or cancel.
                    parent.setEnabled(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * This is optional. Without a parent, touch handling is that of a plain ViewPager.
     */
    public void setNestedpParent(ViewGroup parent) {
        this.parent = parent;
    }

    /**
     * 开始轮播
     */
    public void startLoop() {
        initTimer(delayMillis);
    }

    /**
     * 开始轮播
     */
    public void startLoop(long delayMillis) {
        initTimer(delayMillis);
    }

    /**
     * 停止轮播
     */
    public void stopLoop() {
        try {
            isLoop = false;
            handler.removeMessages(0);
        } catch (Exception e) {

        }
    }
}
