/*
 * Reuses ClickUtils.isFastClick, so both share one timestamp.
 */
package com.norlario.android.utilslibrary;

/**
 * @description: 列表项防重复点击
 */
public class FastClickUtils {

    public static boolean isFastClick() {
        return ClickUtils.isFastClick();
    }
}
