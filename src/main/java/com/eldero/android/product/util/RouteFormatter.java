/*
 * Turns map route-search results into display text: distances and durations with Chinese units, a
 * one-line chain of bus and rail legs, and a summary line. It also converts between the map LatLng
 * and search LatLonPoint coordinate types. formatRoute calls formatBusLine, which calls
 * formatDirection, and formatSummary calls formatDuration and formatDistance.
 */
package com.eldero.android.product.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RouteFormatter {

    /**
     * Input is in metres; the larger the distance, the coarser the rounding, and every branch
     * rounds down rather than to nearest.
     */
    public static String formatDistance(int distance) {
        // 距离超过10km，按1km取整：
        if (distance > 10000) {
            // Integer division truncates, so 12,800 m gives 12公里.
            return distance / 1000 + "公里";
        }
        // 距离超过1km，按0.1km取整：
        if (distance > 1000) {
            float fDistance = distance / 1000.0f;
            // One decimal place: 1,540 m becomes 1.54 km and is shown as 1.5公里.
            DecimalFormat sf = new DecimalFormat("##0.0");
            return sf.format(fDistance) + "公里";
        }
        // 距离超过100m，按50m取整：
        if (distance > 100) {
            int base = distance / 50;
            // Rounds down to a multiple of 50, so 730 m gives 700米.
            return base * 50 + "米";
        }
        // 距离不超过100m，按10m取整，最少显示10m：
        int base = distance / 10;
        // 57 m gives 50米, and anything from 0 to 9 m is shown as 10米.
        return (base == 0 ? 10 : base * 10) + "米";
    }

    /**
     * 将秒转化为小时、分钟或秒
     * @param second 秒
     * @return 带单位的时长
     */
    public static String formatDuration(int second) {
        // Exactly 3600 s falls to the minute branch and shows as 60分钟; above that only whole hours
        // are shown, so 7,199 s gives 1小时.
        if (second > 3600) {//超过一个小时
            int hour = second / 3600;
            int minute = second % 3600 / 60;
            return hour + "小时";
        } else if (second >= 60) {//超过一分钟
            // 59 s stays in seconds, while 119 s gives 1分钟 because the remainder is dropped.
            int minute = second / 60;
            return minute + "分钟";
        }

        return second + "秒";
    }

    public static String formatRoute(BusPath busPath) {
        if (busPath == null) {
            return "";
        }
        // Each step can add its bus lines joined by " / ", then its railway leg, and every part is
        // followed by " > ".
        List<BusStep> steps = busPath.getSteps();
        if (steps == null) {
            return "";
        }
        StringBuffer route = new StringBuffer();
        for (BusStep step : steps) {
            StringBuffer stepInfo = new StringBuffer();
            // A step with an empty bus line list adds no bus text.
            if( step.getBusLines().size() > 0 ){
                for (RouteBusLineItem item : step.getBusLines()) {

                    if (item == null) {
                        continue;
                    }
                    stepInfo.append(formatBusLine(item));
                    stepInfo.append(" / ");
                }
                // Drops the trailing " / " left after the last alternative line.
                stepInfo = new StringBuffer(stepInfo.substring(0, stepInfo.length() - 3));
                route.append(stepInfo).append(" > ");
            }
            if(step.getRailway()!=null){
                RouteRailwayItem railway = step.getRailway();
                // Renders the leg as trip(departure stop - arrival stop).
                route.append(railway.getTrip())
                        .append("(")
                        .append(railway.getDeparturestop().getName())
                        .append(" - ")
                        .append(railway.getArrivalstop().getName())
                        .append(")");
                route.append(" > ");
            }
        }
        // Removes the final " > ", so two legs A and B give "A > B"; the length check leaves an
        // empty result uncut.
        if (route.length() >= 3) {
            route = new StringBuffer(route.substring(0, route.length() - 3));
        }
        return route.toString();
    }

    /**
     * 将LatLng转化为LatLonPoint
     */
    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * 将LatLonPoint转化为LatLng
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 将 List<LatLonPoint> 转化为 List<LatLng>
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> latLonPoint){
        ArrayList<LatLng> latLngs = new ArrayList<>();
        // Keeps the input order, producing one LatLng for each point.
        for(LatLonPoint point : latLonPoint){
            latLngs.add(toLatLng(point));
        }
        return latLngs;
    }

    public static String formatSummary(BusPath busPath) {
        if (busPath == null) {
            return "";
        }
        // Duration and distances are cast to int, dropping any fraction, before they are
        // formatted.
        String time = formatDuration((int) busPath.getDuration());
        String distance = formatDistance((int) busPath.getDistance());
        String walk = formatDistance((int) busPath.getWalkDistance());
        String money = busPath.getCost() + "元";
        // Joins time, distance and cost with " | ".
        return String.valueOf(time + " | " + distance + " | " + money);
    }

    public static String formatBusLine(RouteBusLineItem busLineItemItem){

        // A line with no name yields an empty string, which formatRoute still follows with " / ".
        if(busLineItemItem.getBusLineName() == null){
            return "";
        }
        String direction = formatDirection(busLineItemItem.getBusLineName());
        // Strips every parenthesized part from the name, then appends the direction and the
        // boarding and alighting stop names: the name "12路(A--B)" with stops C and D gives "12路 •
        // B方向(C--D)".
        return busLineItemItem.getBusLineName().replaceAll("\\(.*?\\)","") + " • " + direction
                + "("+busLineItemItem.getDepartureBusStation().getBusStationName()+"--"+busLineItemItem.getArrivalBusStation().getBusStationName()+")";
    }

    /**
     * Concatenates the text between each "--" and the next ")"; with no match the result is just
     * 方向.
     */
    public static String formatDirection(String str){
        Pattern pattern = Pattern.compile(
                "--(.*?)\\)");
        Matcher matcher = pattern.matcher(str);
        String direction = "";
        while (matcher.find()) {
            direction += matcher.group(1);
        }
        return direction + "方向";
    }
}
