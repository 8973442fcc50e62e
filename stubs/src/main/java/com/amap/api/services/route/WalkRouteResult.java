// Stand-in for AMap's WalkRouteResult (the stand-in plans no walking routes).
package com.amap.api.services.route;

public class WalkRouteResult {
}
