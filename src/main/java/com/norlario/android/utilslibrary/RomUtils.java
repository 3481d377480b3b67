/*
 * Guesses the device's ROM. MIUI is detected through a system property read by reflection, and
 * Flyme through the build display string.
 */
package com.norlario.android.utilslibrary;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * @description: 判断手机系统（MIUI、Flyme）
 */
public class RomUtils {

    public static boolean isMiui() {
        // A null result (read failed) or an empty one (property not set) both mean not MIUI.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        // The match ignores case and finds "flyme" anywhere in the display string.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is reached by reflection. Any failure to find or call it returns
            // null, which isMiui treats as not MIUI.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
