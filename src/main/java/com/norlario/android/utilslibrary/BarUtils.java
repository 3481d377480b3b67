/*
 * Offers status bar helpers under one name. Every method except setStatusBarVisibility passes its
 * arguments straight to StatusBarUtils and returns its result unchanged.
 */
package com.norlario.android.utilslibrary;

import android.app.Activity;

/**
 * @description: 状态栏高度、颜色与明暗
 */
public class BarUtils {

    /**
     * No caching: each call asks StatusBarUtils again.
     */
    public static int getStatusBarHeight() {
        return StatusBarUtils.getStatusBarHeight();
    }

    public static void setTranslucentStatus(Activity activity) {
        StatusBarUtils.setTranslucentStatus(activity);
    }

    public static boolean setMiuiLightStatusBar(Activity activity, boolean dark) {
        return StatusBarUtils.setMiuiLightMode(activity, dark);
    }

    public static boolean setFlymeLightStatusBar(Activity activity, boolean dark) {
        return StatusBarUtils.setFlymeLightMode(activity, dark);
    }

    public static void setLightStatusBar(Activity activity, boolean dark) {
        StatusBarUtils.setLightMode(activity, dark);
    }

    public static void setStatusBarColor(Activity activity, int color, boolean dark) {
        StatusBarUtils.setColor(activity, color, dark);
    }

    /**
     * Visibility is the window's FLAG_FULLSCREEN: adding it hides the status bar and clearing it
     * shows the bar again, for this activity's window only.
     */
    public static void setStatusBarVisibility(Activity activity, boolean visible) {
        if (visible) {
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
