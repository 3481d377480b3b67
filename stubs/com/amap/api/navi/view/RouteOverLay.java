// Stand-in for AMap navi's RouteOverLay (com.amap.api.navi.view.RouteOverLay): draws a calculated route on the map.
package com.amap.api.navi.view;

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
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
    private final AMap aMap;
    private AMapNaviPath path;
    private boolean trafficLine = true;
    private Polyline line;
    private Marker startMarker, endMarker;

    public RouteOverLay(AMap aMap, AMapNaviPath path, Context context) {
        this.aMap = aMap;
        this.path = path;
    }

    public void setAMapNaviPath(AMapNaviPath path) {
        this.path = path;
    }

    /** Without traffic colouring the line is drawn in one colour. */
    public void setTrafficLine(boolean enabled) {
        trafficLine = enabled;
        if (line != null) {
            removeFromMap();
            addToMap();
        }
    }

    public void addToMap() {
        if (path == null) {
            return;
        }
        removeFromMap();
        List<LatLng> points = new ArrayList<>();
        for (NaviLatLng p : path.getCoordList()) {
            points.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        // The stub draws one plain line, green when traffic colouring is on and blue when it is
        // off, whereas the SDK colours each stretch of the route by its traffic.
        line = aMap.addPolyline(new PolylineOptions().addAll(points).width(12f)
                .color(trafficLine ? Color.GREEN : Color.BLUE));
        startMarker = aMap.addMarker(new MarkerOptions().position(points.get(0)).title("起点"));
        endMarker = aMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).title("终点"));
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            startMarker.remove();
            endMarker.remove();
            line = null;
        }
    }

    public void zoomToSpan(int padding, AMapNaviPath path) {
        if (path == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (NaviLatLng p : path.getCoordList()) {
            builder.include(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }
}
