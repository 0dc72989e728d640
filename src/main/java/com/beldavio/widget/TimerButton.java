/*
 * Turns a button into a countdown label. setStopeTime fixes an end time on the elapsed-realtime
 * clock, and startTimer saves the current text and posts the first tick. Each tick on the handler
 * shows the whole seconds left and reposts itself one second later. setStopeTime has to be called
 * before startTimer, because an end time already in the past ends the countdown on the first tick.
 */
package com.beldavio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

public class TimerButton extends Button {
    private String oldText;
    private boolean isLoop = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && isLoop) {
                // Integer division truncates, so 59,800 ms left shows as 59s.
                setText((abstime - SystemClock.elapsedRealtime()) / 1000 + "s");
                // At the end the loop flag is cleared, but one more tick is still posted. That
                // tick takes the else branch, which restores the text and posts nothing further.
                if (abstime - SystemClock.elapsedRealtime() <= 0) {
                    isLoop = false;
                    setText(oldText);
                }
                handler.sendEmptyMessageDelayed(0, 1000);
            } else
                setText(oldText);
        }
    };
    private long abstime;

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Saves the label shown before the countdown so the handler can restore it. startTime is the
     * delay in milliseconds before the first tick.
     */
    private void initTimer(long startTime) {
        synchronized (this) {
            if (isLoop)
                throw new IllegalStateException(this.getClass().getName() + " null");
            oldText = getText().toString();
            handler.sendEmptyMessageDelayed(0, startTime);
            isLoop = true;
        }
    }

    /**
     * Stores an absolute end time: stopTime is a duration in milliseconds added to the current
     * elapsed realtime, e.g. 60000 for a one-minute countdown.
     */
    public void setStopeTime(long stopTime) {
        abstime = SystemClock.elapsedRealtime() + stopTime;
    }

    public void startTimer() {
        if (isLoop)
            return;
        initTimer(200);
    }

    public void startTimer(long startTime) {
        if (isLoop)
            return;
        initTimer(startTime);
    }

    public boolean getTimerRuning() {
        return isLoop;

    }

    /**
     * The handler is kept, so the timer can be started again afterwards.
     */
    public void stopTimer() {
        // Removing the pending tick stops the loop without restoring oldText, so the button keeps
        // its last countdown label, such as 42s.
        isLoop = false;
        handler.hasMessages(0);
        handler.removeMessages(0);
    }

}
