// Stand-in for AMap navi's AmapNaviType (com.amap.api.navi.AmapNaviType).
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER, WALK, RIDE
}
