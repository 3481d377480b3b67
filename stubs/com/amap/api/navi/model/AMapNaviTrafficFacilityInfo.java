// Stand-in for AMap navi's AMapNaviTrafficFacilityInfo (com.amap.api.navi.model.AMapNaviTrafficFacilityInfo): passed to the listeners; the stand-in engine fills none of it.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
