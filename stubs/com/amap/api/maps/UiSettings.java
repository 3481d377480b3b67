// Stand-in for AMap's UiSettings (com.amap.api.maps.UiSettings): which controls the map shows.
package com.amap.api.maps;

/**
 * Only stored; no compass or zoom buttons are drawn, unlike AMap.
 */
public final class UiSettings {
    boolean compassEnabled;
    boolean zoomControlsEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
