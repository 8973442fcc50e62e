// Stand-in for AMap's DrivePath: the straight way between two points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DrivePath {

    private final List<LatLonPoint> points;

    DrivePath(List<LatLonPoint> points) {
        this.points = points;
    }

    public List<LatLonPoint> getPolyline() {
        return points;
    }
}
