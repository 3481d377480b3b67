// Stand-in for AMap navi 6.x's TrafficFacilityInfo (com.autonavi.tbt.TrafficFacilityInfo): passed to the listeners; the stand-in engine reports none.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
