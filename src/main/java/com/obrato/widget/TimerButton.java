/*
 * Turns a button into a countdown. setStopeTime fixes the end time against elapsedRealtime and
 * must come before startTimer. startTimer saves the current text and posts a message to a Handler
 * bound to the thread that creates the button. That Handler redraws the remaining seconds once a
 * second and puts the saved text back when time runs out. stopTimer clears the flag and drops
 * pending messages.
 */
package com.obrato.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

public class TimerButton extends Button {
    private boolean isLoop =false;
    private String oldText;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0&&isLoop){
                // Integer division floors the remainder, so 59,400 ms left shows 59s.
                TimerButton.this.setText((abstime-SystemClock.elapsedRealtime())/1000+"s");
                if((abstime-SystemClock.elapsedRealtime())<=0){
                    isLoop =false;
                    TimerButton.this.setText(oldText);
                }
                // Reposted even after the countdown ends; that next message finds isLoop false,
                // takes the else branch and posts nothing further.
                handler.sendEmptyMessageDelayed(0,1000);
            }else{
                TimerButton.this.setText(oldText);
            }
        }
    };
    private long abstime;
    public void setStopeTime(long time){
        abstime = SystemClock.elapsedRealtime()+time;
    }
    public TimerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerButton(Context context) {
        super(context);
    }
    private void initTimer(long delayMillis) {
        synchronized (this){
            if(isLoop){
                throw new IllegalStateException(this.getClass().getName()+" null");
            }
            // Saved before the first tick so the original label can be put back when the countdown
            // ends.
            oldText = getText().toString();
            handler.sendEmptyMessageDelayed(0,delayMillis);
            isLoop =true;
        }
    }
    public boolean getTimerRuning(){
        return isLoop;
    }
    public void startTimer(){
        if(isLoop){
            return;
        }
        initTimer(200);
    }
    public void startTimer(long delayMillis){
        if(isLoop){
            return;
        }
        initTimer(delayMillis);
    }
    public void stopTimer(){
        isLoop =false;
        handler.hasMessages(0);
        handler.removeMessages(0);
    }

}
