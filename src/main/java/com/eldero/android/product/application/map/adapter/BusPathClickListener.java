/*
 * Opens the bus route detail screen when a route row is tapped, passing the tapped path and the
 * whole search result as intent extras.
 */
package com.eldero.android.product.application.map.adapter;

import android.content.Intent;
import android.view.View;

import com.amap.api.services.route.BusPath;
import com.eldero.android.product.application.xian.main.activity.XaBusDetailActivity;

class BusPathClickListener implements View.OnClickListener{
    final BusPath path;
    final BusResultAdapter adapter;

    BusPathClickListener(BusResultAdapter adapter, BusPath path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // putExtra accepts both objects only because they are Parcelable or Serializable.
        Intent intent=new Intent(adapter.context.getApplicationContext(), XaBusDetailActivity.class);
        intent.putExtra("bus_path",path);
        intent.putExtra("bus_result",adapter.routeResult);
        adapter.context.startActivity(intent);
    }
}
