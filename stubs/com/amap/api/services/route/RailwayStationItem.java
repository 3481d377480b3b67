// Stand-in for AMap search's RailwayStationItem (com.amap.api.services.route.RailwayStationItem): a station.
package com.amap.api.services.route;

public class RailwayStationItem {
    private final String name;

    public RailwayStationItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
