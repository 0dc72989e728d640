/*
 * Button that counts down to a stop time and shows the remaining whole seconds as its text,
 * restoring its previous text when done. setStopeTime must be called first to fix the end point,
 * and startTimer then posts the first tick after a delay. The handler reposts itself every second
 * while isLoop is true; stopTimer clears isLoop and removes pending ticks.
 */
package com.dorbevik.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

public class TimerButton extends Button {
    private boolean isLoop = false;
    /**
     * End time on the elapsedRealtime clock; left at 0, the first tick finds no time remaining and
     * restores the text.
     */
    private long abstime;
    private String oldText;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && isLoop) {
                // 显示剩余秒数
                setText((abstime - SystemClock.elapsedRealtime()) / 1000 + "s");
                if (abstime - SystemClock.elapsedRealtime() <= 0) {  //倒计时结束，停止循环并显示按钮原名
                    isLoop = false;
                    setText(oldText);
                }
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                setText(oldText);
            }
        }
    };

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initTimer(long mse) {
        synchronized (this) {
            if (isLoop) {
                throw new IllegalStateException(this.getClass().getName() + " null");
            }
            // Saved before counting starts so the original label can be restored.
            oldText = getText().toString();
            handler.sendEmptyMessageDelayed(0, mse);
            isLoop = true;
        }
    }

    public boolean getTimerRuning() {
        return isLoop;
    }

    public void setStopeTime(long mse) {
        abstime = SystemClock.elapsedRealtime() + mse;
    }

    public void startTimer() {
        if (isLoop) { //正在计时则不重复启动
            return;
        }
        initTimer(200);
    }

    public void startTimer(long mse) {
        if (isLoop) {
            return;
        }
        initTimer(mse);
    }

    public void stopTimer() {
        isLoop = false;
        handler.hasMessages(0);
        handler.removeMessages(0);
    }


}
