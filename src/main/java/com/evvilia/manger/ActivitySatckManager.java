/*
 * Keeps one process-wide stack of live activities that screens push themselves onto and remove
 * themselves from. It uses that stack to look up, finish or clear activities, to end the whole
 * process, and to delete the stored login data. The single instance is created lazily under a
 * class lock. All members then share its one stack, which is used without any further locking.
 */
package com.evvilia.manger;

import android.app.Activity;
import android.content.Context;

import com.evvilia.base.BaseActivity;
import com.evvilia.tools.SPUtils;

import java.util.Stack;

/**
 *  Activity 栈管理类
 */
public class ActivitySatckManager {
    private static ActivitySatckManager INSTACE=null;
    private Stack<Activity> activityStack=new Stack<>();
    private ActivitySatckManager(){}//私有构造
    /**
     * 获取实例
     */
    public static  ActivitySatckManager getInstace(){
        // The lock covers the null check as well, so two threads calling here first at the same
        // moment still get the same instance.
        synchronized (ActivitySatckManager.class){
            if(INSTACE==null){
                INSTACE=new ActivitySatckManager();
            }
            return INSTACE;
        }
    }
    /**
     * 退出APP
     */
    public void AppExit(){
        try {
            finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }catch (Exception e){

        }
    }

    /**
     * 登出
     */
    public void logOut(Context context){
        try {
            SPUtils.delUserInfo(context);
            SPUtils.delToken(context);
        }catch (Exception e){

        }
    }

    /**
     * 压入一个Activity到栈
     */
    public void pushActivity(Activity activity){
        activityStack.push(activity);
    }

    /**
     * 移除一个activity
     */
    public boolean removeActivity(Activity activity){
        return  activityStack.remove(activity);
    }

    /**
     * 获取栈顶的Activity
     */
    public Activity getStackTopActivity(){
        // Throws EmptyStackException when nothing has been pushed.
        return  activityStack.peek();
    }
    /**
     * 获取指定的Activity
     */
    public <T extends BaseActivity> T getActivityByClassName(Class<?> activityClass){
        T activity=null;
        // Stack iterates from bottom to top, so when two instances of the class are live the
        // oldest one is returned. Returns null when nothing matches exactly, since subclasses of
        // the given class do not count.
        for (Activity aclist:activityStack)
                if(aclist.getClass().equals(activityClass)){
                    activity= (T) aclist;
                    break;
                }
        return activity;
    }
    /**
     * 获取所有Activity
     */
    public  Stack<Activity> getActivityStacks(){
        // Returns the live stack itself, so any change a caller makes changes what this manager
        // sees.
        return activityStack;
    }
    /**
     * 关闭所有Activity
     */
    public void finishAllActivity(){
        if(activityStack!=null){
            for(Activity activity:activityStack){
                activity.finish();
            }
        }
        // Finished activities are dropped from the stack here at once, rather than waiting for
        // each one to call removeActivity.
        activityStack.clear();
    }
    /**
     * 结束其它Activity
     */
    public void finishOthersActivityByClass(Class<?> activityClass){
        for(Activity activity:activityStack)
        {
            // Matching entries are finished but left in the stack.
            if(!activity.getClass().equals(activityClass)){
                activity.finish();
            }
        }

    }

}
