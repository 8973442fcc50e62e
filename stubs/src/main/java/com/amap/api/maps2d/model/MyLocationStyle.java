// Stand-in for AMap's MyLocationStyle: the look of the own-position circle, which the plain map view does not draw.
package com.amap.api.maps2d.model;

public final class MyLocationStyle {

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }
}
