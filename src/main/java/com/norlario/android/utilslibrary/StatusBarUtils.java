/*
 * Controls the status bar: its height, a transparent or colored background, and whether its icons
 * are dark. Dark icons use the standard Android 6.0 flag and, on MIUI or Flyme as RomUtils detects
 * them, a vendor flag set by reflection. setLightStatusBar is the one entry point that tries the
 * vendor path and then always applies the standard flag; the other methods are single paths or
 * aliases.
 */
package com.norlario.android.utilslibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @description: 状态栏：高度、透明、颜色、深色文字（MIUI、Flyme 与 Android 6.0+）
 */
public class StatusBarUtils {

    public static int getStatusBarHeight() {
        android.content.res.Resources res = AppContextHolder.getAppContext().getResources();
        // Looks up the platform's status_bar_height dimension by name and returns 0 when the id is
        // not found.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // From Lollipop on, the content is laid out behind a transparent bar. Older versions fall
        // back to the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The existing visibility bits are ORed in so that flags set earlier, such as light
            // status bar, are kept.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setTransparent(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setColor(Activity activity, int color, boolean dark) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because it would override setStatusBarColor. The
        // system-bar-backgrounds flag is what lets the color be drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Only the standard flag is applied here, so the MIUI and Flyme paths are not tried.
        setLightMode(activity, dark);
    }

    /** dark=true：状态栏文字为深色 */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        // The vendor flag is tried first. The standard flag is then applied in every case, so MIUI
        // and Flyme devices on 6.0 or later get both.
        if (RomUtils.isMiui()) {
            setMiuiLightMode(activity, dark);
        } else if (RomUtils.isFlyme()) {
            setFlymeLightMode(activity, dark);
        }
        setLightMode(activity, dark);
    }

    public static void setLightMode(Activity activity, boolean dark) {
        // Below Android 6.0 this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                // The light-status-bar flag makes the icons and text dark.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        setLightMode(activity, dark);
    }

    /** MIUI：经 Window.setExtraFlags 设置深色文字 */
    public static boolean setMiuiLightMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // EXTRA_FLAG_STATUS_BAR_DARK_MODE is a static field, so the object passed to getInt is
            // ignored.
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes the value and then the mask. With mask = flag, only that bit
            // changes: it is set when dark and cleared otherwise.
            setExtraFlags.invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            // Returns false when the MIUI class, field or method is missing, as on other ROMs.
            return false;
        }
    }

    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        return setMiuiLightMode(activity, dark);
    }

    /** Flyme：经 WindowManager.LayoutParams.meizuFlags 设置深色文字 */
    public static boolean setFlymeLightMode(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Sets or clears only the dark-icon bit and keeps the rest of meizuFlags. For example,
            // value 0b100 with bit 0b1 and dark gives 0b101.
            meizuFlags.setInt(lp, dark ? (value | bit) : (value & ~bit));
            // Changing the attributes object alone does not update the window; setAttributes
            // applies it.
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            // Returns false when either Meizu field is missing from LayoutParams.
            return false;
        }
    }

    public static boolean setFlymeStatusBarDarkMode(Activity activity, boolean dark) {
        return setFlymeLightMode(activity, dark);
    }
}
