// Stand-in for AMap navi's AMapModelCross (com.amap.api.navi.model.AMapModelCross): passed to the listeners; the stand-in engine fills none of it.
package com.amap.api.navi.model;

public class AMapModelCross {
}
