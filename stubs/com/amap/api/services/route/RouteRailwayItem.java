// Stand-in for AMap search's RouteRailwayItem (com.amap.api.services.route.RouteRailwayItem): a train ride; the stand-in's data has no trains.
package com.amap.api.services.route;

public class RouteRailwayItem {
    private final String trip;
    private final RailwayStationItem departurestop;
    private final RailwayStationItem arrivalstop;

    public RouteRailwayItem(String trip, RailwayStationItem departurestop, RailwayStationItem arrivalstop) {
        this.trip = trip;
        this.departurestop = departurestop;
        this.arrivalstop = arrivalstop;
    }

    public String getTrip() {
        return trip;
    }

    public RailwayStationItem getDeparturestop() {
        return departurestop;
    }

    public RailwayStationItem getArrivalstop() {
        return arrivalstop;
    }
}
