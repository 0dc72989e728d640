/*
 * A ViewPager that can turn its pages on a timer and stops a nesting parent from taking its
 * swipes. Message 0 on the handler drives the loop: each delivery moves one page forward, wraps
 * from the last page to the first, and posts itself again while isLoop is true. startLoop begins
 * the chain, stopLoop clears the flag and any pending message, and destroyLoop drops the handler.
 * An adapter must be set before startLoop is called.
 */
package com.beldavio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class BannerView extends ViewPager {
    private Handler handler;
    /**
     * Page interval in milliseconds. startLoop() with no argument uses it for the first delay;
     * startLoop(time) changes only the first delay, and every later step still uses this value.
     */
    private long delayMillis=5000;
    private boolean isLoop = false;
    private ViewGroup parent;
    public BannerView(Context context) {
        super(context);
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int current=getCurrentItem();
                int count=getAdapter().getCount();
                if(msg.what==0&&isLoop){
                    // Wraps at the end: with 3 pages, page 2 goes to 0 and page 1 goes to 2.
                    setCurrentItem(current+1>=count?0:current+1);
                    handler.sendEmptyMessageDelayed(0,delayMillis);
                }
            }
        };

    }
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int current=getCurrentItem();
                int count=getAdapter().getCount();
                if(msg.what==0&&isLoop){
                    setCurrentItem(current+1>=count?0:current+1);
                    handler.sendEmptyMessageDelayed(0,delayMillis);
                }
            }
        };
    }
    public void startLoop(){
        initTimer(delayMillis);
    }
    public void setNestedpParent(ViewGroup parent) {
        this.parent=parent;
    }
    public void startLoop(long time){
        initTimer(time);
    }
    private void initTimer(long time){
       synchronized (this){
           // Throws when there is no adapter; a second start while already looping is ignored.
           if (getAdapter() == null) {
               throw new IllegalStateException(getClass().getName()+"adapter is null");
           }
           // With fewer than two pages the loop never starts, so a single banner stays still.
           if (!isLoop && getAdapter().getCount()>=2){
               handler.sendEmptyMessageDelayed(0,time);
               isLoop = true;
               return;
           }
       }
    }
    public  void  stopLoop(){
        try{
            isLoop = false;
            handler.removeMessages(0);
        }catch (Exception e){}
    }
    public void destroyLoop(){
        stopLoop();
        // After this call the handler is null, so no other loop method may be called.
        handler=null;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asking the parent not to intercept on every dispatched event stops the registered parent
        // from taking over a swipe partway through.
        if(parent!=null)parent.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(parent!=null)parent.requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(parent!=null){
            parent.requestDisallowInterceptTouchEvent(true);
            switch (ev.getAction()){
                case MotionEvent.ACTION_MOVE:
                    // The parent is disabled while a finger moves and enabled again on up or
                    // cancel, so it cannot react until the gesture ends.
                    parent.setEnabled(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    parent.setEnabled(true);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }
}
