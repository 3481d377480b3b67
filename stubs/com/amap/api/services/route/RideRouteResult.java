// Stand-in for AMap search's RideRouteResult (com.amap.api.services.route.RideRouteResult): the stand-in searches bus routes only.
package com.amap.api.services.route;

public class RideRouteResult {
}
