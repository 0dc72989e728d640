/*
 * Keeps one process-wide stack of live activities that screens push and remove, so code can find
 * the top activity or one by class, finish all activities or all but one class, or exit the
 * process. Exit finishes every tracked activity and clears the stack before it kills the process.
 * Log-out only deletes the stored user info and token.
 */
package com.dorbevik.manger;

import android.app.Activity;
import android.content.Context;

import com.dorbevik.base.BaseActivity;
import com.dorbevik.tools.SPUtils;

import java.util.Stack;

public class ActivitySatckManager {
	private static ActivitySatckManager INSTACE;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private ActivitySatckManager() {
	}

	/**
	 * 单例
	 */
	public static ActivitySatckManager getInstace() {
		// Locking on the class object on every call means the lazy creation runs once, even when
		// threads race.
		synchronized (ActivitySatckManager.class) {
			if (INSTACE == null)
				INSTACE = new ActivitySatckManager();
			return INSTACE;
		}
	}

	/**
	 * 退出整个项目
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
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		if (activityStack != null) {
			// The stack is cleared only after the loop, not inside it, so the for-each iterator
			// stays valid.
			for (Activity activity : activityStack) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * 结束除了指定Activity外的activity
	 */
	public void finishOthersActivityByClass(Class<?> clazz) {
		for (Activity activity : activityStack) {
			if (!activity.getClass().equals(clazz)) {
				activity.finish();
			}
		}
	}

	public Stack<Activity> getActivityStacks() {
		return activityStack;
	}

	public Activity getStackTopActivity() {
		// peek throws EmptyStackException when nothing has been pushed.
		return activityStack.peek();
	}

	public <T extends BaseActivity> T getActivityByClassName(Class<?> clazz) {
		for (Activity activity : activityStack) {
			if (activity.getClass().equals(clazz)) {
				return (T) activity;
			}
		}
		return null;
	}

	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}

	public boolean removeActivity(Activity activity) {
		return activityStack.remove(activity);
	}

	/**
	 * 退出登录
	 */
	public void logOut(Context context) {
		try {
			SPUtils.delUserInfo(context);
			SPUtils.delToken(context);
		} catch (Exception e) {
		}
	}

}
