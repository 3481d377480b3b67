// Stand-in for AMap navi's AMapLaneInfo (com.amap.api.navi.model.AMapLaneInfo): passed to the listeners; the stand-in engine fills none of it.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
