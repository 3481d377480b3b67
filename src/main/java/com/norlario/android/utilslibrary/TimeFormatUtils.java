/*
 * Passes the millisecond time unchanged to DateUtils.formatRelativeTime and returns its text.
 */
package com.norlario.android.utilslibrary;

/**
 * @description: 列表时间显示
 */
public class TimeFormatUtils {

    /** 毫秒时间转为相对时间（几分钟前、几小时前、昨天或年-月-日） */
    public static String formatTime(long millis) {
        return DateUtils.formatRelativeTime(millis);
    }
}
