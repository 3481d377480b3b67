/*
 * Wall-clock helpers: secondsSince subtracts a past timestamp from nowMillis and truncates toward
 * zero, so a 1,999 ms gap gives 1 and a future timestamp gives a negative count.
 */
package com.eldero.android.product.util;

public class TimeUtil {

    /**
     * 当前毫秒戳和给定的毫秒戳比较
     * @param targetTimeMillis 传入毫秒戳
     * @return 返回相差的秒数
     */
    public static long secondsSince(long targetTimeMillis) {
        long currentTimeMillis = nowMillis();
        return (currentTimeMillis - targetTimeMillis) / 1000;
    }

    /**
     * 获取当前毫秒
     */
    public static long nowMillis(){
        return System.currentTimeMillis();
    }
}
