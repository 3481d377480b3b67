/*
 * Supplies AMap with a custom info window that shows only the marker's title, in a layout inflated
 * fresh for each request.
 */
package com.eldero.android.product.application.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.eldero.android.product.R;

public class MapInfoWindowAdapter implements AMap.InfoWindowAdapter{
    private Context context;
    public MapInfoWindowAdapter(Context context) {
        this.context=context;
    }
    @Override
    public View getInfoWindow(Marker marker) {
        View view= LayoutInflater.from(context).inflate(R.layout.map_info_window,null);
        fillInfoWindow(marker,view);
        return view;
    }

    /**
     * Returning null here is enough, because getInfoWindow already returns a full view that the
     * map uses in place of its default frame.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
    private void fillInfoWindow(Marker marker,View view){
        TextView textView=view.findViewById(R.id.tv_title);
        textView.setText(marker.getTitle());
    }
}
