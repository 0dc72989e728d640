/*
 * Button that counts down to a deadline, showing the remaining whole seconds once per second
 * through a Handler on the thread that created it. It puts its earlier text back when time runs
 * out or stopTimer is called. setStopeTime must be called before startTimer, since the deadline is
 * an absolute elapsedRealtime value.
 */
package com.priridor.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

public class TimerButton extends Button
{
	private long abstime;
	private String oldText;
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// After reaching zero, one more message is still sent; it lands in the else branch,
			// restores the text and sends nothing, which ends the chain.
			if (msg.what == 0 && isLoop)
			{
				// Integer division truncates; with 59,800 ms left the button shows "59s".
				setText((abstime - SystemClock.elapsedRealtime()) / 1000 + "s");

				if ((abstime - SystemClock.elapsedRealtime()) <= 0)
				{
					isLoop = false;
					setText(oldText);
				}
				handler.sendEmptyMessageDelayed(0, 1000);
			} else
			{
				setText(oldText);
			}
		}
	};
	private boolean isLoop = false;

	public TimerButton(Context context)
	{
		super(context);
	}

	public TimerButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TimerButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	private void initTimer(long delay)
	{
		synchronized (this)
		{
			// Not reached through startTimer, which returns early while running.
			if (isLoop)
				throw new IllegalStateException(this.getClass().getName() + " null");
			oldText = getText().toString();
			handler.sendEmptyMessageDelayed(0, delay);
			isLoop = true;
		}
	}

	public boolean getTimerRuning()
	{
		return isLoop;
	}

	public void setStopeTime(long delayTime)
	{
		abstime = SystemClock.elapsedRealtime() + delayTime;
	}

	public void startTimer()
	{
		if (isLoop)
			return;
		initTimer(200);
	}

	public void startTimer(long delayed)
	{
		if (isLoop)
			return;
		initTimer(delayed);
	}

	public void stopTimer()
	{
		boolean wasLoop = isLoop;
		isLoop = false;
		handler.hasMessages(0);
		handler.removeMessages(0);
		if (wasLoop)
			setText(oldText);
		// After stopTimer the handler is kept, so the countdown can be started again on this
		// instance.
	}
}
