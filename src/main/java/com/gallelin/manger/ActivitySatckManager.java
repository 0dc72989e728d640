/*
 * Keeps one shared stack of open activities so that any screen can look up, finish or close the
 * others, and can end the whole process. Callers add and drop entries through pushActivity and
 * removeActivity, and the bulk operations walk that same stack. The single instance is created
 * lazily under a class lock.
 */
package com.gallelin.manger;

import android.app.Activity;
import android.content.Context;

import com.gallelin.base.BaseActivity;
import com.gallelin.tools.SPUtils;

import java.util.Stack;

public class ActivitySatckManager {

    private Stack<Activity> activityStack;

    private static ActivitySatckManager INSTACE;

    private ActivitySatckManager() {
        activityStack = new Stack<>();
    }

    /**
     * Takes the lock on every call, not only the first, so at most one instance is ever created
     * across threads.
     */
    public static ActivitySatckManager getInstace() {
        synchronized (ActivitySatckManager.class) {
            if (INSTACE == null) {
                INSTACE = new ActivitySatckManager();
            }
            return INSTACE;
        }
    }

    /**
     * 完全退出应用，关闭所有资源
     */
    public void AppExit() {
        try {
            // Finishes and clears the stack before killing the process; any exception is
            // swallowed, so the caller never sees one.
            finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * 将Activity添加到集合中
     */
    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * 从集合中移除Activity
     */
    public boolean removeActivity(Activity activity) {
        // Returns false if the activity was never pushed or was already removed; only the first
        // equal entry is dropped.
        return activityStack.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (activityStack != null) {
            // finish() only schedules each close; the stack is emptied by clear() below, so a
            // later removeActivity from those activities returns false.
            for (Activity activity : activityStack) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * finish除该类以外的所有界面
     */
    public void finishOthersActivityByClass(Class<?> cls) {
        // Compares the exact runtime class, so subclasses of cls are finished too; finished
        // entries stay in the stack until removed.
        for (Activity activity : activityStack) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 根据类名获取该界面的对象
     */
    public <T extends BaseActivity> T getActivityByClassName(Class<?> cls) {
        // Walks from the bottom of the stack, so with several instances of cls the oldest one is
        // returned, and null when none matches.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return (T) activity;
            }
        }
        return null;
    }

    /**
     * 获取栈顶界面
     */
    public Activity getStackTopActivity() {
        // Stack.peek throws EmptyStackException when the stack is empty.
        return activityStack.peek();
    }

    /**
     * 获取Activity栈
     */
    public Stack<Activity> getActivityStacks() {
        // Returns the live stack, so a caller's changes affect this manager.
        return activityStack;
    }

    //退出登录后的操作，删除用户信息和token
    public void logOut(Context context) {
        try {
            SPUtils.delUserInfo(context);
            SPUtils.delToken(context);
        } catch (Exception e) {
        }
    }
}
