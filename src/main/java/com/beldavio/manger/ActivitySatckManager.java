/*
 * Keeps a single, lazily created stack of the app's open activities, so that any screen can find,
 * finish or count the others. Screens are pushed when they open and removed by identity. Callers
 * can read the top, look one up by exact class, finish all or all but one class, or end the whole
 * process. It also clears the stored user data on logout.
 */
package com.beldavio.manger;

import android.app.Activity;
import android.content.Context;

import com.beldavio.base.BaseActivity;
import com.beldavio.tools.SPUtils;

import java.util.Stack;

/**
 * 存储当前正在使用的activity
 */
public class ActivitySatckManager {

	/** 工具类的单例对象 */
	private static ActivitySatckManager INSTACE;
	/** 存放当前activity的栈存储数据 */
	private Stack<Activity> activityStack = new Stack<Activity>();

	private ActivitySatckManager() {

	}

	/**
	 * 获取当前activity栈管理对象
	 * 
	 * @return ActivitySatckManager 单例对象
	 */
	public static ActivitySatckManager getInstace() {
		// Creation and return happen inside one class-level lock, so two threads calling together
		// still get the same instance.
		synchronized (ActivitySatckManager.class) {
			if (INSTACE == null) {
				INSTACE = new ActivitySatckManager();
			}
			return INSTACE;
		}
	}

	/**
	 * 关闭所有页面，退出应用
	 */
	public void AppExit() {
		// Any exception while finishing or killing the process is swallowed, so exit never throws
		// back to the caller.
		try {
			finishAllActivity();
			// The process is killed only after every tracked activity has had finish() called on
			// it.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
		}
	}

	/**
	 * 把当前activity添加到栈中
	 * 
	 * @param activity
	 *            当前的activity
	 */
	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}

	/**
	 * 从栈中移除一个对象
	 * 
	 * @param activity
	 *            将要移除的activity
	 * @return 是否移除
	 */
	public boolean removeActivity(Activity activity) {
		// Removes the first entry equal to the given activity and returns false if it was not in
		// the stack.
		return activityStack.remove(activity);
	}

	/**
	 * 取出位于栈顶的activity
	 * 
	 * @return 当前栈顶的activity对象
	 */
	public Activity getStackTopActivity() {
		// peek() throws EmptyStackException when no activity has been pushed.
		return activityStack.peek();
	}

	/**
	 * 关闭所有的activity
	 */
	public void finishAllActivity() {
		if (activityStack != null) {
			for (Activity activity : activityStack) {
				activity.finish();
			}
		}

		// The stack is emptied after the loop, so a later getStackTopActivity() on it throws until
		// a new push.
		activityStack.clear();
	}

	/**
	 * 关闭除指定类名以外的所有activity
	 * 
	 * @param clazz
	 *            保留的类名
	 */
	public void finishOthersActivityByClass(Class<?> clazz) {
		// The match is on the exact runtime class, so subclasses of clazz are finished too;
		// nothing is removed from the stack here.
		for (Activity activity : activityStack) {
			if (!activity.getClass().equals(clazz)) {
				activity.finish();
			}
		}
	}

	/**
	 * 根据类名获取activity
	 * 
	 * @param clazz
	 *            指定类名
	 * @return 正在使用的activity
	 */
	@SuppressWarnings("unchecked")
	public <T extends BaseActivity> T getActivityByClassName(Class<?> clazz) {
		// Searches from the bottom of the stack, so with duplicates the oldest instance of that
		// exact class is returned; null when none matches.
		for (Activity activity : activityStack) {
			if (activity.getClass().equals(clazz)) {
				return (T) activity;
			}
		}
		return null;
	}
	/**
	 * 退出登录
	 * 删除跟用户信息相关的存储信息
	 * @param context
	 */
	public void logOut(Context context) {
		// Failures from either deletion are ignored, and if the first throws, the token is not
		// deleted.
		try {
			SPUtils.delUserInfo(context);
			SPUtils.delToken(context);
		} catch (Exception e) {
		}
	}
	/**
	 * 返回activity栈
	 * @return activity栈
	 */
	public Stack<Activity> getActivityStacks() {
		return activityStack;
	}
}
