/*
 * Shows a per-second countdown on the button, then restores its previous label. setStopeTime fixes
 * an absolute deadline on the elapsedRealtime clock. startTimer saves the current text and posts
 * the first message. Each handled message rewrites the text as whole seconds left and reposts
 * itself after 1000 ms, until the deadline passes or stopTimer clears the loop. isLoop is the flag
 * shared by the start, tick and stop paths.
 */
package com.pelvovio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 通过Handler开启倒计时的按钮.
 * 
 */
public class TimerButton extends Button {

	
	private boolean isLoop = false;
	/** 按钮原来的文本. */
	private String oldText;
	/** Handler实现倒计时. */
	private Handler handler;
	//停止时间
	private long abstime;
	
	public void setStopeTime(long stoptime)
	{
		// Call before startTimer. For example, 60000 at elapsed time 1000000 gives a deadline of
		// 1060000, so the first tick 200 ms later shows 59800 / 1000 = "59s".
		this.abstime= SystemClock.elapsedRealtime()+ stoptime;
	}
	
	
	public TimerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0 && isLoop) {
					setText((abstime-SystemClock.elapsedRealtime()) / 1000 + "s");
					//如果达到停止时间，则停止计时
					if(abstime-SystemClock.elapsedRealtime()<=0)
					{
						// After this the message is still reposted; on the next tick it finds
						// isLoop false, restores the label again and stops reposting.
						isLoop = false;
						setText(oldText);
					}
					handler.sendEmptyMessageDelayed(0, 1000);
					return;
				}

				setText(oldText);
			}

		};
	}

	public TimerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0 && isLoop) {
					setText((abstime-SystemClock.elapsedRealtime()) / 1000 + "s");
					//如果达到停止时间，则停止计时
					if(abstime-SystemClock.elapsedRealtime()<=0)
					{
						isLoop = false;
						setText(oldText);
					}
					handler.sendEmptyMessageDelayed(0, 1000);
					return;
				}

				setText(oldText);
			}

		};
	}

	public TimerButton(Context context) {
		super(context);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0 && isLoop) {
					setText((abstime-SystemClock.elapsedRealtime()) / 1000 + "s");
					//如果达到停止时间，则停止计时
					if(abstime-SystemClock.elapsedRealtime()<=0)
					{
						isLoop = false;
						setText(oldText);
					}
					handler.sendEmptyMessageDelayed(0, 1000);
					return;
				}

				setText(oldText);
			}

		};
	}

	private void initTimer(long timet) {
		synchronized (this) {
			if (isLoop) {
				// Reached only by a direct call while running, since both startTimer overloads
				// return early instead.
				throw new IllegalStateException(getClass().getName() + " null");
			}
			oldText = getText().toString();
			handler.sendEmptyMessageDelayed(0, timet);
			isLoop = true;
		}
	}
	
	
	public boolean getTimerRuning()
	{
		return this.isLoop;
	}
	

	/** 开始计时. */
	public void startTimer() {
		if (isLoop) {
			return;
		}
		initTimer(200);
	}
	
	/** 开始计时，指定首次更新的延迟. */
	public void startTimer(long time) {
		if (isLoop) {
			return;
		}
		initTimer(time);
	}
	

	/** 强制结束Handler更新. */
	public void stopTimer() {
		isLoop = false;
		handler.hasMessages(0);
		// Removing the pending message ends the cycle at once; the button keeps its last countdown
		// text until it is set again.
		handler.removeMessages(0);
	}
}
