/*
 * ViewPager that can advance its pages automatically and can stop a surrounding container from
 * taking its swipes. Handler message 0 moves to the next page, wrapping to the first after the
 * last, and re-posts itself while isLoop is set. startLoop arms the cycle, and stopLoop or
 * destroyLoop clears it.
 */
package com.talletec.widget;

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
   * Set only through setNestedpParent; while it is null, the touch handlers add nothing.
   */
  private ViewGroup parent;
  private boolean isLoop = false;
  private long delayMillis = 1000 * 5;
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      int current = getCurrentItem();//获取当前选择项
      int count = getAdapter().getCount();//获取总数
      switch (msg.what) {
        case 0:
          if (isLoop) {
            // Wraps around: with 3 pages, current 2 goes to 0; otherwise it moves to current+1.
            current = current + 1 >= count ? 0 : current + 1;
            setCurrentItem(current);
            // Re-posting keeps the cycle going. Each step reads getCurrentItem fresh, so a manual
            // swipe changes where the next automatic step starts.
            BannerView.this.handler.sendEmptyMessageDelayed(0, delayMillis);
          }
          break;
      }
    }
  };

  public BannerView(Context context) {
    super(context);
  }

  public BannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  private void initTimer(long delayMillis) {
    synchronized (this) {
      // A second startLoop while already looping is ignored; only a missing adapter throws.
      if (isLoop) {
        return;
      }
      if (getAdapter() == null) {
        throw new IllegalStateException(getClass().getName() + "adapter is null");
      }
      // With fewer than two pages there is nothing to rotate. isLoop stays false, so a later
      // startLoop can try again once pages exist.
      if (getAdapter().getCount() < 2) {
        return;
      }
      handler.sendEmptyMessageDelayed(0, delayMillis);
      isLoop = true;
    }
  }

  /**
   * 停止Handler<br/>
   * 销毁handler
   */
  public void destroyLoop() {
    stopLoop();
    handler = null;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (null != parent) {
      // Asking the parent not to intercept lets drags reach the pager even inside a scrolling
      // container.
      parent.requestDisallowInterceptTouchEvent(true);
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (null != parent) {
      parent.requestDisallowInterceptTouchEvent(true);
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (null != parent) {
      parent.requestDisallowInterceptTouchEvent(true);
      switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
          // The parent is disabled while a drag moves and re-enabled on up or cancel, so it works
          // normally again once the gesture ends.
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

  public void setNestedpParent(ViewGroup parent) {
    this.parent = parent;
  }

  /**
   * 开始无限轮播View<br/>
   * 默认间隔时间5s
   */
  public void startLoop() {
    initTimer(delayMillis);
  }

  /**
   * 开始无限轮播View
   *
   * @param delayMillis 设置间隔时间
   */
  public void startLoop(long delayMillis) {
    initTimer(delayMillis);
  }

  /**
   * 停止循环
   */
  public void stopLoop() {
    try {
      // isLoop is cleared before messages are removed, so a message already being handled does not
      // re-post.
      isLoop = false;
      handler.removeMessages(0);
    } catch (Exception e) {
    } finally {
    }
  }
}
