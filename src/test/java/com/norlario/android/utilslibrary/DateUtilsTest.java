/*
 * Checks formatRelativeTime against the live clock: recent times as minutes or hours ago, older
 * ones as a date, the previous day as yesterday, and future times as a full %tc date.
 */
package com.norlario.android.utilslibrary;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class DateUtilsTest {

    private static final long MINUTE = 60 * 1000L;

    @Test
    public void relativeTimeByAge() {
        long now = System.currentTimeMillis();
        // The extra second keeps the age just past five whole minutes, so a slow run still reads
        // five.
        assertEquals("5分钟前", DateUtils.formatRelativeTime(now - 5 * MINUTE - 1000));
        assertEquals("3小时前", DateUtils.formatRelativeTime(now - 3 * 60 * MINUTE - 1000));

        Calendar old = Calendar.getInstance();
        old.set(2020, Calendar.MARCH, 5, 10, 0);
        assertEquals("2020-03-05", DateUtils.formatRelativeTime(old.getTimeInMillis()));
    }

    @Test
    public void yesterdayOnlyAfterOneDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // This is 00:00:01 of the previous day; the guard skips the check only in the first second
        // after midnight, when the age is still under 24 hours.
        long yesterdayEarly = c.getTimeInMillis() - 24 * 60 * MINUTE + 1000;
        if (System.currentTimeMillis() - yesterdayEarly >= 24 * 60 * MINUTE) {
            assertEquals("昨天", DateUtils.formatRelativeTime(yesterdayEarly));
        }
    }

    @Test
    public void futureTimeIsAFullDate() {
        long future = System.currentTimeMillis() + 60 * MINUTE;
        assertEquals(String.format("%tc", future), DateUtils.formatRelativeTime(future));
    }
}
