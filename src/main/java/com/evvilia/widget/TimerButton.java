/*
 * A button that counts down to a deadline, showing the remaining whole seconds as its text and
 * restoring its previous text at the end. setStopeTime fixes the deadline against the
 * elapsed-realtime clock and must be called before startTimer. startTimer saves the current text
 * and posts the first message, and the handler then reposts itself every second while isLoop is
 * true. stopTimer clears the flag and drops pending messages, leaving the current text as it is.
 */
package com.evvilia.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

public class TimerButton extends Button {

    private String oldText;
    private Handler handler ;
    private boolean isLoop = false;
    /**
     * Deadline in SystemClock.elapsedRealtime milliseconds. startTimer does not set it, so the
     * value from the last setStopeTime call is used.
     */
    private long abstime ;


    public TimerButton(Context context) {
        super(context);
        // Created without a Looper argument, so it binds to the constructing thread's looper, and
        // setText runs on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 0 && isLoop == true){
                    // Integer division truncates: 59,800 ms left shows "59s". At zero the flag is
                    // cleared and the old text restored, but one more message is still posted. It
                    // lands in the else branch, sets the old text again and posts nothing, which
                    // ends the loop.
                    setText((abstime-SystemClock.elapsedRealtime()) / 1000 + "s");
                    if (abstime-SystemClock.elapsedRealtime() <=0){
                        isLoop = false;
                        setText(oldText);
                    }
                    handler.sendEmptyMessageDelayed(0,1000);
                }else {
                    setText(oldText);
                }
            }
        };
    }

    public TimerButton(Context context, AttributeSet comAttrSet) {
        super(context, comAttrSet);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0 && isLoop == true){
                    setText((abstime-SystemClock.elapsedRealtime()) / 1000 + "s");
                    if (abstime-SystemClock.elapsedRealtime() <=0){
                        isLoop = false;
                        setText(oldText);
                    }
                    handler.sendEmptyMessageDelayed(0,1000);
                }else {
                    setText(oldText);
                }
            }
        };
    }

    public TimerButton(Context context,AttributeSet attrSet,int defStyle) {//构造方法的第二个参数AttributeSet属性集合，来自于对应的xml标签属性（例如text）
        super(context,attrSet,defStyle);//调用父类的构造方法
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0 && isLoop == true){
                    setText((abstime-SystemClock.elapsedRealtime()) / 1000 + "s");
                    if (abstime-SystemClock.elapsedRealtime() <=0){
                        isLoop = false;
                        setText(oldText);
                    }
                    handler.sendEmptyMessageDelayed(0,1000);
                }else {
                    setText(oldText);
                }
            }
        };
    }


    private void initTimer(final long time) {
        synchronized (this) {
            if (isLoop) {
                throw new IllegalStateException(getClass().getName()
                        + " null");
            }
            // The text is captured before the first tick so that the handler can put it back when
            // the countdown ends.
            oldText = getText().toString();
            handler.sendEmptyMessageDelayed(0, time);
            isLoop = true;

        }
    }
    public boolean getTimerRuning(){
        return isLoop;
    }
    public void setStopeTime(long time){
        abstime = SystemClock.elapsedRealtime() + time;
    }
    public void startTimer() {

        if (isLoop) {
            return;
        }

        // The first tick comes after 200 ms. With setStopeTime(60000) just before, it shows
        // (60000−200)/1000 = "59s".
        initTimer(200);
    }

    public void startTimer(final long time) {
        if (isLoop)
            return;

        initTimer(time);
    }

    public void stopTimer() {
        isLoop = false;
        handler.hasMessages(0);
        handler.removeMessages(0);
    }

}
