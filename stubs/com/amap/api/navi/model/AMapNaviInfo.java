// Stand-in for AMap navi's AMapNaviInfo (com.amap.api.navi.model.AMapNaviInfo): passed to the listeners; the stand-in engine fills none of it.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
