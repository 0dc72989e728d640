/*
 * Keeps one shared, lazily created stack of open activities that callers fill with pushActivity
 * and empty with removeActivity. It uses that stack to finish every activity, finish all but one
 * class, look one up by class or read the top. AppExit finishes the stacked activities and then
 * ends the process, while logOut only deletes the stored user info and token through SPUtils.
 */
package com.Valtania.manger;

import android.app.Activity;
import android.content.Context;

import com.Valtania.base.BaseActivity;
import com.Valtania.tools.SPUtils;

import java.util.Stack;

/**
 * @Desc:Activity栈管理
 */
public class ActivitySatckManager {

    private static ActivitySatckManager INSTACE;
    private Stack<Activity> activityStack;

    private ActivitySatckManager() {
        activityStack = new Stack<>();
    }

    /**
     * Holds the class lock for both the null check and the creation, so concurrent first calls
     * still build only one instance.
     */
    public static ActivitySatckManager getInstace() {
        synchronized (ActivitySatckManager.class) {
            if (INSTACE == null) {
                INSTACE = new ActivitySatckManager();
            }
            return INSTACE;
        }

    }

    /*
     * 关闭程序时，清空所有Activity并关闭应用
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
     * 注销用户，清空本地SharedPreferences中的用户信息及token
     *
     * @param context
     */
    public void logOut(Context context) {
        try {
            SPUtils.delUserInfo(context);
            SPUtils.delToken(context);
        } catch (Exception e) {
        }
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                activity.finish();
            }
        }
        // Emptied after the loop, because finish() does not take activities out of the stack.
        activityStack.clear();
    }

    /**
     * 结束指定类以外的所有Activity
     *
     * @param cls
     */
    public void finishOthersActivityByClass(Class<?> cls) {
        // Finished activities stay in the stack. The match is on the exact runtime class, so an
        // instance of a subclass of cls is finished too.
        for (Activity activity : activityStack) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 按指定类名找到activity--T表示为BaseActivity的子类
     *
     * @param cls
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseActivity> T getActivityByClassName(Class<?> cls) {
        T oActivity = null;
        // Stack iterates from the bottom, so the oldest matching activity is returned, or null
        // when none matches. The unchecked cast fails at the caller if the match is not a T.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                oActivity = (T) activity;
                break;
            }
        }
        return oActivity;
    }

    public Stack<Activity> getActivityStacks() {
        return activityStack;
    }

    /**
     * 返回栈中的顶部Activity
     *
     * @return
     */
    public Activity getStackTopActivity() {
        // peek throws EmptyStackException when no activity has been pushed.
        return activityStack.peek();
    }

    public boolean removeActivity(Activity message) {
        // Removes the first equal entry and returns false when the activity was never pushed.
        return activityStack.remove(message);
    }

    public void pushActivity(Activity item) {
        activityStack.push(item);
    }
}
