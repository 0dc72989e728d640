/*
 * Keeps one shared Stack of open Activity objects behind a lazily created singleton, so any screen
 * can push, remove, look up by exact class or finish them in bulk. Callers always reach the same
 * stack through getInstace, and nothing here pushes or removes on its own. AppExit finishes every
 * entry before ending the process; logOut only deletes the saved user info and token.
 */
package com.obrerix.manger;

import android.app.Activity;
import android.content.Context;

import com.obrerix.base.BaseActivity;
import com.obrerix.tools.SPUtils;

import java.util.Stack;

/**
 * Activity堆栈管理类
 */
public class ActivitySatckManager {


	private Stack<Activity> activityStack = new Stack<>();
	private static ActivitySatckManager INSTACE;

	private ActivitySatckManager() {
	}

	public static ActivitySatckManager getInstace(){
		// Locking the class object on every call makes the null check and the creation atomic, so
		// concurrent first calls still get one instance.
		synchronized(ActivitySatckManager.class){
			if(INSTACE==null){
				INSTACE=new ActivitySatckManager();
			}
			return INSTACE;
		}
	}
	
	/**
	 * 获取Activity栈
	 */
	public Stack<Activity> getActivityStacks() {
		return activityStack;
	}

	/**
	 * 压入Activity
	 */
	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}

	/**
	 * 移除Activity
	 */
	public boolean removeActivity(Activity activity) {
		return activityStack.remove(activity);
	}

	/**
	 * 获取当前栈顶Activity
	 */
	public Activity getStackTopActivity() {
		// Stack.peek throws EmptyStackException when nothing has been pushed.
		return activityStack.peek();
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		if(activityStack != null){
			for (Activity activity : activityStack) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * 结束除了指定Class例外的其他Activity
	 *
	 * @param cls
	 *            指定的Class
	 */
	public void finishOthersActivityByClass(Class<?> cls) {
		for (Activity activity : activityStack) {
			// Matches the exact runtime class only, so subclasses of cls are finished too;
			// finished activities are not removed from the stack here.
			if (!activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}


	/**
	 * 根据指定的Class,获取对应的Activity
	 */
	@SuppressWarnings("unchecked")
	public <T extends BaseActivity> T getActivityByClassName(Class<?> cls) {
		for (Activity activity : activityStack) {
			if (activity.getClass().equals(cls)) {
				return (T) activity;
			}
		}
		return null;
	}

	/**
	 * 退出应用程序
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
	 * 退出登录
	 */
	public void logOut(Context context){
		try {
			SPUtils.delUserInfo(context);
			SPUtils.delToken(context);
		} catch (Exception e) {
		}
	}

}
