/*
 * Returns the default display's height or width in pixels, read through the shared application
 * context's window service.
 */
package com.norlario.android.utilslibrary;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) AppContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // With no window manager the metrics stay unfilled, and 0 is returned.
        if (wm != null)
            wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) AppContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null)
            wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

}
