/*
 * Returns the device model with all whitespace removed, or an empty string if the model is null.
 */
package com.norlario.android.utilslibrary;

import android.os.Build;

/**
 * @description: 设备信息
 */
public class DeviceUtils {

    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model.trim().replaceAll("\\s+", "");
    }
}
