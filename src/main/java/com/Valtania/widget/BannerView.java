/*
 * ViewPager that can page itself on a timer and keeps an enclosing container from stealing its
 * swipes. startLoop sends a Handler message; each delivery advances one page, wrapping from the
 * last page to the first, and resends itself while isLoop stays true. stopLoop clears the flag and
 * any pending messages, and destroyLoop also drops the Handler. A parent registered with
 * setNestedpParent is told not to intercept touches and is disabled during a drag.
 */
package com.Valtania.widget;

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
	 * Used only for the first step of startLoop(); every later step is rescheduled at a fixed 5000
	 * ms.
	 */
	private long delayMillis = 5000;
	private Handler handler;
	private boolean isLoop = false;

	private ViewGroup parent;

	public BannerView(Context context) {
		super(context);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int i = getCurrentItem();
				int count = getAdapter().getCount();
				if (msg.what == 0 && isLoop) {
					// Wraps to the first page: with 3 pages, item 2 gives 2+1>=3, so it goes to 0.
					setCurrentItem(i + 1 >= count ? 0 : i + 1);
					handler.sendEmptyMessageDelayed(0, 5000);
				}
			}
		};
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int i = getCurrentItem();
				int count = getAdapter().getCount();
				if (msg.what == 0 && isLoop) {
					setCurrentItem(i + 1 >= count ? 0 : i + 1);
					handler.sendEmptyMessageDelayed(0, 5000);
				}
			}
		};
	}

	private void initTimer(long delay) {
		synchronized (BannerView.this) {
			// A null adapter throws; a second start while already looping is ignored, and fewer
			// than 2 pages leaves looping off without error.
			if (getAdapter() != null) {
				if (isLoop == false && getAdapter().getCount() >= 2) {
					// Only this first message uses the given delay; handleMessage sets the pace
					// after that.
					handler.sendEmptyMessageDelayed(0, delay);
					isLoop = true;
				}
			} else {
				throw new IllegalStateException(getClass().getName() + "adapter is null");
			}
		}
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void destroyLoop() {
		stopLoop();
		handler = null;
	}

	public void setNestedpParent(ViewGroup parent) {
		this.parent = parent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (parent != null) {
			// This is repeated on every event because ViewGroup resets the disallow flag when each
			// new gesture starts.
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
					// The parent is disabled while the finger moves and re-enabled on up or
					// cancel, so it stays off only for the drag.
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
	 * 开始轮播
	 */
	public void startLoop() {
		initTimer(delayMillis);
	}

	public void startLoop(long delay) {
		initTimer(delay);
	}

	public void stopLoop() {
		try {
			isLoop = false;
			// Code 0 is the only message this class sends, so this cancels the next pending step.
			handler.removeMessages(0);
		} catch (Exception e) {

		}
	}

}
