/*
 * Receives taps on a map marker's info window for the map detail screen and only writes an
 * error-level log entry, without reading the marker.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class InfoWindowLogListener implements AMap.OnInfoWindowClickListener {
    final XaMapDetailActivity activity;

    InfoWindowLogListener(XaMapDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击小弹窗的回调
     *
     * @param marker 被点击的标记
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

        Log.e("onInfoWindowClick", "ionInfoWindowClick");
    }
}
