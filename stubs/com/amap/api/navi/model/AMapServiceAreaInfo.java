// Stand-in for AMap navi's AMapServiceAreaInfo (com.amap.api.navi.model.AMapServiceAreaInfo): passed to the listeners; the stand-in engine fills none of it.
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
