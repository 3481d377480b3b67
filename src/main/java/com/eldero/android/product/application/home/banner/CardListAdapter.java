/*
 * Puts search results on an AMap as markers and then frames them. Call addMarkers first, then
 * showMarkers, which reads the markers list that addMarkers fills. Each addMarkers call appends a
 * new set of markers. A null item list is treated as empty.
 */
package com.eldero.android.product.application.home.banner;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.cloud.CloudItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the places of one map search on the map as markers (title and address) and fits the camera
 * around them.
 */
public class CardListAdapter {
    private final AMap aMap;
    private final List<CloudItem> items;
    private final List<Marker> markers = new ArrayList<>();

    public CardListAdapter(AMap aMap, List<CloudItem> items) {
        this.aMap = aMap;
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void addMarkers() {
        for (CloudItem item : items) {
            markers.add(aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()))
                    .title(item.getTitle())
                    .snippet(item.getSnippet())));
        }
    }

    /** Moves the camera so that every marker is in view. */
    public void showMarkers() {
        if (markers.size() == 1) {
            // Zoom is set before centring, so a single result ends up centred at level 15.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(markers.get(0).getPosition()));
        } else if (markers.size() > 1) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (Marker marker : markers) {
                builder.include(marker.getPosition());
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
        }
    }

    public void zoomToMarkers() {
        showMarkers();
    }
}
