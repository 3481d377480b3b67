// Stand-in for AMap navi's AimLessModeStat (com.amap.api.navi.model.AimLessModeStat): passed to the listeners; the stand-in engine fills none of it.
package com.amap.api.navi.model;

public class AimLessModeStat {
}
