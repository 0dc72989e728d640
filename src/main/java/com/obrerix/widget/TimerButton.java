/*
 * A Button that shows a countdown in whole seconds and then restores its earlier text.
 * setStopeTime fixes the end instant on the elapsed-realtime clock. startTimer saves the current
 * text and posts the first tick after a delay, and the Handler then reposts itself every second
 * while isLoop holds. setStopeTime must be called before startTimer: the default abstime of 0 lies
 * in the past, so the first tick would end the countdown at once.
 */
package com.obrerix.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

public class TimerButton extends Button {
    private Handler handler;
    private boolean isLoop = false;
    private String oldText;
    private long abstime;//绝对时间

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors build the same Handler on the constructing thread's Looper.
        // Remaining time is truncated, so 59,800 ms left shows "59s".
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what != 0 || !isLoop) {
                    setText(oldText);
                    return;
                }
                setText(((abstime - SystemClock.elapsedRealtime()) / 1000) + "s");
                if (abstime - SystemClock.elapsedRealtime() <= 0) {
                    isLoop = false;
                    setText(oldText);
                }
                // Reposted even after the countdown ends. That next tick sees isLoop false,
                // restores oldText and does not repost.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        };
    }

    public TimerButton(Context context) {
        super(context);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what != 0 || !isLoop) {
                    setText(oldText);
                    return;
                }
                setText(((abstime - SystemClock.elapsedRealtime()) / 1000) + "s");
                if (abstime - SystemClock.elapsedRealtime() <= 0) {
                    isLoop = false;
                    setText(oldText);
                }
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        };
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what != 0 || !isLoop) {
                    setText(oldText);
                    return;
                }
                setText(((abstime - SystemClock.elapsedRealtime()) / 1000) + "s");
                if (abstime - SystemClock.elapsedRealtime() <= 0) {
                    isLoop = false;
                    setText(oldText);
                }
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        };
    }

    /**
     * 用于初始化Timer
     */
    private void initTimer(long endtime) {
        synchronized (this) {
            if (isLoop) {
                // Reached only if initTimer runs while a countdown is active, because both public
                // startTimer methods return early in that case.
                throw new IllegalStateException(getClass().getName() + " null");
            }
            oldText = getText().toString();
            handler.sendEmptyMessageDelayed(0, endtime);
            isLoop = true;
        }

    }

    /**
     * 获取是否正在计时
     */
    public boolean getTimerRuning() {
        return isLoop;
    }

    /**
     * 设置相对时间(时间段)
     */
    public void setStopeTime(long relativetime) {
        this.abstime = SystemClock.elapsedRealtime() + relativetime;
    }

    public void startTimer() {
        if (isLoop) return;
        // The first count appears after 200 ms. If setStopeTime(60000) was called just before, the
        // button reads "59s".
        initTimer(200);
    }

    /**
     * 在指定延迟后启动计时器
     */
    public void startTimer(long endtime) {
        if (isLoop == true) return;
        initTimer(endtime);
    }

    /**
     * 停止计时
     */
    public void stopTimer() {
        if (isLoop) {
            setText(oldText);
        }
        // Clearing the flag and removing pending what-0 messages stops the loop. The text is
        // restored only if a countdown was running, because otherwise oldText is unset or left
        // over from an earlier run.
        isLoop = false;
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
    }
}
