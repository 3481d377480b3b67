// Stand-in for AMap search's WalkRouteResult (com.amap.api.services.route.WalkRouteResult): the stand-in searches bus routes only.
package com.amap.api.services.route;

/**
 * Carries no paths, unlike AMap's WalkRouteResult, which lists them.
 */
public class WalkRouteResult {
}
