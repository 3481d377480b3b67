/*
 * Draws one bus path as markers and polylines, and remembers each of them so removeFromMap can
 * take them off again. addToMap walks the steps and joins each ride to the previous end point with
 * a grey line. Every vertex drawn is kept in points so zoomToSpan can fit the camera around the
 * whole route.
 */
package com.eldero.android.product.application.home.banner;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.eldero.android.product.util.RouteFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws one bus path on the map: start and end, the walks to and from the stops, and each bus
 * ride with its boarding and alighting stops.
 */
public class BusRouteOverlay {
    private final AMap aMap;
    private final BusPath busPath;
    private final LatLng start;
    private final LatLng target;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();
    /**
     * Holds every vertex of every line added, used only to build the camera bounds.
     */
    private final List<LatLng> points = new ArrayList<>();

    public BusRouteOverlay(Context context, AMap aMap, BusPath busPath, LatLonPoint start, LatLonPoint target) {
        this.aMap = aMap;
        this.busPath = busPath;
        this.start = RouteFormatter.toLatLng(start);
        this.target = RouteFormatter.toLatLng(target);
    }

    /**
     * Each call adds a new set of markers and lines on top of any earlier ones, so call
     * removeFromMap before redrawing.
     */
    public void addToMap() {
        markers.add(aMap.addMarker(new MarkerOptions().position(start).title("起点")));
        LatLng walkFrom = start;
        for (BusStep step : busPath.getSteps()) {
            // Only the first bus line of a step is drawn. With three alternatives, subList(0, 1)
            // keeps one; a step with none gives an empty list and adds nothing.
            for (RouteBusLineItem line : step.getBusLines().subList(0, Math.min(1, step.getBusLines().size()))) {
                List<LatLng> ride = RouteFormatter.toLatLngList(line.getPolyline());
                // The grey line is the walk to the boarding point, from the previous alighting
                // point or from the start.
                addLine(Arrays.asList(walkFrom, ride.get(0)), Color.GRAY);
                addLine(ride, Color.BLUE);
                markers.add(aMap.addMarker(new MarkerOptions().position(ride.get(0))
                        .title(line.getDepartureBusStation().getBusStationName())
                        .snippet(line.getBusLineName())));
                markers.add(aMap.addMarker(new MarkerOptions().position(ride.get(ride.size() - 1))
                        .title(line.getArrivalBusStation().getBusStationName())));
                // The next walk starts where this ride ends.
                walkFrom = ride.get(ride.size() - 1);
            }
        }
        addLine(Arrays.asList(walkFrom, target), Color.GRAY);
        markers.add(aMap.addMarker(new MarkerOptions().position(target).title("终点")));
    }

    private void addLine(List<LatLng> linePoints, int color) {
        lines.add(aMap.addPolyline(new PolylineOptions().addAll(linePoints).width(12f).color(color)));
        points.addAll(linePoints);
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : lines) {
            line.remove();
        }
        markers.clear();
        lines.clear();
        // With points cleared, zoomToSpan does nothing until addToMap runs again.
        points.clear();
    }

    public void zoomToSpan() {
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        // The 50 is the padding in pixels kept between the route bounds and the map edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
