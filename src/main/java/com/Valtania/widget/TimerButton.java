/*
 * Turns a Button into a countdown display. setStopeTime fixes a deadline on the elapsed-realtime
 * clock, and startTimer saves the current label and posts the first tick. The Handler then
 * rewrites the text every second with the whole seconds left, and restores the saved label once
 * the deadline passes. isLoop is the shared run flag: ticks continue only while it is true, and
 * stopTimer clears it and drops pending ticks.
 */
package com.Valtania.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

public class TimerButton extends Button {

    private boolean isLoop = false;
    private String oldText;

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initTimer(long delay) {
        synchronized (this) {
            if (isLoop) {
                // Reached only when isLoop is already set, and both public start methods return
                // before this in that case.
                throw new IllegalStateException(getClass().getName() + " null");
            }
            oldText = getText().toString();
            handler.sendEmptyMessageDelayed(0, delay);
            isLoop = true;
        }


    }

    private long abstime;

    public boolean getTimerRuning() {
        return isLoop;
    }

    /**
     * 设置停止时间
     *
     * @param stopeTime
     */
    public void setStopeTime(long stopeTime) {
        // Call this before startTimer. The deadline is absolute, so with abstime still 0 the first
        // tick finds it already passed and restores the label at once.
        abstime = SystemClock.elapsedRealtime() + stopeTime;
    }

    /**
     * 开始计时
     */
    public void startTimer() {
        if (isLoop) {
            return;
        }
        initTimer(200);
    }

    /**
     * 开始计时
     */
    public void startTimer(long delay) {
        if (isLoop) {
            return;
        }
        initTimer(delay);
    }

    /**
     * 停止计时
     */
    public void stopTimer() {
        // Pending ticks are dropped here, so the text stays as last set; only expiry puts oldText
        // back.
        isLoop = false;
        handler.hasMessages(0);
        handler.removeMessages(0);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && isLoop) {
                // Integer division truncates, so 59,800 ms left shows as 59s.
                setText((abstime - SystemClock.elapsedRealtime()) / 1000 + "s");
                if ((abstime - SystemClock.elapsedRealtime()) <= 0) {
                    isLoop = false;
                    setText(oldText);
                }
                // A tick is posted even after expiry. With isLoop now false, that tick takes the
                // else branch, sets oldText again and posts nothing more, which ends the chain.
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                setText(oldText);
            }
        }
    };

}
