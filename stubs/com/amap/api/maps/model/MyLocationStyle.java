// Stand-in for AMap's MyLocationStyle (com.amap.api.maps.model.MyLocationStyle): how the blue dot follows the location.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int type = 4;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public int getMyLocationType() {
        return type;
    }
}
