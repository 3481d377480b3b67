// Stand-in for AMap navi's AMapNaviRouteNotifyData (com.amap.api.navi.model.AMapNaviRouteNotifyData): passed to the listeners; the stand-in engine fills none of it.
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
}
