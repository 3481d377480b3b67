// Stand-in for AMap search's DriveRouteResult (com.amap.api.services.route.DriveRouteResult): the stand-in searches bus routes only.
package com.amap.api.services.route;

public class DriveRouteResult {
}
