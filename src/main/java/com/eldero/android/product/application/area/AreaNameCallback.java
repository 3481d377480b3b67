/*
 * Handles a bus event whose data is a Bundle by copying its "area_name" string into the fragment's
 * areaName and showing it in the area label.
 */
package com.eldero.android.product.application.area;

import android.os.Bundle;

import com.eldero.android.platform.event.BusEvent;

import rx.functions.Action1;

class AreaNameCallback implements Action1<BusEvent> {

    final MainFragment fragment;
    AreaNameCallback(MainFragment fragment){this.fragment = fragment;}

    @Override
    public void call(BusEvent busEvent) {
        // busEvent.data must be a Bundle; any other type makes this cast throw ClassCastException.
        Bundle AreaId = (Bundle) busEvent.data;
        fragment.areaName = AreaId.getString("area_name");
        fragment.areaText.setText(fragment.areaName);
    }
}
