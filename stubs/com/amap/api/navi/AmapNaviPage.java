// Stand-in for AMap navi's AmapNaviPage (com.amap.api.navi.AmapNaviPage): plans the route of the params with the navi engine and reports it to the callback.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    /**
     * Opens no page, unlike AMap, which starts its route activity; way points are ignored.
     */
    public void showRouteActivity(Context context, AmapNaviParams params, final INaviInfoCallback callback) {
        AMapNavi navi = AMapNavi.getInstance(context);
        LatLng from = params.start == null ? null : params.start.getCoordinate();
        LatLng to = params.end == null ? null : params.end.getCoordinate();
        boolean accepted = from != null && to != null && navi.calculate(
                new NaviLatLng(from.latitude, from.longitude), new NaviLatLng(to.latitude, to.longitude),
                AMapNavi.speedOf(params.type));
        // A callback that also listens to the engine hears a planned route from it.
        if (callback == null || (accepted && callback instanceof AMapNaviListener
                && navi.isListening((AMapNaviListener) callback))) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accepted) {
                callback.onCalculateRouteSuccess(new int[]{AMapNavi.ROUTE_ID});
            } else {
                callback.onCalculateRouteFailure(AMapNavi.ERROR_NO_ROUTE);
            }
        });
    }
}
