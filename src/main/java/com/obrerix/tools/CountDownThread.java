/*
 * Runs a once-per-second countdown that posts the milliseconds left until a deadline to a Handler,
 * tagged in arg1 with the result code. Call setStopeTime before start: the constructor sets the
 * deadline to the creation time, so without it the loop ends after one tick.
 */
package com.obrerix.tools;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class CountDownThread extends Thread {
    private long abstime = 0L;
    private boolean flg = true;
    private Handler uiHandler;
    private int resultCode = 0;

    public CountDownThread(Handler handler, int resultCode) {
        super();
        abstime = SystemClock.elapsedRealtime();
        uiHandler = handler;
        this.resultCode = resultCode;
    }

    public void setStopeTime(long surpluestime) {
        // The deadline uses the elapsedRealtime clock, so changes to the wall clock do not move
        // it.
        abstime = SystemClock.elapsedRealtime() + surpluestime;
    }

    public void setFlg(boolean paramBoolean) {
        flg = paramBoolean;
    }

    public void stopeThread() {
        flg = false;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        super.run();
        while (flg) {
            try {
                Message localMessage = new Message();
                localMessage.arg1 = resultCode;
                localMessage.obj = (abstime - SystemClock.elapsedRealtime());
                uiHandler.sendMessage(localMessage);

                // The message just sent still reports a value of zero or less, so the receiver
                // sees the finish. An interrupt is printed and the loop goes on; only stopeThread
                // or setFlg(false) end it early.
                if (abstime - SystemClock.elapsedRealtime() <= 0)
                    flg = false;
                sleep(1000L);
            } catch (InterruptedException localInterruptedException) {
                localInterruptedException.printStackTrace();
            }
        }
    }
}
