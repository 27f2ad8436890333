/*
 * Stores the application context in a static field when the process starts, then sets up
 * preferences and creates the database helper before any activity runs.
 */
package com.zy.djstools;

import android.app.Application;
import android.content.Context;

import com.zy.djstools.reminder.DatabaseHelper;
import com.zy.djstools.reminder.PrefsUtil;

public class MainApplication extends Application {
    private static Context appContext;

    /**
     * Returns null until onCreate has run; DensityUtil reads resources through this context.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // 偏好设置必须在任何界面读取之前初始化
        PrefsUtil.init(appContext, "djs_prefs", Context.MODE_PRIVATE);
        // The result is discarded; the call is made here only so the helper exists before any
        // screen uses it.
        DatabaseHelper.getInstance(appContext);
    }
}
