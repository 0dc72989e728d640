/*
 * Keeps one process-wide stack of open activities that activities add themselves to and remove
 * themselves from through push and remove. Other code uses it to look up, finish or exit.
 * Finishing everything also empties the stack, while finishing all but one class leaves the
 * finished entries in place. Logging out only deletes the stored user info and token and does not
 * touch the stack.
 */
package com.talletec.manger;

import android.app.Activity;
import android.content.Context;

import com.talletec.base.BaseActivity;
import com.talletec.tools.SPUtils;

import java.util.Stack;

public class ActivitySatckManager {

    /**
     * Created lazily on the first getInstace call, under the class lock, so concurrent first calls
     * still get a single instance.
     */
    private static ActivitySatckManager INSTACE = null;
    private Stack<Activity> activityStack = new Stack<>();

    private ActivitySatckManager() {
    }

    public static ActivitySatckManager getInstace() {
        synchronized (ActivitySatckManager.class) {
            if (INSTACE == null) {
                INSTACE = new ActivitySatckManager();
            }
            return INSTACE;
        }
    }

    /**
     * 退出应用程序
     */
    public void AppExit() {
        try {
            finishAllActivity();
            // Activities are finished before the process is killed; exit(0) is only a fallback and
            // is rarely reached once killProcess succeeds.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * finish所有Activity
     */
    public void finishAllActivity() {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                activity.finish();
            }
        }
        // Finishing an activity does not take it off this stack, so the stack is cleared here to
        // avoid holding finished activities.
        activityStack.clear();
    }

    /**
     * finish栈内类名不是outClass的所有Activity
     */
    public void finishOthersActivityByClass(Class<?> outClass) {
        // Entries stay in the stack after finish; removing them is up to callers of
        // removeActivity.
        for (Activity activity : activityStack) {
            if (!activity.getClass().equals(outClass)) {
                activity.finish();
            }
        }
    }

    /**
     * 当栈中的activity是同一个时，只能取前面的Activity，后面的会忽略掉
     *
     * @param cls 目标activity
     * @param <T> T
     * @return Activity
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseActivity> T getActivityByClassName(Class<?> cls) {
        // Stack iterates from index 0, so the earliest pushed instance of cls is returned. If the
        // stack holds the same class at positions 1 and 4, position 1 wins.
        for (Activity a : activityStack) {
            if (a.getClass().equals(cls)) {
                return (T) a;
            }
        }
        return null;
    }

    /**
     * 获取栈
     *
     * @return Stack<Activity>
     */
    public Stack<Activity> getActivityStacks() {
        // Returns the live stack itself, so callers' changes alter what this manager tracks.
        return activityStack;
    }


    /**
     * 获取stack列表顶部Activity
     *
     * @return Activity
     */
    public Activity getStackTopActivity() {
        // Stack.peek throws EmptyStackException when nothing has been pushed.
        return activityStack.peek();
    }

    /**
     * 标记退出时：
     * 1.清空用户信息
     */
    public void logOut(Context context) {
        try {
            // Any exception from either deletion is swallowed, so a failure in the first call also
            // skips the token deletion.
            SPUtils.delUserInfo(context);
            SPUtils.delToken(context);

        } catch (Exception e) {
        }
    }

    /**
     * push到activity栈内
     *
     * @param activity 目标activity
     */
    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * 移除栈中元素
     *
     * @param activity 目标ac
     */
    public boolean removeActivity(Activity activity) {
        // Returns false when the activity was not on the stack.
        return activityStack.remove(activity);
    }
}
