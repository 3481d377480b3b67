/*
 * Holds one process-wide application context for the utility classes. init must run first; until
 * then, getAppContext throws NullPointerException.
 */
package com.norlario.android.utilslibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * @description: 获取android上下文
 */
public class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * 初始化.必须调用
     *
     * @param appContext context
     */
    public static void init(@NonNull Context appContext) {
        // Storing the application context instead of the passed one keeps an Activity out of this
        // static field.
        AppContextHolder.appContext = appContext.getApplicationContext();
    }

    /**
     * Get the context.
     *
     * @return the context
     */
    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }
        throw new NullPointerException("u should init first");
    }
}
