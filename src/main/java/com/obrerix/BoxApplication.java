/*
 * Runs first at process start: it publishes the application context for code with no Context of
 * its own, such as NetEngine.getServicerUrl, and restores a saved token into HttpManager.
 */
package com.obrerix;

import android.app.Application;
import android.content.Context;

import com.obrerix.net.HttpManager;
import com.obrerix.tools.SPUtils;

/**
 * 应用入口：保存全局 Context，并把已保存的 token 交给 HttpManager
 */
public class BoxApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // A token saved by an earlier login goes with every request from the first one on.
        if (!SPUtils.isEmptyToken(this)) {
            HttpManager.getInstance().setToken(SPUtils.getToken(this));
        }
    }
}
