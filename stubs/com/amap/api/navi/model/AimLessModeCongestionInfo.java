// Stand-in for AMap navi's AimLessModeCongestionInfo (com.amap.api.navi.model.AimLessModeCongestionInfo): passed to the listeners; the stand-in engine fills none of it.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
