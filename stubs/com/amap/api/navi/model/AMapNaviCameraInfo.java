// Stand-in for AMap navi's AMapNaviCameraInfo (com.amap.api.navi.model.AMapNaviCameraInfo): passed to the listeners; the stand-in engine fills none of it.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
