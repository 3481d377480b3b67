// Stand-in for AMap's Polyline (com.amap.api.maps.model.Polyline): a line the map keeps and draws.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    public interface Host {
        void remove(Polyline polyline);
    }

    private final Host host;
    private final PolylineOptions options;

    public Polyline(Host host, PolylineOptions options) {
        this.host = host;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public float getWidth() {
        return options.width;
    }

    public int getColor() {
        return options.color;
    }

    public void remove() {
        host.remove(this);
    }
}
