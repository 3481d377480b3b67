/*
 * Handles bus events that carry search results for the map screen. Each accepted result is cached
 * under its title and becomes the new marker set, drawn on a cleared map and zoomed to fit.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.os.Bundle;

import com.eldero.android.platform.event.BusEvent;

import rx.functions.Action1;

import java.util.ArrayList;

import com.eldero.android.product.application.home.banner.CardListAdapter;

class MapDataReceiver implements Action1<BusEvent> {
    final XaMapActivity activity;

    MapDataReceiver(XaMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(BusEvent busEvent) {
        Bundle bundle = (Bundle) busEvent.data;
        String key = bundle.getString("TITLE");
        ArrayList list = bundle.getParcelableArrayList("DATA");
        String tableId = bundle.getString("TABLEID", "");
        // With no current fragment any result is accepted. Otherwise the "TABLEID" value, empty by
        // default, must equal the current fragment's table id.
        if (activity.currentFragment == null || (activity.currentFragment != null
                && tableId.equals(activity.currentFragment.getTableId()))) {
            activity.resultsByTitle.put(key, list);
            activity.markerManager = new CardListAdapter(activity.aMap, list);
            activity.aMap.clear();
            activity.markerManager.addMarkers();
            activity.markerManager.zoomToMarkers();
        }
    }
}
