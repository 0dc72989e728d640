/*
 * Keeps one process-wide stack of open activities so screens can be looked up, finished together,
 * or torn down on exit. The single instance is created lazily under a class lock in getInstace.
 * Callers must push and remove activities themselves, because nothing here registers them. Lookups
 * walk the stack from the first pushed activity upward, and AppExit finishes every stacked
 * activity before killing the process.
 */
package com.pelvovio.manger;

import android.app.Activity;
import android.content.Context;

import com.pelvovio.base.BaseActivity;
import com.pelvovio.tools.SPUtils;

import java.util.Stack;

/**
 * 功能：应用程序Actvitiy 管理类 ：用于Activity 管理和应用程序退出
 */
public class ActivitySatckManager {

    private static ActivitySatckManager INSTACE;
    private Stack<Activity> activityStack;

    private ActivitySatckManager() {
        activityStack = new Stack<>();
    }

    /**
     * 单例模式
     */
    public static ActivitySatckManager getInstace() {
        // Both the null check and the return sit inside the lock, so two threads cannot each build
        // an instance.
        synchronized (ActivitySatckManager.class) {
            if (INSTACE == null) {
                INSTACE = new ActivitySatckManager();
            }
            return INSTACE;
        }
    }

    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity getStackTopActivity() {
        // Stack.peek throws EmptyStackException when nothing has been pushed, so at least one
        // activity must be on the stack.
        return activityStack.peek();
    }

    /**
     * 从堆栈中移除指定的Activity
     */
    public boolean removeActivity(Activity activity) {
        // Removes only the first matching entry, and returns false when the activity was never
        // pushed.
        return activityStack.remove(activity);
    }

    /**
     * 通过类名获取指定的Activity
     */
    public <T extends BaseActivity> T getActivityByClassName(Class<?> cls) {
        // Matches the exact runtime class, so subclasses of cls do not match. The cast is
        // unchecked, so a mismatched T fails at the caller's assignment.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return (T) activity;
            }
        }
        return null;
    }

    /**
     * 结束除指定Activity以外的所有Activity
     */
    public void finishOthersActivityByClass(Class<?> cls) {
        // Finished activities are left in the stack here; only removeActivity or finishAllActivity
        // take entries out.
        for (Activity activity : activityStack) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                activity.finish();
            }
        }
        // Clearing after the loop leaves the stack empty, including entries that had already
        // finished.
        activityStack.clear();
    }

    /**
     * 返回所有Activity堆栈
     *
     * @return 所有Activity堆栈
     */
    public Stack<Activity> getActivityStacks() {
        // Returns the live stack itself, so a caller's changes affect this manager.
        return activityStack;
    }

    /**
     * 应用程序退出
     */
    public void AppExit() {
        try {
            finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * 功能：用户退出系统
     */
    public void logOut(Context context) {
        try {
            // The token is deleted only if deleting the user info did not throw, and any exception
            // is swallowed.
            SPUtils.delUserInfo(context);
            SPUtils.delToken(context);
        } catch (Exception e) {
        }
    }

}
