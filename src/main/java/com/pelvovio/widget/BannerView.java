/*
 * A ViewPager that can advance its page on a timer, wrapping from the last page back to the first.
 * startLoop schedules message 0 on an internal Handler, which moves one page on and re-posts
 * itself while isLoop is true; stopLoop clears the flag and any pending messages. When a parent is
 * registered with setNestedpParent, each touch tells that parent not to intercept, and the parent
 * is disabled while a drag moves, so swipes stay with the banner.
 */
package com.pelvovio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class BannerView extends ViewPager {
	private boolean isLoop = false;//是否开启轮询
    private ViewGroup parent;
	private long delayMillis = 5000;//轮询时间间隔 毫秒为单位
	public BannerView(Context context) {
		super(context);
	}
	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * 初始化一些配置，开启轮询
	 * @param delayMillis
	 */

	private void initTimer(long delayMillis){
		synchronized (this){
			// A second start while looping is already on is ignored; only a missing adapter
			// throws.
			if(this.isLoop){
				return;
			}
			if(getAdapter() == null){
				throw new IllegalStateException(getClass().getName() + "adapter is null");
			} else {
				// With fewer than two pages nothing is scheduled and isLoop stays false, so a
				// later startLoop can try again once pages exist.
				if(getAdapter().getCount() >= 2){
					// The given interval sets only the first advance; every later one uses the
					// field delayMillis, which is 5000 ms.
					handler.sendEmptyMessageDelayed(0, delayMillis);
					this.isLoop = true;
				}
			}

		}
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);

	}
	/****
	 * 停止轮询
	 */

	public void stopLoop(){
		try {
			this.isLoop = false;
			handler.removeMessages(0);
		} catch (Exception e){

		}
	}
	/**
	 * 开始活动：默认使用轮询时间间隔
	 */

	public void startLoop(){
		initTimer(this.delayMillis);
	}
	/***
	 * 开始活动：按照指定的时间间隔
	 * @param delayMillis 要设置的时间间隔
	 */

	public void startLoop(long delayMillis){
		initTimer(delayMillis);
	}
	/**
	 * 销毁
	 */

	public void destroyLoop(){
		stopLoop();
		// Call this only when the banner is done with, because startLoop posts through handler and
		// must not follow this.
		handler = null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(parent != null){
			parent.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(parent != null){
			parent.requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(parent != null){
			parent.requestDisallowInterceptTouchEvent(true);
			switch (ev.getAction()){
				case MotionEvent.ACTION_MOVE:
					// The parent stays disabled for the whole drag, until the finger lifts or the
					// gesture is cancelled.
					parent.setEnabled(false);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					parent.setEnabled(true);
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	public void setNestedpParent(ViewGroup parent){
		this.parent = parent;
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int currentItem = getCurrentItem();
			int count = getAdapter().getCount();
			if(msg.what == 0 && BannerView.this.isLoop){
				// Example: with 3 pages, item 2 wraps to 0, while items 0 and 1 step to 1 and 2.
				BannerView.this.setCurrentItem(currentItem + 1 >= count ? 0 : currentItem + 1);
				handler.sendEmptyMessageDelayed(0, BannerView.this.delayMillis);
			}
		}

	};
}
