/*
 * Keeps one process-wide stack of live activities that callers push and remove themselves. It uses
 * that stack to finish some or all of them, to look one up by class, or to finish all of them
 * before ending the process on exit. It also clears stored login data on logout.
 */
package com.obrato.manger;

import android.app.Activity;
import android.content.Context;

import com.obrato.base.BaseActivity;
import com.obrato.tools.SPUtils;

import java.util.Stack;

/**
 * 管理activity栈的类
 *
 */
public class ActivitySatckManager {
    /**
     * Created lazily by getInstace; the private constructor leaves no other way to get an
     * instance.
     */
    private static ActivitySatckManager INSTACE = null;
    //存活的Activity栈
    private Stack<Activity> activityStack = new Stack<Activity>();

    private ActivitySatckManager() {

    }

    /**
     * 获取activity栈管理类的单例
     *
     * @return 栈管理类的单例
     */
    @SuppressWarnings("static-access")
    public static ActivitySatckManager getInstace() {
        // Locks on the class for every call, so two threads cannot each create an instance.
        synchronized (ActivitySatckManager.class) {
            if (INSTACE == null) {
                INSTACE = new ActivitySatckManager();
            }
            return INSTACE;
        }


    }

    /**
     * 退出APP时调用 关闭所有Activity
     */
    public void AppExit() {
        try {
            finishAllActivity();
            // Runs only after every tracked activity has been finished and the stack cleared; any
            // exception from these steps is swallowed.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {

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
        // Cleared after finishing so the stack keeps no references to the finished activities.
        activityStack.clear();
    }

    /**
     * 根据class结束其他Activity
     */
    public void finishOthersActivityByClass(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (!(activity.getClass().equals(cls))) {
                // Finished activities are not removed here; they stay on the stack until
                // removeActivity is called for them.
                activity.finish();
            }
        }
    }

    /**
     * 通过class名来获取Activity
     *
     * @param cls
     * @return activity
     */
    public <T extends BaseActivity> T getActivityByClassName(Class<?> cls) {
        // Stack iterates from bottom to top, so with two instances of one class the older one is
        // returned; null when none matches.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return (T) activity;
            }
        }
        return null;
    }

    /**
     * 获取存活的Activity栈
     *
     * @return activity栈
     */
    public Stack<Activity> getActivityStacks() {
        // Returns the live stack itself, so changes made by the caller change the manager's state.
        return activityStack;
    }

    /**
     * 获取栈顶的activity
     *
     * @return 栈顶的acitvity
     */
    public Activity getStackTopActivity() {
        // Throws EmptyStackException when the stack is empty.
        return this.activityStack.peek();
    }

    /**
     * 退出登录
     *
     * @param context Context
     */
    public void logOut(Context context) {
        try {
            SPUtils.delUserInfo(context);
            SPUtils.delToken(context);
        } catch (Exception e) {

        }
    }

    /**
     * 入栈 添加activity
     *
     * @param activity
     */
    public void pushActivity(Activity activity) {
        this.activityStack.push(activity);
    }

    /**
     * 出栈 移除activity
     *
     * @param activity
     */
    public boolean removeActivity(Activity activity) {
        // Returns false if the activity was never pushed or was already removed.
        return this.activityStack.remove(activity);
    }

}
