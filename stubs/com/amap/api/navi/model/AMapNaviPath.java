// Stand-in for AMap navi's AMapNaviPath (com.amap.api.navi.model.AMapNaviPath): a calculated route.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coords;
    private final int allLength;
    private final int allTime;

    public AMapNaviPath(List<NaviLatLng> coords, int allLength, int allTime) {
        this.coords = coords;
        this.allLength = allLength;
        this.allTime = allTime;
    }

    public List<NaviLatLng> getCoordList() {
        return coords;
    }

    public NaviLatLng getStartPoint() {
        return coords.get(0);
    }

    public NaviLatLng getEndPoint() {
        return coords.get(coords.size() - 1);
    }

    /** Metres. */
    public int getAllLength() {
        return allLength;
    }

    /** Seconds. */
    public int getAllTime() {
        return allTime;
    }
}
