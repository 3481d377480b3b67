// Stand-in for AMap navi's AMapNaviCross (com.amap.api.navi.model.AMapNaviCross): passed to the listeners; the stand-in engine fills none of it.
package com.amap.api.navi.model;

public class AMapNaviCross {
}
