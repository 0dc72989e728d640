/*
 * A button that counts down to a deadline. setStopeTime turns a duration into a deadline on the
 * elapsedRealtime clock, and startTimer saves the current text and posts the first tick after a
 * delay. Each tick shows the whole seconds left and posts the next tick one second later. Once the
 * deadline passes, the tick clears isLoop and restores the saved text; one more tick then follows,
 * restores the text again and ends the chain. setStopeTime has to come before startTimer: abstime
 * starts at 0, so without it the first tick ends the countdown at once.
 */
package com.talletec.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

//自动倒计时
public class TimerButton extends Button {
	private String oldText;
	private Handler handler;
	private boolean isLoop = false;
	public TimerButton(final Context context) {
		super(context);
		// A Handler built with no Looper binds to the Looper of the constructing thread, normally
		// the UI thread. The other two constructors build the same handler.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0 && isLoop) {

					// Integer division truncates, so 59800ms left shows "59s", and 400ms left
					// shows "0s".
					TimerButton.this.setText((abstime - SystemClock.elapsedRealtime()) / 1000 + "s");
					if (abstime - SystemClock.elapsedRealtime() <= 0) {
						isLoop = false;
						TimerButton.this.setText(oldText);
					}


					// This is posted even after the deadline; that last tick finds isLoop false
					// and goes to the else branch, which stops the chain.
					handler.sendEmptyMessageDelayed(0, 1000);
				} else {
					TimerButton.this.setText(oldText);
				}
			}
		};
	}

	public TimerButton(final Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0 && isLoop) {

					TimerButton.this.setText((abstime - SystemClock.elapsedRealtime()) / 1000 + "s");
					if (abstime - SystemClock.elapsedRealtime() <= 0) {
						isLoop = false;
						TimerButton.this.setText(oldText);
					}


					handler.sendEmptyMessageDelayed(0, 1000);
				} else {
					TimerButton.this.setText(oldText);
				}
			}
		};
	}

	public TimerButton(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0 && isLoop) {

					TimerButton.this.setText((abstime - SystemClock.elapsedRealtime()) / 1000 + "s");
					if (abstime - SystemClock.elapsedRealtime() <= 0) {
						isLoop = false;
						TimerButton.this.setText(oldText);
					}


					handler.sendEmptyMessageDelayed(0, 1000);
				} else {
					TimerButton.this.setText(oldText);
				}
			}
		};

	}




//启动定时器
	private void initTimer(long time){
		synchronized (this) {
			if (isLoop) {
				// Both startTimer overloads return early while running, so only a call that slips
				// between their check and this one reaches the throw.
				throw new IllegalStateException(getClass().getName() + " null");
			}
			// The text at start time is what gets restored, so text set during the countdown is
			// overwritten.
			oldText = TimerButton.this.getText().toString();
			handler.sendEmptyMessageDelayed(0, time);
			isLoop = true;
		}
	}

	
	//判断计时是否在运行
	public boolean getTimerRuning() {
		return isLoop;
	}


	//设置结束时间
	public void setStopeTime(long abstime) {
		// The deadline is measured from this call, not from startTimer. setStopeTime(60000)
		// followed by a start 5s later counts down from about 55s.
		this.abstime = SystemClock.elapsedRealtime() + abstime;
	}


	//默认时间
	public void startTimer() {
		if(getTimerRuning()){
			return;
		}
		initTimer(200);
	}

	//自定义时间 毫秒
	public void startTimer(long time) {
		if(getTimerRuning()){
			return;
		}
		initTimer(time);
	}

	
	
	//停止时间
	public void stopTimer() {
		isLoop = false;
		handler.hasMessages(0);
		// Removing the pending tick ends the chain at once; without it, the next tick would take
		// the else branch.
		handler.removeMessages(0);
	}

	private long abstime;
}
