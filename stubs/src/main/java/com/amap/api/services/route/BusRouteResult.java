// Stand-in for AMap's BusRouteResult (the stand-in plans no bus routes).
package com.amap.api.services.route;

public class BusRouteResult {
}
