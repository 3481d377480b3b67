/*
 * Checks for and starts other installed apps by package name, through the application context's
 * PackageManager.
 */
package com.norlario.android.utilslibrary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * @description: 已安装应用
 */
public class AppUtils {

    public static boolean isAppInstalled(String packageName) {
        try {
            AppContextHolder.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(String packageName) {
        Context context = AppContextHolder.getAppContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // With no launch intent, as for a missing package, the call quietly does nothing.
        if (intent != null) {
            // Needed because the start comes from the application context, not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
