/*
 * Formats millisecond timestamps as text. Recent past times get minute or hour phrases, part of
 * yesterday gets "昨天", and everything else, including future times, gets a date. Today's midnight
 * comes from the default Calendar.
 */
package com.norlario.android.utilslibrary;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * @description:日期时间相关方法
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * 格式化相对时间
     *
     * @param date 必须是毫秒 否则会显示1970年1月1日
     */
    public static String formatRelativeTime(long date) {
        long now = System.currentTimeMillis();
        long diff = now - date;
        if (diff < 0) {//事件为未来时间
            return String.format("%tc", date);
        }
        // Example: 90 minutes ago is 5,400,000 ms, which fails this check. It passes the next one
        // and gives 5,400,000 / 3,600,000 = 1 hour. Anything under a minute shows as 0 minutes.
        if (diff < 60 * 60 * 1000) {// 1小时内，按分钟显示
            long minutes = diff / (60 * 1000);
            return String.format(Locale.getDefault(), "%d分钟前", minutes);
        }
        if (diff < 24 * 60 * 60 * 1000) {// 1～24小时内，按小时显示
            long hour = diff / (60 * 60 * 1000);
            return String.format(Locale.getDefault(), "%d小时前", hour);
        }
        // 超过24小时
        long today = getTodayStartMillis();
        // This is reached only when at least 24 hours have passed, so it matches just the part of
        // yesterday lying more than 24 hours back. Anything older prints as year-month-day.
        if (date < today && date >= today - 24 * 60 * 60 * 1000) {//为昨日
            return "昨天";
        }
        return String.format("%tF", date);//年-月-日日期格式
    }

    /**
     * @description 时间转化为字符串
     */
    public static String formatDate(long d) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(d);
    }

    /**
     * 今天0点0分0秒的毫秒值
     */
    private static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
