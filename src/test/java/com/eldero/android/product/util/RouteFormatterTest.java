/*
 * Pins the text RouteFormatter makes for distances, durations, bus directions and route summaries,
 * including the empty text for null.
 */
package com.eldero.android.product.util;

import com.amap.api.services.route.BusPath;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class RouteFormatterTest {

    @Test
    public void distanceRounding() {
        // 12345 gives whole kilometres, while 10000 and 1530 give one decimal. 1000 stays in
        // metres. 437 and 57 round down to 400 and 50, while 7 rises to 10.
        assertEquals("12公里", RouteFormatter.formatDistance(12345));
        assertEquals("10.0公里", RouteFormatter.formatDistance(10000));
        assertEquals("1.5公里", RouteFormatter.formatDistance(1530));
        assertEquals("1000米", RouteFormatter.formatDistance(1000));
        assertEquals("400米", RouteFormatter.formatDistance(437));
        assertEquals("50米", RouteFormatter.formatDistance(57));
        assertEquals("10米", RouteFormatter.formatDistance(7));
    }

    @Test
    public void durationUnits() {
        // 3700 s shows in hours, but 3600 s still shows as 60 minutes. 60 s is 1 minute, and 59 s
        // stays in seconds.
        assertEquals("1小时", RouteFormatter.formatDuration(3700));
        assertEquals("60分钟", RouteFormatter.formatDuration(3600));
        assertEquals("1分钟", RouteFormatter.formatDuration(60));
        assertEquals("59秒", RouteFormatter.formatDuration(59));
    }

    @Test
    public void directionAndSummary() {
        assertEquals("东站方向", RouteFormatter.formatDirection("1路(火车站--东站)"));
        assertEquals("方向", RouteFormatter.formatDirection("1路"));
        // The summary reads 1500 s as 25 minutes, 3200 as 3.2 km and the cost as 2.0. A path with
        // no steps gives an empty route.
        BusPath path = new BusPath(new ArrayList<>(), 3200f, 400f, 1500L, 2.0f);
        assertEquals("25分钟 | 3.2公里 | 2.0元", RouteFormatter.formatSummary(path));
        assertEquals("", RouteFormatter.formatSummary(null));
        assertEquals("", RouteFormatter.formatRoute(null));
        assertEquals("", RouteFormatter.formatRoute(path));
    }
}
