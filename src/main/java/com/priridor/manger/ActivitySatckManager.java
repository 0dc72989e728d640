/*
 * Keeps one shared stack of live activities that screens push onto and remove from. Callers can
 * finish every activity, finish all but one class, look one up by class, read the top one, or kill
 * the process. getInstace creates the single instance on first use. logOut only deletes the stored
 * user info and token and leaves the stack untouched.
 */
package com.priridor.manger;

import android.app.Activity;
import android.content.Context;

import com.priridor.base.BaseActivity;
import com.priridor.tools.SPUtils;

import java.util.Stack;

public class ActivitySatckManager {

    /**
     * Created on the first getInstace call and kept for the life of the process.
     */
    private static ActivitySatckManager INSTACE;


    /**
     * activity 堆栈
     */
    private Stack<Activity> activityStack = new Stack<>();

    private ActivitySatckManager() {
    }

    /**
     * @return 获取唯一实例
     */
    public static ActivitySatckManager getInstace() {
        // The null check and creation both run under the class lock, so two threads making the
        // first call at once still get one instance.
        synchronized (ActivitySatckManager.class) {
            if (INSTACE == null) {
                INSTACE = new ActivitySatckManager();
            }
            return INSTACE;
        }
    }

    /**
     * @描述 应用退出
     */
    public void AppExit() {
        try {
            // Every activity is asked to finish before the process kills itself by its own pid;
            // any exception along the way is swallowed.
            finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * @描述 结束所有的activity
     */
    public void finishAllActivity() {
        if (activityStack != null) {
            // The loop only calls finish on each activity; the clear below then empties the stack
            // so it holds no references afterwards.
            for (Activity activity : activityStack) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * @描述 结束 除了指定的class 以外的所有的activity
     */
    public void finishOthersActivityByClass(Class<?> cls) {
        // Classes are matched exactly with equals, so subclasses of cls are finished too; finished
        // activities are not removed from the stack here.
        for (Activity activity : activityStack) {
            if (!activity.getClass().equals(cls))
                activity.finish();
        }
    }

    /**
     * @描述 通过class名返回 activity
     */
    public <T extends BaseActivity> T getActivityByClassName(Class<?> cls) {
        // Stack iteration runs from the bottom (oldest) upward, so the oldest instance of cls
        // wins; null is returned when none matches.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return (T) activity;
            }
        }
        return null;
    }

    /**
     * @描述 获得activity堆栈
     */
    public Stack<Activity> getActivityStacks() {
        // The live stack itself is returned, so a caller's pushes or removals change this
        // manager's state.
        return activityStack;
    }

    /**
     * @描述 获得栈顶的activity
     */
    public Activity getStackTopActivity() {
        // peek throws EmptyStackException when the stack is empty.
        return activityStack.peek();
    }

    /**
     * @描述 注销登录
     */
    public void logOut(Context context) {
        // Failures while deleting are swallowed, so the caller gets no signal.
        try {
            SPUtils.delUserInfo(context);
            SPUtils.delToken(context);
        } catch (Exception e) {
        }
    }

    /**
     * @描述 在activity堆栈上添加一个activity
     */
    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * @描述 删除activity
     */
    public boolean removeActivity(Activity activity) {
        // Removes the first matching entry and returns false when the activity was not in the
        // stack.
        return activityStack.remove(activity);
    }


}
