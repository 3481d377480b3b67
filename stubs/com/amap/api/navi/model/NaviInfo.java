// Stand-in for AMap navi's NaviInfo (com.amap.api.navi.model.NaviInfo): passed to the listeners; the stand-in engine fills none of it.
package com.amap.api.navi.model;

public class NaviInfo {
}
