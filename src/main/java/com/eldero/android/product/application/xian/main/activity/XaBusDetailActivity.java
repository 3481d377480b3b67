/*
 * Shows one bus route on an AMap map: the path and its full route result arrive as parcelable
 * extras, and the overlay is drawn only after the map reports it has loaded. The map view's
 * lifecycle is forwarded from the activity's own callbacks, and the back control finishes the
 * activity.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.eldero.android.product.R;
import com.eldero.android.product.application.home.banner.BusRouteOverlay;
import com.eldero.android.product.application.xian.main.base.XaBaseActivity;

import org.xutils.view.annotation.ViewInject;

public class XaBusDetailActivity extends XaBaseActivity implements AMap.OnMapLoadedListener {

    private AMap aMap;
    @ViewInject(R.id.ll_back)
    private LinearLayout backLayout;
    @ViewInject(R.id.route_map)
    private MapView mapView;

    private BusPath busPath;
    private BusRouteResult busRouteResult;
    private BusRouteOverlay busRouteOverlay;

    @Override
    public void setPresenter() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.bus_detail_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // MapView needs the saved state forwarded here before it can draw; the callbacks below
        // forward the rest of the lifecycle.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initData() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are needed: onMapLoaded reads the start and target positions from
            // bus_result.
            busPath = intent.getParcelableExtra("bus_path");
            busRouteResult = intent.getParcelableExtra("bus_result");
        }
        aMap.setOnMapLoadedListener(this);
        backLayout.setOnClickListener(v -> finish());
    }

    @Override
    public void onMapLoaded() {
        mapView.setVisibility(View.VISIBLE);
        aMap.clear();// 清理地图上的所有覆盖物
        // The overlay is built from the chosen path plus the result's start and target positions,
        // then fitted into view with zoomToSpan.
        busRouteOverlay = new BusRouteOverlay(this, aMap, busPath,
                busRouteResult.getStartPos(),
                busRouteResult.getTargetPos());
        busRouteOverlay.removeFromMap();
        if (busRouteOverlay != null) {
            busRouteOverlay.addToMap();
            busRouteOverlay.zoomToSpan();
        }
    }
}
