// Stand-in for AMap navi's INaviInfoCallback (com.amap.api.navi.INaviInfoCallback): what AmapNaviPage reports.
package com.amap.api.navi;

import android.view.View;

public interface INaviInfoCallback {
    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorInfo);

    void onArriveDestination(boolean isEmulator);

    void onStopSpeaking();

    void onReCalculateRoute(int type);

    void onExitPage(int type);

    void onStrategyChanged(int strategy);

    View getCustomNaviView();

    View getCustomNaviBottomView();

    void onMapTypeChanged(int type);
}
